package edu.renmefen.si.io.builders.serializer;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.io.services.csv.CSVLine;
import edu.renmefen.si.io.services.env.CSVSerializer;
import edu.renmefen.si.io.services.pubField.AnnotatedStringVectorSerializer;
import edu.renmefen.si.io.services.pubField.AnnotatedVarDict;
import edu.renmefen.si.io.services.pubField.WhiteListDefaultConstructor;

import java.io.IOException;
import java.util.Iterator;

/**
 * CSVSerializer over an AnnotatedStringVectorSerializer, which writes public fields into any
 * StringVector (a CSVLine is one) and parses them from a string iterator. That class cannot
 * implement CSVSerializer itself: both interfaces are PublicFieldSerializerT, with different type
 * arguments.
 */
public class PublicFieldsCSVSerializer implements CSVSerializer {
	private final AnnotatedStringVectorSerializer fields;

	public PublicFieldsCSVSerializer(AnnotatedVarDict dict, WhiteListDefaultConstructor whiteList) {
		fields = new AnnotatedStringVectorSerializer(dict, whiteList);
	}

	/**
	 * Reads an object written by writeObject: its type ID, then its fields. The type comes from the
	 * ID, so a line written for another class fails rather than filling clazz's fields.
	 */
	@Override
	public <T> T parseObject(Iterator<String> toks, Class<T> clazz) throws BuildException {
		Object obj = fields.parseObject(toks);
		if (!clazz.isInstance(obj)) {
			throw new BuildException(obj.getClass().getName() + " is not a " + clazz.getName());
		}
		return clazz.cast(obj);
	}

	@Override
	public Object parseObject(Iterator<String> toks) throws BuildException {
		return fields.parseObject(toks);
	}

	/**
	 * Reads from the line's first element, whatever its sequential reader has consumed.
	 */
	@Override
	public Object parseObject(CSVLine source) throws BuildException {
		return parseObject(source.iterator());
	}

	@Override
	public <T> T parseFields(Iterator<String> toks, T obj) throws BuildException {
		return fields.parseFields(toks, obj);
	}

	@Override
	public CSVLine writeObject(Object obj, CSVLine out) throws IOException {
		fields.writeObject(obj, out);
		return out;
	}

	@Override
	public CSVLine writeFields(PublicFields obj, CSVLine out) throws IOException {
		fields.writeFields(obj, out);
		return out;
	}
}
