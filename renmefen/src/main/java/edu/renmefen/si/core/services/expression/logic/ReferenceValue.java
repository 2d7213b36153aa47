/*
 * Operand of a comparison: a value, its runtime class, and the text form used when printing.
 */
package edu.renmefen.si.core.services.expression.logic;

public interface ReferenceValue {
	public Class<?> getVarClass();
	public Object get();
	public String toExpression();
}
