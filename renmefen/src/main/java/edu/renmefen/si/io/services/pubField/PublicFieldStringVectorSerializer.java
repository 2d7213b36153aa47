/*
 * Uses the same token scheme as PublicFieldAsciiSerializer but keeps the tokens in memory. The
 * appender adds one string per token to a StringVector, and the parser takes them in order from an
 * Iterator<String>. Collection headers carry element counts and nothing marks an end, so the
 * parser must call next exactly once for each token the appender added. The shared TextIODict lets
 * names written on one side resolve to types on the other.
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

public class PublicFieldStringVectorSerializer extends PublicFieldsSerializer<StringVector, Iterator<String> >{
  /**
   * Holds the text handlers for predefined types. It is keyed by class for formatting and by
   * handler name when ids are resolved back to classes.
   */
  TextIODict dict = new TextIODict();
  /**
   * Marker element that stands for a null field, enum, list, array or nested object.
   */
  private String NULL_FIELD = "NULL";
  public PublicFieldStringVectorSerializer(){
    appender = new PublicFieldAppender<StringVector>(){
      // A registered handler's name takes precedence over the class name, which keeps ids short
      // for dictionary types.
      private String getFieldID(Class<?> cls){
        TextIOBase<?> io = dict.get(cls);
        if (io != null)
          return io.name();
        return cls.getName();
      }
      @Override
      public boolean isPredefined(Class<?> ftype) {
        return  (dict.get(ftype) != null);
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
        
      }

      @Override
      public void appendEnum(Enum<?> object, Field field, StringVector sink) {
        sink.add(object.toString());        
      }

      @Override
      public void appendEndPubList(StringVector sink) {
        
      }

      @Override
      public void appendEndList(StringVector sink) {
      }

      @Override
      public void appendEndArray(StringVector sink) {
      }

      @Override
      public void appendElementSeparator(StringVector sink) {        
      }

      @Override
      public void appendPredefined(Object object, Field field, StringVector sink) {
        // The formatter is chosen by the object's actual class, so a subclass of a registered type
        // has no handler unless it is registered too.
        TextIOBase<?> typeIO = dict.get(object.getClass());
        sink.add(typeIO.format(object));        
      }

      @Override
      public void appendArray(Field field, int n, StringVector sink) {
        // Header of the form id[n], where id names the array's component type. A length of 0 gives
        // id[0].
        sink.add(getFieldID(field.getType().getComponentType())+"["+n+"]");
        
      }

      @Override
      public void appendList(List<?> list, Class<?> type, StringVector sink) {
        // Header of the form id<n>, where id comes from the type argument passed in rather than
        // from the list's contents.
        sink.add(getFieldID(type)+"<"+list.size()+">");        
      }

      @Override
      public void appendPubList(PublicList<?> list, StringVector sink) {
        sink.add(getFieldID(list.getListType())+"<"+list.size()+">");
        
      }
      
    };
    
    parser = new PublicFieldParser<Iterator<String>>(){
      // Resolves an id by the handler's name first, then by class name through this class's loader
      // without initializing the class. Failure becomes a BuildException.
      private Class<?> getClass(String id) throws BuildException{
        TextIOBase<?> io = dict.get(id);
        if (io != null)
          return io.getDataType();
        try {
          return Class.forName(id, false, PublicFieldStringVectorSerializer.class.getClassLoader());
        } catch (ClassNotFoundException e) {
          throw new BuildException("Error building class name for " + id);
        }
      }

      @Override
      public Object readEnum(Iterator<String> source, Field field, Class<? extends Enum<?>> type) {
        // When the iterator is exhausted, next throws NoSuchElementException, so a token count
        // that does not match the appender's output surfaces here.
        String s = source.next();
        if (NULL_FIELD.equals(s))
          return null;
        return ClassUtil.valueOfEnum(type, s);
      }

      @Override
      public Object readPredefined(Iterator<String> source, Field field, Class<?> type) throws BuildException {
        String s = source.next();
        if (NULL_FIELD.equals(s))
          return null;
        TextIOBase<?>  typeIO = dict.get(type);
        return typeIO.parse(s);
      }

      @Override
      public Pair<PublicList<? extends Object>, Integer> parseList(Iterator<String> source, Field field) throws BuildException {
        String s = source.next();
        if (NULL_FIELD.equals(s))
          return null;
        // Splits a header such as Foo<5> into the type id Foo and the count 5. The id is resolved
        // to build an empty PublicList of that element type.
        String cls = s.substring(0, s.indexOf("<")); 
        s= s.substring(s.indexOf("<")+1, s.indexOf(">"));        
        return new Pair<>(new PublicList<>(getClass(cls)), Integer.parseInt(s));
        
      }

      @Override
      public Class<? extends PublicFields> parseFieldType(Iterator<String> source) throws BuildException {
        String s = source.next();
        if (NULL_FIELD.equals(s))
          return null;
        Class<?> c = getClass(s);
        if (!PublicFields.class.isAssignableFrom(c))
          throw new BuildException("Class " + s + " is not a PublicFields type");
        // The cast is unchecked, but the isAssignableFrom test above ensures c is a PublicFields
        // type.
        return (Class<? extends PublicFields>) c;
      }

      @Override
      public Pair<Class<?>, Integer> parseArray(Iterator<String> source, Field field) {
        String s = source.next();
        if (NULL_FIELD.equals(s))
          return null;        
        // Reads only the number inside the brackets, so x[4] gives 4. The component type is taken
        // from the field's declared array type.
        s = s.substring(s.indexOf("[")+1,s.indexOf("]"));        
        return new Pair<>(field.getType().getComponentType(), Integer.parseInt(s));
      }

      @Override
      public Object newInstance(Class<?> ftype) {
        try {
          // Uses the type's no-argument constructor. Reflection errors are wrapped in a
          // RuntimeException that names the class.
          return ftype.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
          throw new RuntimeException("Error creating instance for " + ftype.getName(), e);
        }
      }

      @Override
      public boolean isPredefined(Class<?> ftype) {
        return (dict.get(ftype) != null);
      }
      
    };
  }
}
