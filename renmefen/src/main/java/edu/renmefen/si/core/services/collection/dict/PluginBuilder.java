/*
 * A named plugin builder whose model type defaults to its name.
 */
package edu.renmefen.si.core.services.collection.dict;

import edu.renmefen.si.core.definition.NamedID;

public interface PluginBuilder extends NamedID {
    default String getModelType() {
        return name();
    }
}
