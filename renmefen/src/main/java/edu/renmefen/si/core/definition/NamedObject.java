package edu.renmefen.si.core.definition;

import java.util.function.Supplier;

/**
 * A basic named object that may created by a supplier.
 *
 * @param <T> the supplied type
 */
public interface NamedObject<T> extends NamedID, Supplier<T>
{
    
}
