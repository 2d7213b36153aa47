/*
 * A VectorT that also carries a name string, set by the constructor or by setStringID and read
 * through name().
 */
package edu.renmefen.si.core.services.collection.vector;

import edu.renmefen.si.core.services.collection.VectorT;

@SuppressWarnings({"serial" })
public class NamedVector<T> extends VectorT<T>{

	String name;

	protected NamedVector(){}
	
	public NamedVector(String name){
		this.name = name;
	}
		
	public String name(){return name;}
	
	public void setStringID(String name){this.name = name;}
}
