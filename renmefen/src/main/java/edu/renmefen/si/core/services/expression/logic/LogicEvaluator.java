/*
 * Contract for every node of a parsed logic tree: compute a truth value and print itself back as
 * text.
 */
package edu.renmefen.si.core.services.expression.logic;

public interface LogicEvaluator {
	boolean eval() throws LogicEvaluateException;
	String toExpression();
}
