/*
 * Decodes a CSV line by name: the line's next field picks a registered reader, which then reads
 * the following fields from the same cursor.
 */
package edu.renmefen.si.io.services.csv;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.collection.dict.NamedIDDictionary;

public class CSVReadDict<T,R extends CSVRead<? extends T>> extends NamedIDDictionary<R> {

	protected CSVReadDict(String name) {
		super(name);
	}

	public T create(CSVLine csv) throws BuildException {
		// Consumes the name field, so the chosen reader starts just after it.
		String name = csv.next();
		if(name == null)
			throw new BuildException("CSV builder null name "+csv);

		CSVRead<? extends T> bdr = get(name);
		if(bdr == null){
			throw new BuildException("Error parsing CSV, Reader for "+name+" not found.\n"+csv);		
		}
		return bdr.create(csv);
	}
	

}
