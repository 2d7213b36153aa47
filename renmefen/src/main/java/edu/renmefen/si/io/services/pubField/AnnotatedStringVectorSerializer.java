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

/**
 * Serializes/deserializes an object to/from a StringVector. The objects are serialized using the public fields
 * interface. see {@link PublicFields}. Arrays and lists require their lengths to be serialized. Lists are serialized
 * with their generic list type. Predefined types are serialized using {@code AnnotatedVar} objects. The
 * {@code NULL_FIELD} string is used to represent null values, and NULL_FIELD should not be used as a string otherwise
 * or the deserialized value will not be able to recognize it as a string.
 */
@SuppressWarnings("rawtypes")
public class AnnotatedStringVectorSerializer extends PublicFieldsSerializer<StringVector, Iterator<String>> {

    /** the string that represents a null value */
    private String NULL_FIELD = "NULL";

    /** provides serializations for predefined types */
    private AnnotatedVarDict dict;

    /** class ids for all classes that aren't annotated */
    private WhiteListDefaultConstructor ids;

    /**
     *
     * @param dict
     *            provides serializations for predefined types
     * @param ids
     *            provides whitelist ids for all the unannotated non-predefined classes
     */
    public AnnotatedStringVectorSerializer(AnnotatedVarDict dict, WhiteListDefaultConstructor ids) {
        this.dict = dict;
        this.ids = ids;
        appender = new PublicFieldAppender<StringVector>() {

            /**
             * Determines how a class is encoded in the output stream
             *
             * @param cls
             *            the class to be encoded
             * @return if predefined then a simple class name, otherwise if there is a whitelist id aliased to the
             *         class then the simple name, otherwise (including enums) the full class name.
             */
            private String getFieldID(Class<?> cls) {
                AnnotatedVar io = dict.get(cls);  // get the predefined modifier
                if (io != null) {
                    return cls.getSimpleName();
                }
                Integer id = ids.getID(cls);
                if (id != null) {  // the class has a whitelist id
                    return cls.getSimpleName();
                }
                if (cls.isEnum()) {
                    return cls.getName();
                }
                return cls.getName();
            }

            @Override
            public boolean isPredefined(Class<?> ftype) {
                return dict.get(ftype) != null;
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
                // no op
            }

            @Override
            public void appendEnum(Enum<?> object, Field field, StringVector sink) {
                sink.add(object.toString());
            }

            @Override
            public void appendEndPubList(StringVector sink) {
                // no op
            }

            @Override
            public void appendEndList(StringVector sink) {
                // no op
            }

            @Override
            public void appendEndArray(StringVector sink) {
                // no op
            }

            @Override
            public void appendElementSeparator(StringVector sink) {
                // no op
            }

            @Override
            public void appendPredefined(Object object, Field field, StringVector sink) {
                AnnotatedVar io = dict.get(object.getClass());
                sink.add(io.format(field.getAnnotations(), object));
            }

            @Override
            public void appendArray(Field field, int n, StringVector sink) {
                Class<?> comp = field.getType().getComponentType();
                if (comp != null) {
                    sink.add(getFieldID(comp) + "[" +  n + "]");
                }
                else throw new RuntimeException(field.getName() + " array component is null");
            }

            @Override
            public void appendList(List<?> list, Class<?> listType, StringVector sink) {
                sink.add(getFieldID(listType) + "<" + list.size() + ">");
            }

            @Override
            public void appendPubList(PublicList<?> list, StringVector sink) {
                sink.add(getFieldID(list.getListType()) + "<" + list.size() + ">");
            }
        };

        parser = new PublicFieldParser<Iterator<String>>() {

            /**
             * inverts getFieldID to look up a class for the passed in string, as a whitelisted id.
             *
             * @param id
             *            a whitelist id
             * @return the class
             * @throws BuildException
             *             if the id is not on the whitelist
             */
            private Class<?> getClass(String id) throws BuildException {
                Class<?> type = ids.getClass(id);
                if (type != null) return type;

                throw new BuildException("Error building class name for " + id);
            }

            @Override
            public Object readEnum(Iterator<String> source, Field field, Class<? extends Enum<?>> type) {
                String s = source.next();
                if (NULL_FIELD.equals(s)) return null;
                return ClassUtil.valueOfEnum(type, s);
            }

            @Override
            public Object readPredefined(Iterator<String> source, Field field, Class<?> type) throws BuildException {
                String s = source.next();
                if (NULL_FIELD.equals(s)) return null;
                AnnotatedVar typeIO = dict.get(type);
                return typeIO.parse(field.getAnnotations(), s);
            }

            @Override
            public Pair<PublicList<? extends Object>, Integer> parseList(Iterator<String> source, Field field) throws BuildException {
                String s = source.next();
                if (NULL_FIELD.equals(s)) return null;

                String cls = s.substring(0, s.indexOf("<"));
                s = s.substring(s.indexOf("<") + 1, s.indexOf(">"));
                return new Pair<PublicList<? extends Object>, Integer>(new PublicList(getClass(cls)), Integer.parseInt(s));
            }

            @SuppressWarnings("unchecked")
            @Override
            public Class<? extends PublicFields> parseFieldType(Iterator<String> source) throws BuildException {
                String s = source.next();
                if (NULL_FIELD.equals(s)) return null;
                return (Class<? extends PublicFields>) getClass(s);
            }

            @Override
            public Pair<Class<?>, Integer> parseArray(Iterator<String> source, Field field) {
                String s = source.next();
                if (NULL_FIELD.equals(s)) return null;

                s = s.substring(s.indexOf("[") + 1, s.indexOf("]"));
                return new Pair<Class<?>, Integer>(field.getType().getComponentType(), Integer.parseInt(s));
            }

            @Override
            public Object newInstance(Class<?> ftype) {
                try {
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
