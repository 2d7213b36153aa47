/*
 * Holds a directly settable value; getValue returns null until setValue is called.
 */
package edu.renmefen.si.io.services.varState;

public class BufferedVar<T> implements VarRef<T> {
	T obj = null;
	

	@Override
	public T getValue() {
		return obj;
	}  
	
	public void setValue(T obj) {
		this.obj = obj;
	}

}
