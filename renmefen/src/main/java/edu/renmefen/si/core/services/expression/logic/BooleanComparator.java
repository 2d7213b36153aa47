/*
 * Strategy used by BooleanOperator to combine two sub-expressions into one truth value.
 */
package edu.renmefen.si.core.services.expression.logic;

public interface BooleanComparator {
	public boolean compare(LogicEvaluator left, LogicEvaluator right) throws LogicEvaluateException;
}
