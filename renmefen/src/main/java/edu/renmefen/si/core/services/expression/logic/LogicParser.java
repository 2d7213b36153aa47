/*
 * Turns text such as "n >= 3 & !(flag | s = \"ok\")" into a tree of LogicEvaluator nodes whose
 * leaves refer to variables declared beforehand. parseTokens splits the line into a StringVector,
 * and the recursive parse groups parentheses into sub-trees. It then reduces a mixed list of
 * strings and evaluators in fixed passes: comparisons, bare boolean names, "!", "&", then "|".
 * That pass order is the operator precedence. Variables are looked up by name during parsing, so
 * declareVar must be called before parse.
 */
package edu.renmefen.si.core.services.expression.logic;

import edu.renmefen.si.core.services.collection.vector.StringVector;

import java.util.Vector;

public class LogicParser {

	/**
	 * Shared with callers through getVariableStack so they can set the values the built trees read
	 * when evaluated.
	 */
	private ReferenceVariableStack vars = new ReferenceVariableStack();
	
	public void declareVar(ReferenceVar var) {
		vars.addVar(var);		
	}
	

	public ReferenceVariableStack getVariableStack() {
		return vars;
	}
	
	/**
	 * Scans the trimmed line by index i; at each position it tries the operator list, and on a hit
	 * emits the text before it plus the operator and restarts on the remainder. For "a<=5": at i=1
	 * "<=" matches, giving "a" and "<=", then "5" is left over and added after the loop.
	 */
	private StringVector parseTokens(String line) throws LogicParsingException {
		StringVector sv = new StringVector();
		line = line.trim();		
		// Two-character operators come first so "<=" is not split into "<" and "="; a space acts
		// only as a separator and is never emitted.
		String[] ops = new String[] { "<=", ">=", "=", "<", ">", "|", "&", "!", "(", ")", " " };
		int i = 0;
		while (i < line.length()) {
			// A quoted literal is kept as one token, quotes included, so operators inside it are
			// not split out.
			if (line.startsWith(StringVar.QUOTE)) {
				String tok = StringVar.extractString(line);
				if (tok == null)
					throw new LogicParsingException("Error parsing String token at " + line);
				sv.add(tok);
				line = line.substring(tok.length()).trim();
				i = -1;				
			} else  {			
				// The i >= 0 test stops the scan as soon as one operator has matched and the line
				// has been cut.
				for (int t = 0; t < ops.length && i >= 0; t++) { //  Once a token is found, reset index.		
					if (line.startsWith(ops[t], i)) {
						if (i > 0)
							sv.add(line.substring(0,i));
						if (!ops[t].equals(" "))
							sv.add(ops[t]);
						line = line.substring(i + ops[t].length()).trim();
						i = -1;
					} 
				}
			}
			if (i == -1) //i has been reset so start over.
				i = 0;
			else 
				i++;
		}
		if (line.length() > 0)
			sv.add(line);
		return sv;
	}
	
	public LogicEvaluator parse(String line) throws LogicParsingException {
		StringVector tokens = parseTokens(line);
		return parse(tokens, 0, tokens.size());
	}
	
	
	/**
	 * Replaces each "left op right" triple with one evaluator, for example [n, <, 5, &, b] becomes
	 * [(n < 5), &, b]. Both operands must still be raw strings, and i-- makes the scan continue
	 * from the new element.
	 */
	private void parseEquality(Vector<Object> stack) throws LogicParsingException {
		for (EqualityOperator op : EqualityOperator.values()) {
			String lab = op.label();
			for (int i = 0; i < stack.size(); i++) {
				Object obj = stack.get(i);
				if (obj instanceof String) {
					String tok = (String)obj;
					if (op.isOperator(tok)) {
						if (i == 0) 							
							throw new LogicParsingException("Missing " + lab + " 1st argument");
						else if (i == stack.size() - 1) 
							throw new LogicParsingException("Missing " + lab + " 2nd argument");
						else {
							Object left = stack.get(i-1);
							if (!(left instanceof String))
								throw new LogicParsingException("Invalid " + lab + " 1st argument");
							Object right = stack.get(i + 1);
							if (!(right instanceof String))
								throw new LogicParsingException("Invalid " +lab+ " 2nd argument");
							LogicEvaluator logicalExpr = parseEqualExpr(op, (String)left, (String)right);
							stack.set(i-1, logicalExpr);
							stack.remove(i);
							stack.remove(i);
							i--;
						}							
					}					
				}
			}
		}
	}
	
	/**
	 * At least one side must be a declared variable; a side that is not one is parsed by the other
	 * side's parse, so the literal takes that variable's type. With IntegerVar n, both "n > 3" and
	 * "3 < n" give an Integer 3, while two unknown names raise an exception.
	 */
	private LogicEvaluator parseEqualExpr(EqualityOperator op, String str1, String str2) throws LogicParsingException {
		ReferenceVar left = vars.find(str1);
		ReferenceVar right = vars.find(str2);
		if (left != null) {
			if (right == null) 
				return new EqualitityEvaluator(op,left, left.parse(str2));
			else
				return new EqualitityEvaluator(op,left, right);
		} else if (right != null) {
			return new EqualitityEvaluator(op,right.parse(str1), right);
		} else
			throw new LogicParsingException("Cannot handle " + str1 + op.label() + str2);
		
	}
	
