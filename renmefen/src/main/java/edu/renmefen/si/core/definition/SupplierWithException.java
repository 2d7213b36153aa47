/*
 * Declares a supplier whose single value-producing method may throw any checked exception.
 */
package edu.renmefen.si.core.definition;

public interface SupplierWithException<T> {
    T tryToGet() throws Exception;
}
