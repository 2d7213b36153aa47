/*
 * Abstract plugin builder bound to a data class, named either by that class's full name or by an
 * explicit model type.
 */
package edu.renmefen.si.core.services.collection.dict;

public abstract class PluginBuilderBase<T> extends ClassOperator<T> implements PluginBuilder {

    protected PluginBuilderBase(Class<T> dataClass) {
        super(dataClass);
    }
    
    protected PluginBuilderBase(String modelType, Class<T> dataClass) {
        super(modelType, dataClass);
    }
}
