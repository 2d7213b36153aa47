/*
 * Flattens public-field objects into a sequence of strings and reads them back, by setting the
 * inherited appender and parser. Each token is one string: a type id, the NULL_FIELD marker, a
 * value formatted by the AnnotatedVarDict, or a count header such as "int[3]" or "Foo<2>"; end
 * markers and separators add no token. The parser consumes tokens from an iterator in the same
 * order they were appended, so both sides must walk fields identically. Type ids turn back into
 * classes only through the whitelist.
 */
package edu.renmefen.si.io.services.pubField;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.Pair;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.classUtil.ClassUtil;
import edu.renmefen.si.core.services.collection.vector.StringVector;
import edu.renmefen.si.io.services.textIO.AnnotatedVar;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

public class AnnotatedStringVectorSerializer extends PublicFieldsSerializer<StringVector, Iterator<String>>{
	private AnnotatedVarDict dict;
	private WhiteListDefaultConstructor ids;
	/**
	 * Marks an absent value. Any real value whose text equals this marker reads back as null.
	 */
	private String NULL_FIELD = "NULL";

	public AnnotatedStringVectorSerializer(AnnotatedVarDict dict, WhiteListDefaultConstructor ids){
		this.dict = dict;
		this.ids = ids;		
		
		appender = new PublicFieldAppender<StringVector>() {

			
			// Types known to the dict or the whitelist are written by simple name; any other type
			// is written by its full class name.
			private String getFieldID(Class<?> cls) {
				AnnotatedVar io = dict.get(cls);
				if(io!=null) {
					return cls.getSimpleName();
				}
				Integer id = ids.getID(cls);
				if(id!=null)
					return cls.getSimpleName();
				
				return cls.getName();					
			}
			
			@Override
			public boolean isPredefined(Class<?> ftype) {
				return dict.get(ftype)!=null;
			}
			
			@Override
			public void appendNull(Field field, StringVector sink) {
				sink.add(NULL_FIELD);
			}

			@Override
			public void appendFieldID(Class<?> cls, StringVector sink) {
				sink.add(getFieldID(cls));				
			}

			@Override
			public void appendEndField(StringVector sink) {
				//Do nothing
			}

			@Override
			public void appendEnum(Enum<?> object, Field field, StringVector sink) {
				sink.add(object.toString());				
			}

			@Override
			public void appendEndPubList(StringVector sink) {
				//Do nothing
			}

			@Override
			public void appendEndList(StringVector sink) {
				//Do nothing
			}

			@Override
			public void appendEndArray(StringVector sink) {
				//Do nothing				
			}

			@Override
			public void appendElementSeparator(StringVector sink) {
				//Do nothing
			}

			@Override
			public void appendPredefined(Object object, Field field, StringVector sink) {
				// The lookup uses the value's runtime class, so a primitive field arrives boxed
				// and resolves to the boxed entry, such as "java.lang.Integer" rather than "int".
				AnnotatedVar io = dict.get(object.getClass());
				sink.add(io.format(field.getAnnotations(), object));
			}

			@Override
			public void appendArray(Field field, int n, StringVector sink) {
				Class<?> comp = field.getType().getComponentType();		
				if(comp!=null) {
					// For example, an int field array of length 3 gives "int[3]", since "int" is a
					// dict key.
					sink.add(getFieldID(comp) + "[" + n + "]");
				}else {
					throw new RuntimeException(field.getName() + " array component is null");
				}								
			}
			
			@Override
			public void appendList(List<?> list, Class<?> listType, StringVector sink) {
				// Writes the element type id and size, for example "Foo<2>".
				sink.add(getFieldID(listType) + "<" + list.size() + ">");						
			}

			@Override
			public void appendPubList(PublicList<?> list, StringVector sink) {				
				sink.add(getFieldID(list.getListType()) + "<" + list.size() + ">");
			}

		};
		
		parser = new PublicFieldParser<Iterator<String>>() {

			@Override
			public boolean isPredefined(Class<?> ftype) {
				return dict.get(ftype)!=null;
			}

			private Class<?> getClass(String id) throws BuildException {
				Class<?> type = ids.getClass(id);
				if(type!=null)
					return type;
				
				// Any id the whitelist cannot resolve fails here with a BuildException.
				throw new BuildException("Error building class name for " + id);
			}
			
			
			@SuppressWarnings("unchecked")
			@Override
			public Object readEnum(Iterator<String> source, Field field, Class<? extends Enum<?>> type) {
				String s = source.next();
				if(NULL_FIELD.equals(s))
					return null;
				return ClassUtil.valueOfEnum(type,s);
			}

			@Override
			public Object readPredefined(Iterator<String> source, Field field, Class<?> type) throws BuildException {
				String s = source.next();
				if(NULL_FIELD.equals(s))
					return null;
				
				AnnotatedVar typeIO = dict.get(type);
				return typeIO.parse(field.getAnnotations(),s);
			}

			@Override
			public Pair<PublicList<? extends Object>, Integer> parseList(Iterator<String> source, Field field) throws BuildException {
				String s = source.next();
				if(NULL_FIELD.equals(s))
					return null;
				
				// For "Foo<2>", cls becomes "Foo" and s becomes "2", giving an empty list of the
				// resolved class and a count of 2.
				String cls = s.substring(0,s.indexOf("<"));
				s = s.substring(s.indexOf("<")+1,s.indexOf(">"));
				return new Pair<PublicList<? extends Object>, Integer>(new PublicList<>(getClass(cls)), Integer.parseInt(s));
			}

			@Override
			public Class<? extends PublicFields> parseFieldType(Iterator<String> source) throws BuildException {
				String s = source.next();
				if(NULL_FIELD.equals(s))
					return null;
				
				return (Class<? extends PublicFields>) getClass(s);
			}

			@Override
			public Pair<Class<?>, Integer> parseArray(Iterator<String> source, Field field) {
				String s = source.next();
				if(NULL_FIELD.equals(s))
					return null;

				// The id before the bracket is ignored; the component type comes from the declared
				// field type.
				s = s.substring(s.indexOf("[")+1,s.indexOf("]"));
				return new Pair<Class<?>,Integer>(field.getType().getComponentType(), Integer.parseInt(s));		
			}

			@Override
			public Object newInstance(Class<?> ftype) {
				try {
					// Requires an accessible no-argument constructor; failures are rethrown
					// unchecked.
					return ftype.newInstance();
				} catch (InstantiationException | IllegalAccessException e) {
					throw new RuntimeException("Error creating instance for " + ftype.getName(),e);
				}
			}
			
		};
	}

}
