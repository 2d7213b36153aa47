/*
 * Abstract base combining DoubleFunctionBase with BooleanFunction; it adds no state or behaviour.
 */
package edu.renmefen.si.core.services.function.implementer;

import edu.renmefen.si.core.services.function.BooleanFunction;
import edu.renmefen.si.core.services.function.DoubleFunctionBase;

public abstract class BooleanFunctionBase extends DoubleFunctionBase implements BooleanFunction {
	
	public BooleanFunctionBase() {
	}

}
