/*
 * Contract for turning objects into CSV lines and parsing them back from token iterators, with a
 * default round-trip check.
 */
package edu.renmefen.si.io.services.env;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.Pair;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.io.services.csv.CSVLine;
import edu.renmefen.si.io.services.pubField.PublicFieldSerializerT;

import java.io.IOException;
import java.util.Iterator;

public interface CSVSerializer extends PublicFieldSerializerT<CSVLine,CSVLine>{
	<T> T parseObject(Iterator<String> toks, Class<T> clazz) throws BuildException;
	Object parseObject(Iterator<String> toks) throws BuildException;
	<T> T parseFields(Iterator<String> toks, T obj) throws BuildException;
	CSVLine writeObject(Object obj, CSVLine out) throws IOException;
	CSVLine writeFields(PublicFields obj,CSVLine out) throws IOException;
	/**
	 * Writes pub as a whole object, parses the line's tokens back into pub's class, writes again
	 * and compares the text. The pair holds the first CSV text and whether the second write
	 * matched it.
	 */
	default Pair<String,Boolean> validate(PublicFields pub)throws IOException, BuildException{
		CSVLine csv = writeObject(pub, new CSVLine());
		PublicFields pub2 = parseObject(csv.iterator(), pub.getClass());
		CSVLine csv2 = writeObject(pub2, new CSVLine());
		return new Pair<String,Boolean>(csv.toString(), csv2.toString().equals(csv.toString()));
	}
}
