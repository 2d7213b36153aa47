/*
 * Node of a parsed logic tree that joins two child evaluators with an and/or operator; evaluation
 * delegates to the operator, which evaluates the children.
 */
package edu.renmefen.si.core.services.expression.logic;

public class BooleanEvaluator implements LogicEvaluator {
	
	BooleanOperator op;
	LogicEvaluator left;
	LogicEvaluator right;
	
	public BooleanEvaluator(BooleanOperator op, LogicEvaluator left, LogicEvaluator right) {
		this.op = op;
		this.left = left;
		this.right = right;
	}
	
	public boolean eval() throws LogicEvaluateException {
		return op.compare(left,right);
	}

	@Override
	public String toExpression() {
		// Prefix form built from the enum constant name, for example "and (a, b)" or "or (x, (n <
		// 3))".
		return op.name() + " (" + left.toExpression() + ", " + right.toExpression() + ")";
	}
	
	public String toString() {
		return toExpression();
	}
}
