/*
 * Maps one fixed NamedID instance to a CSV entry tagged with its own name().
 */
package edu.renmefen.si.io.services.csv;

import edu.renmefen.si.core.definition.NamedID;

public class NamedConstantCSVSerializer<T extends NamedID> extends ConstantCSVSerializer<T>{
	
	public NamedConstantCSVSerializer(T obj){
		super(obj.name(),obj);
	}	
}
