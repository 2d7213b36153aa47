/*
 * Keeps CSVIo serializers in a string-keyed dictionary, each stored under the name it reports.
 */
package edu.renmefen.si.io.services.csv;

import edu.renmefen.si.core.services.collection.dict.StringKeyDictionary;

public class CSVDict extends StringKeyDictionary<CSVIo<? extends Object>> {
	
	protected void addItem(CSVIo<? extends Object> serializer){
		put(serializer.name(), serializer);
	}

}
