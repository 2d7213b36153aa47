/*
 * Boolean variable that is also a leaf evaluator, so a bare declared name can stand as an operand
 * of !, & and |.
 */
package edu.renmefen.si.core.services.expression.logic;

public class BooleanVar extends BaseReferenceVar<Boolean> implements LogicEvaluator {
	
	public BooleanVar(String varName) {
		super(varName, Boolean.class);
	}

	@Override
	public ConstantValue<Boolean> parse(String str) throws LogicParsingException {
		try {
			return new ConstantValue<Boolean>(str, Boolean.valueOf(str));
		} catch (NumberFormatException er) {
			throw new LogicParsingException(str + " is not an Boolean. ",er);
		}
	}

	@Override
	public boolean eval() throws LogicEvaluateException {
		return get();
	}

	@Override
	public String toExpression() {
		return name();
	}
		
}
