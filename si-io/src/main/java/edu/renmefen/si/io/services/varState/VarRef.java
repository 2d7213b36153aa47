/*
 * Read-only view of a value, implemented by BufferedVar and VarState.
 */
package edu.renmefen.si.io.services.varState;

public interface VarRef<T> {

	T getValue();
}
