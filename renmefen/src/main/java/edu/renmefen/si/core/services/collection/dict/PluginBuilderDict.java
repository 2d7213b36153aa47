/*
 * Registry of plugin builders, looked up by the runtime fully qualified class name of a
 * specification object, so only a builder registered under exactly that name matches.
 */
package edu.renmefen.si.core.services.collection.dict;

import edu.renmefen.si.core.definition.PublicFields;

public class PluginBuilderDict<T extends PublicFields, B extends PluginBuilder> extends NamedIDDictionary<B> {
    @SuppressWarnings("unchecked")
    public B getByClassName(T specification) {
        return get(specification.getClass().getName());
    }
}
