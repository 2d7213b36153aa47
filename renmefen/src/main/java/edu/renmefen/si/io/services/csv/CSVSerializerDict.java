/*
 * Dictionary of per-type CSV serializers keyed by name. append finds the serializer registered
 * under the object's name() and has it write the object into the given CSVLine, throwing
 * RuntimeException when none is registered.
 */
package edu.renmefen.si.io.services.csv;

import edu.renmefen.si.core.definition.NamedID;

public class CSVSerializerDict<T extends NamedID> extends CSVReadDict<T, CSVIoBase<? extends T>> {
	private static final long serialVersionUID = 1L;

	public CSVSerializerDict(String name) {
		super(name);
	}
    
	@Override
	protected void addConstant(T func) {
		addItems(new NamedConstantCSVSerializer(func));
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public CSVLine append(T func,CSVLine csv) {
		CSVIoBase<? extends NamedID> builder= get(func.name());
		if (builder==null)
			throw new RuntimeException("Error find CSVAppend for "+func.name() + " " +func);
		return ((CSVIoBase) builder).appendObj(func, csv);
	}

}
