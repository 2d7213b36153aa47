/*
 * Writes an object with the serializer registered under the object's name, whose appendObj puts
 * its name before the fields for create to read back.
 */
package edu.renmefen.si.io.services.csv;

import edu.renmefen.si.core.definition.NamedID;

public class CSVSerializerDict<T extends NamedID> extends CSVReadDict<T,CSVIoBase<? extends T>> {

	private static final long serialVersionUID = 1L;


	public CSVSerializerDict(String name) {
		super(name);
	}

	protected void addConstant(T func){
		addItems(new NamedConstantCSVSerializer<T>(func));
	}
	
	public CSVLine append(T func, CSVLine csv) {
		// A missing serializer raises an unchecked RuntimeException, unlike the BuildException on
		// read.
		CSVIoBase<? extends NamedID> builder = get(func.name());
		if (builder == null)
			throw new RuntimeException("Error find CSVAppend for "+func.name()+" "+func);
		return builder.appendObj(func,csv);		
	}

	
}
