/*
 * Declares formatters that turn a double time value into text; the Object overload unboxes a
 * Double and delegates to the double overload.
 */
package edu.renmefen.si.io.services.textIO.time;

import edu.renmefen.si.core.definition.NamedID;
import edu.renmefen.si.io.services.textIO.TextFormatter;

public interface ETFormatter extends TextFormatter, NamedID {
	String format(double et);
	
	@Override
	default String format(Object obj) { 
		Double v = (Double)obj;
		return format(v.doubleValue());
	
	}
}
