/*
 * Serializes public-fields objects to and from a flat sequence of strings: the appender adds one
 * StringVector entry per token and the parser reads them back from an Iterator<String> in the same
 * order. Type ids come from the shared dict for predefined types and from class names otherwise,
 * arrays and lists are written as a header "id[n]" or "id<n>", and a null value is written as
 * NULL_FIELD. The end and separator calls add nothing, since the counts in the headers bound each
 * container.
 */
package edu.renmefen.si.io.services.pubField;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.Pair;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.classUtil.ClassUtil;
import edu.renmefen.si.core.services.collection.vector.StringVector;
import edu.renmefen.si.io.services.textIO.TextIOBase;
import edu.renmefen.si.io.services.textIO.TextIODict;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

public class PublicFieldStringVectorSerializer extends PublicFieldsSerializer<StringVector, Iterator<String>> {

	TextIODict dict;
	/**
	 * Entry stored for a null value; each read method returns null when the next entry equals it.
	 */
	private String NULL_FIELD = "NULL";

	public PublicFieldStringVectorSerializer() {
		this.dict = new TextIODict();

		this.appender = new PublicFieldAppender<StringVector>() {
			// A dict name is used when the type has a TextIO entry, otherwise Class.getName, and
			// getClass below accepts both forms.
			private String getFieldID(Class<?> ftype) {
				TextIOBase<?> io = dict.get(ftype);
				if (io != null) {
					return io.name();
				}
				else {
					return ftype.getName();
				}
			}

			public boolean isPredefined(Class<?> ftype) {
				return dict.get(ftype) != null;
			}

			public void appendNull(Field field, StringVector sink) {
				sink.add(NULL_FIELD);
			}

			public void appendFieldID(Class<?> ftype, StringVector sink) {
				sink.add(getFieldID(ftype));
			}

			// No entry is added; the header's count already tells the reader how many entries
			// follow.
			public void appendEndField(StringVector sink) {

			}

			public void appendEnum(Enum<?> object, Field field, StringVector sink) {
				sink.add(object.toString());
			}

			public void appendEndPubList(StringVector sink) {

			}

			public void appendEndList(StringVector sink) {

			}

			public void appendEndArray(StringVector sink) {

			}
			public void appendElementSeparator(StringVector sink) {

			}
			
			
			// The TextIO entry is found by the value's runtime class, so the value must be of a
			// type registered in dict.
			public void appendPredefined(Object object, Field field, StringVector sink) {
				TextIOBase<?> typeIO = dict.get(object.getClass());
				sink.add(typeIO.format(object));
			}

			public void appendArray(Field field, int len, StringVector sink) {
				// An array of 5 elements whose component type has no dict entry adds the
				// component's class name followed by "[5]".
				sink.add(this.getFieldID(field.getType().getComponentType()) + "[" + len + "]");
			}

			public void appendList(List<?> list, Class<?> ltype, StringVector sink) {
				sink.add(this.getFieldID(ltype) + "<" + list.size() + ">");
			}

			public void appendPubList(PublicList<?> list, StringVector sink) {
				// The header is built from the PublicList's own list type rather than a type
				// passed in, unlike appendList.
				sink.add(this.getFieldID(list.getListType()) + "<" + list.size() + ">");
			}

		};

		this.parser = new PublicFieldParser<Iterator<String>>() {
			// Class.forName is called with initialize false so lookup runs no static initializers;
			// a name not found becomes a BuildException.
			private Class<?> getClass(String id) throws BuildException {
				TextIOBase<?> io = dict.get(id);
				if (io != null) {
					return io.getDataType();
				} 
				else {
					try {
						return Class.forName(id, false, PublicFieldStringVectorSerializer.class.getClassLoader());
					} catch (ClassNotFoundException e) {
						throw new BuildException("Error building class name for " + id);
					}
				}
			}


			@SuppressWarnings("unchecked")
			@Override
			public Object readEnum(Iterator<String> source, Field field, Class<? extends Enum<?>> type) {
				// Iterator.next throws NoSuchElementException when no entries remain, so a
				// truncated vector fails here rather than returning null.
				String s = source.next();
				if(NULL_FIELD.equals(s)) {
					return null;
				}
				return ClassUtil.valueOfEnum(type, s);
			}

			@Override
			public Object readPredefined(Iterator<String> source, Field field, Class<?> type) throws BuildException  {
				String s = source.next();
				if(NULL_FIELD.equals(s)) {
					return null;
				}
				TextIOBase<?> typeIO = dict.get(type);
				return typeIO.parse(s);
			}

			@Override
			public Pair<PublicList<? extends Object>, Integer> parseList(Iterator<String> source, Field field) throws BuildException  {
				String s = source.next();
				if(NULL_FIELD.equals(s)) {
					return null;
				}

				// From an entry "X<2>" this takes "X" as the class id and 2 as the count; an entry
				// lacking "<" or ">" makes substring throw.
				String cls = s.substring(0, s.indexOf("<"));
				s = s.substring(s.indexOf("<") + 1, s.indexOf(">"));
				return new Pair<PublicList<? extends Object>, Integer> (new PublicList<>(getClass(cls)), Integer.parseInt(s));
			}

			@Override
			public Class<? extends PublicFields> parseFieldType(Iterator<String> source) throws BuildException  {
				String s = source.next();

				if(NULL_FIELD.equals(s)) {
					return null;
				}

				Class<?> cls = getClass(s);
				// Resolved classes that do not implement PublicFields are refused, so only
				// public-fields types can be instantiated from an id.
				if(!PublicFields.class.isAssignableFrom(cls)) {
					throw new BuildException("Class " + s + " is not a public fields type");
				}
				return cls.asSubclass(PublicFields.class);
			}

			@Override
			public Pair<Class<?>, Integer> parseArray(Iterator<String> source, Field field) {
				String s = source.next();
				if(NULL_FIELD.equals(s)) {
					return null;
				}

				// The id before "[" is skipped; the component type is taken from the field's
				// declared type and paired with the parsed count.
				s = s.substring(s.indexOf("[") + 1, s.indexOf("]"));
				return new Pair<Class<?>, Integer> (field.getType().getComponentType(), Integer.parseInt(s));
			}

			@Override
			public Object newInstance(Class<?> ftype) {
				try {
					// Needs an accessible no-argument constructor; checked reflection errors are
					// wrapped in a RuntimeException.
					return ftype.newInstance();
				} 
				catch (InstantiationException | IllegalAccessException e) {
					throw new RuntimeException("Error creating instance for " + ftype.getName(), e);
				} 
			}

			@Override
			public boolean isPredefined(Class<?> ftype) {
				return dict.get(ftype) != null;
			}
		};

	}
}