	/**
	 * Folds left to right, so "a & b & c" becomes and(and(a, b), c); both operands must already be
	 * evaluators.
	 */
	private void parseBinaryLogical(BooleanOperator op, Vector<Object> tokens) throws LogicParsingException {
		for (int i = 0; i < tokens.size(); i++) {
			Object obj = tokens.get(i);
			if (obj instanceof String) {
				String token = (String)obj;
				if (op.isOperator(token)) {
					if (i == 0) {
						throw new LogicParsingException("Missing " + op.label() + " 1st argument");
					} else if (i == tokens.size() - 1) {
						throw new LogicParsingException("Missing " + op.label() + " 2nd argument");
					} else {
						Object left = tokens.get(i-1);
						if (!(left instanceof LogicEvaluator)) {
							throw new LogicParsingException("Invalid " + op.label() + " 1st argument");
						}
						Object right = tokens.get(i + 1);
						if (!(right instanceof LogicEvaluator)) {
							throw new LogicParsingException("Invalid " +op.label()+ " 2nd argument");
						}
						
						BooleanEvaluator expr = new BooleanEvaluator(op,(LogicEvaluator)left, (LogicEvaluator)right);
						
						tokens.set(i-1, expr);
						tokens.remove(i);
						tokens.remove(i);
						i--;						
					}
				}					
			}
		}
	}
	
	/**
	 * Works only on tokens ibeg to iend-1; a parenthesised run is parsed by a recursive call and
	 * enters the stack as a single evaluator.
	 */
	private LogicEvaluator parse(StringVector expr, int ibeg, int iend) throws LogicParsingException {
		int i = ibeg;
		Vector<Object> exprStack = new Vector<Object>();
		while (i < iend) {
			String op = expr.get(i);			
			if (op.equals("(")) {
				int j = findMatching(expr, i + 1, iend);
				if (j < 0)
					throw new LogicParsingException("Missing matching )");
				exprStack.add(parse(expr,i + 1,j));
				i = j + 1;
			} else {
				exprStack.add(op);
				i++;
			}		
		}
		
		// Comparisons are reduced first so they bind tighter than "!", "&" and "|".
		parseEquality(exprStack);		
		
		// Bare names of declared boolean variables become evaluators here; other strings stay as
		// they are.
		for (i = 0; i < exprStack.size(); i++) {
			Object obj = exprStack.get(i);
			if (obj instanceof String) { 
				ReferenceVar var = vars.find((String)obj);
				if (var != null && var instanceof BooleanVar) {
					exprStack.set(i, (BooleanVar)var);
				}
			}
		}
		
		// "!" takes the element right after it, which by now may be a whole comparison, so "! n <
		// 3" negates (n < 3).
		for (i = 0; i < exprStack.size(); i++) {
			Object obj = exprStack.get(i);
			if (obj instanceof String) {
				String op = (String)obj;
				if (op.equals("!")) {
					if (i == exprStack.size() - 1) {
						throw new LogicParsingException("Missing NOT argument");
					} else {
						Object obj2 = exprStack.get(i + 1);
						if (!(obj2 instanceof LogicEvaluator)) {
							throw new LogicParsingException("Invalid NOT argument");
						} else {
							NegateEval not = new NegateEval((LogicEvaluator)obj2);
							exprStack.set(i, not);
							exprStack.remove(i + 1);
						}							
					}					
				}
				
			}
		}
		
		// "&" is folded before "|", so "a | b & c" becomes or(a, and(b, c)).
		parseBinaryLogical(BooleanOperator.and, exprStack);
		parseBinaryLogical(BooleanOperator.or, exprStack);
		
		// Anything not folded into a single node, such as two adjacent operands "a b", leaves more
		// than one element and is rejected.
		if (exprStack.size() != 1) throw new LogicParsingException("Invalid Logical Statement.");
		Object theExpression = exprStack.get(0);
		if (theExpression instanceof LogicEvaluator)
			return (LogicEvaluator)theExpression;
		else 
			throw new LogicParsingException("Major parsing error");
	}
	
	
	/**
	 * Depth starts at 1 because the opening "(" sits just before ibeg. For tokens "( ( a ) )"
	 * called with ibeg=1, depth goes 2, 1, 0 and index 4 is returned; -1 means no match before
	 * iend.
	 */
	private int findMatching(StringVector expr, int ibeg, int iend) {
		int iopen = 1;
		for (int i = ibeg; i < iend; i++) {
			if (expr.get(i).equals("("))
				iopen++;
			else if (expr.get(i).equals(")")) {
				iopen--;
				if (iopen == 0)
					return i;
			}
		}
		return -1;
	}
	
	
}
