/*
 * Converts objects with public fields to a line-per-token ASCII stream and back, installing the
 * appender and parser that PublicFieldsSerializer inherits. Each line holds one token: a type id,
 * a formatted value, an enum constant, the NULL marker, or an array or list header that carries an
 * element count. No end or separator lines are written, so a reader has only those counts to tell
 * how many later lines belong to a collection. Both callbacks share one TextIODict, so a type name
 * written by the appender resolves back to the same type in the parser.
 */
package edu.renmefen.si.io.services.pubField;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.Pair;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.classUtil.ClassUtil;
import edu.renmefen.si.io.services.ascii.AsciiReader;
import edu.renmefen.si.io.services.ascii.AsciiStream;
import edu.renmefen.si.io.services.textIO.TextIOBase;
import edu.renmefen.si.io.services.textIO.TextIODict;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

public class PublicFieldAsciiSerializer extends PublicFieldsSerializer<AsciiStream, AsciiReader> {
  /**
   * A type is treated as predefined when it has an entry here. Lookups go by type when writing and
   * by the handler's name when reading.
   */
  TextIODict dict = new TextIODict();
  /**
   * Written in place of a null value. Each read method checks for this line before it parses
   * anything.
   */
  private String NULL_FIELD = "NULL";
  
  public PublicFieldAsciiSerializer(){
    appender = new PublicFieldAppender<AsciiStream>(){

      // Uses the dictionary's name for a known type and the fully qualified class name otherwise.
      // The parser's getClass resolves ids in the same order.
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
      public void appendNull(Field field, AsciiStream sink) {
        sink.println(NULL_FIELD);
      }

      @Override
      public void appendFieldID(Class<?> cls, AsciiStream sink) {
        sink.println(getFieldID(cls));
      }

      @Override
      public void appendEndField(AsciiStream sink) {
      }

      @Override
      public void appendEnum(Enum<?> object, Field field, AsciiStream sink) {
        sink.println(object.toString());
      }

      @Override
      public void appendEndPubList(AsciiStream sink) {
      }

      @Override
      public void appendEndList(AsciiStream sink) {
      }

      @Override
      public void appendEndArray(AsciiStream sink) {
      }

      @Override
      public void appendElementSeparator(AsciiStream sink) {
      }

      @Override
      public void appendPredefined(Object object, Field field, AsciiStream sink) {
        // The lookup uses the value's runtime class, not the declared field type, so that class
        // itself must be registered in the dictionary.
        TextIOBase<?> typeIO = dict.get(object.getClass());
        sink.println(typeIO.format(object));
      }

      @Override
      public void appendArray(Field field, int n, AsciiStream sink) {
        // For a three-element array the line is the component type's id followed by [3].
        sink.println(getFieldID(field.getType().getComponentType())+"["+n+"]");        
      }

      @Override
      public void appendList(List<?> list, Class<?> listType, AsciiStream sink) {
        // For a two-element list whose element type is not in the dictionary, the line is the
        // class name followed by <2>.
        sink.println(getFieldID(listType)+"<"+list.size()+">");
        
      }

      @Override
      public void appendPubList(PublicList<?> list, AsciiStream sink) {
        sink.println(getFieldID(list.getListType())+"<"+list.size()+">");
      }
      
    };
    
    parser = new PublicFieldParser<AsciiReader>() {

      // Checks dictionary names first, then calls Class.forName with initialization off, so
      // resolving an id runs no static initializer. An unknown id raises a BuildException.
      private Class<?> getClass(String id) throws BuildException{
        TextIOBase<?> io = dict.get(id);
        if (io != null)
          return io.getDataType();
        try {
          return Class.forName(id, false, PublicFieldAsciiSerializer.class.getClassLoader());
        } catch (ClassNotFoundException e) {
          throw new BuildException("Error building class name for " + id);
        }
      }

      @Override
      public Object readEnum(AsciiReader source, Field field, Class<? extends Enum<?>> type) throws IOException {
        String s = source.readLine();
        if (NULL_FIELD.equals(s))
          return null;
        return ClassUtil.valueOfEnum(type, s);
      }

      @Override
      public Object readPredefined(AsciiReader source, Field field, Class<?> type) throws BuildException, IOException {
        String s = source.readLine();
        if (NULL_FIELD.equals(s))
          return null;
        TextIOBase<?>  typeIO = dict.get(type);
        return typeIO.parse(s);
      }

      @Override
      public Pair<PublicList<? extends Object>, Integer> parseList(AsciiReader source, Field field) throws BuildException, IOException {
        String s = source.readLine();
        if (NULL_FIELD.equals(s))
          return null;
        // For the header Foo<2>, the text before '<' gives the element type Foo and the digits up
        // to '>' give the count 2.
        String cls = s.substring(0, s.indexOf("<")); 
        s= s.substring(s.indexOf("<")+1, s.indexOf(">"));        
        return new Pair<>(new PublicList<>(getClass(cls)), Integer.parseInt(s));
        
      }

      @Override
      public Class<? extends PublicFields> parseFieldType(AsciiReader source) throws BuildException, IOException {
        String s = source.readLine();
        if (NULL_FIELD.equals(s))
          return null;
        Class<?> c = getClass(s);
        if (!PublicFields.class.isAssignableFrom(c))
          throw new BuildException("Class " + s + " is not a PublicFields type");
        return (Class<? extends PublicFields>) c;
      }

      @Override
      public Pair<Class<?>, Integer> parseArray(AsciiReader source, Field field) throws IOException {
        String s = source.readLine();
        if (NULL_FIELD.equals(s))
          return null;        
        // Only the count between the brackets is used. The element type comes from the declared
        // field, so the id before '[' is never read back.
        s = s.substring(s.indexOf("[")+1,s.indexOf("]"));        
        return new Pair<>(field.getType().getComponentType(), Integer.parseInt(s));
      }

      @Override
      public Object newInstance(Class<?> ftype) {
        try {
          // Needs an accessible no-argument constructor. A failure is rethrown unchecked and names
          // the type.
          return ftype.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
          throw new RuntimeException("Error creating instance for " + ftype.getName(), e);
        }
      }

      @Override
      public boolean isPredefined(Class<?> ftype) {
        return  (dict.get(ftype) != null);
      }
      
    };
  }
}
