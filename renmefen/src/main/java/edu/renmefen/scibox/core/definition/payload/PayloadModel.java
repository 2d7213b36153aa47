package edu.renmefen.scibox.core.definition.payload;

import edu.renmefen.si.core.definition.NamedID;

/**
 * The class provides the model definition for a payload
 */

public interface PayloadModel extends NamedID
{
    /**
     * Human readable type
     */
    default String modelType() { return getClass().getSimpleName(); }
    
    /**
     * Internal name used by system
     */
    default String modelName() { return name(); }
}
