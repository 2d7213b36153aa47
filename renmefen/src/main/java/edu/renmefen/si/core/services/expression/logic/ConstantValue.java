/*
 * Literal operand produced by a variable's parse: keeps the typed value for comparisons and the
 * original text for printing.
 */
package edu.renmefen.si.core.services.expression.logic;

public class ConstantValue<T> implements ReferenceValue {

	private T value;
	private String strValue;
	
	public ConstantValue(String strValue, T value) {
		this.strValue = strValue;
		this.value = value;
	}
	
	@Override
	public T get() {
		return value;
	}
	
	/**
	 * Taken from the stored value's runtime class, not from a declared type.
	 */
	@Override
	public Class<? extends Object> getVarClass() {
		return value.getClass();
	}

	@Override
	public String toExpression() {
		return strValue;
	}




}
