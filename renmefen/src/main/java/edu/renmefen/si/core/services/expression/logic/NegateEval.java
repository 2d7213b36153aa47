/*
 * Logical negation node that LogicParser builds for "!"; it inverts the truth value of its single
 * child.
 */
package edu.renmefen.si.core.services.expression.logic;

class NegateEval implements LogicEvaluator {

	LogicEvaluator var;
	
	public NegateEval(LogicEvaluator var) {
		this.var = var;
	}
	
	@Override
	public boolean eval() throws LogicEvaluateException {
		return !(var.eval());
	}

	@Override
	public String toExpression() {
		return BooleanOperator.not.name() + " (" + var.toExpression() + ")";
	}

}
