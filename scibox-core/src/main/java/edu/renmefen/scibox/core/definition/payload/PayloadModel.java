/*
 * Names a payload model; modelType reports the runtime class's simple name, so each implementation
 * reports its own class.
 */
package edu.renmefen.scibox.core.definition.payload;

import edu.renmefen.si.core.definition.NamedID;

/** Common payload model interface */
public interface PayloadModel extends NamedID {
	default String modelType() {
		Class<? extends PayloadModel> modelType = this.getClass();
    	return modelType.getSimpleName();
	}
	
	default String modelName() {
		return name();
	}
}
