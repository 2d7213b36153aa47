/*
 * Leaf of a parsed logic tree that compares two operands, a variable and a constant or two
 * variables, with a relational operator. At eval time it reads the current values, so the same
 * tree can be evaluated again after the variables change.
 */
package edu.renmefen.si.core.services.expression.logic;

public class EqualitityEvaluator<T extends Comparable<T>> implements LogicEvaluator {

	EqualityOperator op;
	ReferenceValue left;
	ReferenceValue right;

	public EqualitityEvaluator(EqualityOperator op, ReferenceValue left, ReferenceValue right) {
		this.op = op;
		this.left = left;
		this.right = right;
	}
	
	@SuppressWarnings("unchecked")
	public boolean eval() throws LogicEvaluateException {
		return op.compare((Comparable<T>)left.get(), (Comparable<T>)right.get());
	}

	@Override
	public String toExpression() {
		// Infix form with the operator's symbol, for example "(n < 5)".
		return "("+left.toExpression()+" " + op.label() + " " + right.toExpression() + ")";
	}

	public String toString() {
		return toExpression();
	}
}
