/*
 * Named, typed variable for logic expressions that holds one current value of a fixed class. set
 * checks the value's runtime type before storing it, and toExpression prints the variable's name.
 */
package edu.renmefen.si.core.services.expression.logic;

import edu.renmefen.si.core.definition.StringID;

public abstract class BaseReferenceVar<T> extends StringID implements ReferenceVar {

	private Class<T> varClass;
	private T var = null;
	
	public BaseReferenceVar(String varName, Class<T> varClass) {
		super(varName);		
		this.varClass = varClass;
	}

	@Override
	public final Class<T> getVarClass() {
		return varClass;
	}
	
	@Override
	public void set(Object value) throws LogicEvaluateException {
		if (value != null && !varClass.isInstance(value))
			throw new LogicEvaluateException(value.toString() + " cannot be cast to " + varClass.getName() + " for " + name());
		var = varClass.cast(value);
	}
	
	@Override
	public T get() {
		return var;
	}

	@Override
	public String toExpression() {
		return name();
	}

	
	
}
