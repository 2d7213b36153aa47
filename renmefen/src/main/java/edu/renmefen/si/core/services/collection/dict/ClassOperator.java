/*
 * Names an object after a Java class and keeps that class for typed casts; the one-argument
 * constructor uses the class's fully qualified name.
 */
package edu.renmefen.si.core.services.collection.dict;

import edu.renmefen.si.core.definition.StringID;

public class ClassOperator<T> extends StringID {
    private Class<T> dataClass;

    protected ClassOperator(Class<T> cls) {
        super(cls.getName());
        this.dataClass = cls;
    }
    
    protected ClassOperator(String name, Class<T> dataClass) {
        super(name);
        this.dataClass = dataClass;
    }

    public Class<T> getDataType() {
        return dataClass;
    }

    /**
     * Throws ClassCastException when obj is of the wrong type.
     */
    protected T cast(Object obj) {
        return dataClass.cast(obj);
    }
}
