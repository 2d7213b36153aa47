/*
 * Named, settable operand that can also turn literal text into a constant of its own type.
 */
package edu.renmefen.si.core.services.expression.logic;

import edu.renmefen.si.core.definition.NamedID;

public interface ReferenceVar extends ReferenceValue, NamedID {
	
	public void set(Object value) throws LogicEvaluateException;
	
	/**
	 * Used by LogicParser to type the literal on the other side of a comparison.
	 */
	public ReferenceValue parse(String str) throws LogicParsingException;
	
}
