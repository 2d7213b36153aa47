/*
 * Walks an object's public non-final, non-static fields by reflection, handing encoding to a
 * PublicFieldAppender that writes into a sink of type T and decoding to a PublicFieldParser that
 * reads from a source of type S. writeType and parseType choose a branch from the declared type in
 * the same order: predefined types, enums, PublicFields, arrays and lists. A top-level object, or
 * a field whose PublicFields type cannot be instantiated, is framed with a type id and an end
 * marker so the reader can pick the class. A field of a concrete PublicFields type is written
 * inline without a type id. The appender and parser fields are not assigned in this class and must
 * be set before either direction is used.
 */
package edu.renmefen.si.io.services.pubField;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.Pair;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.classUtil.ClassUtil;
import edu.renmefen.si.io.services.annotation.VarAnnotation;
import edu.renmefen.si.io.services.annotation.VarType;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class PublicFieldsSerializer<T, S> implements PublicFieldSerializerT<T, S> {
  protected PublicFieldAppender<T> appender;
  protected PublicFieldParser<S> parser;

  @Override
  public T writeObject(Object obj, T sink) throws IOException {
    // The type id written here is what parseObject reads back through parser.parseFieldType before
    // it creates the instance.
    appender.appendFieldID(obj.getClass(), sink);
    writeFields(obj, sink);
    appender.appendEndField(sink);
    return sink;
  }

  public T writeFields(Object obj, T sink) throws IOException {
    try {
      Field []members = obj.getClass().getFields();
      for (int i=0; i<members.length; i++) {
        Field field = members[i];
        // Skips any field that is final or static, using one mask test; parseFields applies the
        // same test so both directions visit the same fields in getFields order.
        if ((field.getModifiers() & (Modifier.FINAL|Modifier.STATIC)) != 0)
          continue;
        Object member = field.get(obj);
        writeType(member, field.getType(), field, sink);
      }
      return sink;
    } catch (IllegalArgumentException|IllegalAccessException e) {
      // Reflection failures are turned into IOException so callers handle a single checked type.
      throw new IOException("Error writing " + obj.getClass().getName(), e);
    }
  }

  private void wriePredefined(Object object, Field field, T sink) {
    if (object == null) {
      appender.appendNull(field, sink);
    } else {
      appender.appendPredefined(object, field, sink);
    }
  }

  void writeEnum(Object object, Field field, T sink) {
    if (object == null) {
      appender.appendNull(field, sink);
    } else {
      appender.appendEnum((Enum<?>)object, field, sink);
    }
  }

  /**
   * Used for fields whose declared type cannot be instantiated; the runtime class id is written so
   * the reader knows what to build.
   */
  private void writeAbstractField(Object object, Field field, T sink) throws IOException {
    if (object == null) {
      appender.appendNull(field, sink);
      return;
    }
    appender.appendFieldID(object.getClass(), sink);
    // writeType is passed the runtime class, so a concrete PublicFields value is then written
    // inline within this frame.
    writeType(object, object.getClass(), field, sink);
    appender.appendEndField(sink);
  }

  private void writeArray(Object arr, Field field, T sink)
      throws ArrayIndexOutOfBoundsException, IllegalArgumentException, IOException {
    if (arr == null) {
      appender.appendNull(field, sink);
      return;
    }
    int n = Array.getLength(arr);
    appender.appendArray(field, n, sink);
    for (int j=0; j<n; j++) {
      // The element type is the declared array's component type when the value fits the field;
      // otherwise, as for the inner int[] of an int[][] field, it falls back to the runtime
      // component type (int).
      writeType(Array.get(arr, j), field.getType().isInstance(arr) ? field.getType().getComponentType()
          : arr.getClass().getComponentType(), field, sink);
      // A separator follows every element, the last one included.
      appender.appendElementSeparator(sink);
    }
    appender.appendEndArray(sink);
  }

  private void writePubList(PublicList<?> list, Field field, T sink) throws IOException {
    if (list == null) {
      appender.appendNull(field, sink);
      return;
    }
    appender.appendPubList(list, sink);
    for (int i=0; i<list.size(); i++) {
      // Each element is written against the list's own element type rather than the field type.
      writeType(list.get(i), list.getListType(), field, sink);
      appender.appendElementSeparator(sink);
    }
    appender.appendEndPubList(sink);
  }

  private void writeList(List<?> list, Field field, T sink) throws IOException {
    if (list == null) {
      appender.appendNull(field, sink);
      return;
    }
    // A plain List carries no element type, so it must come from a VarType annotation on the
    // field; without one the write fails below.
    VarType varType = VarAnnotation.getAnnotation(field.getAnnotations(), VarType.class);
    if (varType != null) {
      Class<?> elementType = varType.type();
      if (elementType != null) {
        appender.appendList(list, elementType, sink);
        for (int i=0; i<list.size(); i++) {
          writeType(list.get(i), elementType, field, sink);
          appender.appendElementSeparator(sink);
        }
        // Plain lists are closed with the same end marker as PublicList.
        appender.appendEndPubList(sink);
        return;
      }
    }
    throw new IOException(field.getDeclaringClass().getName()+"."+field.getName()+
        " require VarType"); 
  }

  private void writeType(Object object, Class<?> ftype, Field field, T sink) throws IOException {
    // Branch order matters: a type the appender treats as predefined never reaches the enum,
    // PublicFields or collection branches.
    if (appender.isPredefined(ftype)) {
      wriePredefined(object, field, sink);
    } else  if (ftype.isEnum()) {
      writeEnum(object, field, sink);
    } else if (PublicFields.class.isAssignableFrom(ftype)) {
      if (ClassUtil.isInstantiable(ftype)) {
        // A concrete nested value is written inline with no type id; parseType rebuilds it from
        // the declared field type.
        if (object != null)
          writeFields(object, sink);
        else
          appender.appendNull(field, sink);
      } else {
        writeAbstractField(object, field, sink);
      }
    } else if (ftype.isArray()) {
      writeArray(object, field, sink);
    } else if (PublicList.class.isAssignableFrom(ftype)) {
      writePubList((PublicList<?>)object, field, sink);
    } else if (List.class.isAssignableFrom(ftype)) {
      writeList((List<?>)object, field, sink);
    } else {
      throw new IOException("Unsupported field type " + field.getName());
    }
  }

  @Override
  public Object parseObject(S source) throws BuildException {
    try {
      Class<? extends PublicFields> type = parser.parseFieldType(source);
      if (type != null) {
        // The cast checks that the parser returned an instance of the type it reported.
        Object uninitializedObject = type.cast(parser.newInstance(type));
        return parseFields(source, uninitializedObject);
      }
      throw new BuildException("Unable to get class type");
    } catch (BuildException | IOException e) {
      throw new BuildException("Error building object for class, " + source.getClass().getName(), e);
    }
  }

  public <P> P parseFields(S source, P obj) throws BuildException {
    // Fields are read in getFields order, which must match the order writeFields used, because the
    // source is consumed sequentially.
    Field []members = obj.getClass().getFields();
    for (int i=0; i<members.length; i++) {
      Field field = members[i];
      if ((field.getModifiers() & (Modifier.FINAL|Modifier.STATIC)) != 0) {
      } else {
        try {
          Object val = parseType(source, field, field.getType());
          field.set(obj, val);
        } catch (IllegalArgumentException | IllegalAccessException | IOException e) {
          throw new BuildException("Error building field member " + field.getName() +
              " of " + obj.getClass().getName(), e);
        }
      }
    }
    return obj;
  }

  private <P> P parseObject(S source, Class<P> type) throws BuildException {
    // Builds a concrete nested object directly from the declared type, matching writeType's inline
    // form with no type id.
    return parseFields(source, type.cast(parser.newInstance(type)));    
  }

  private Object parsePredefined(S source, Field field, Class<?> type) throws BuildException, IOException {
    return parser.readPredefined(source, field, type);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private Object parseEnum(S source, Field field, Class<?> type) throws IOException {
    return parser.readEnum(source, field, (Class)type);
  }

  private Object parseAbstractField(S source, Field field) throws BuildException, IOException {
    // Reads the type id written by writeAbstractField; a null id means a null field.
    Class<? extends PublicFields> cls = parser.parseFieldType(source);
    if (cls != null)
      return parseObject(source, cls);
    return null;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private Object parseArray(S source, Field field)
      throws ArrayIndexOutOfBoundsException, IllegalArgumentException, BuildException, IOException {
    // The parser reports the component type and the element count; a null pair means the field was
    // written as null.
    Pair<Class<?>, Integer> pair = (Pair<Class<?>, Integer>)(Pair)parser.parseArray(source, field);
    if (pair != null) {
      int n = pair.second;
      // A negative count is rejected before any allocation.
      if (n < 0)
        throw new BuildException("Invalid array length " + n + " for field " + field.getName());
      List<Object> elements = new ArrayList<Object>();
      for (int i=0; i<n; i++) {
        elements.add(parseType(source, field, pair.first));
      }
      // Array.newInstance with the reported component type, followed by Array.set, also builds
      // primitive arrays by unboxing each parsed element.
      Object arr = Array.newInstance(pair.first, elements.size());
      for (int i=0; i<elements.size(); i++) {
        Array.set(arr, i, elements.get(i));
      }
      return arr;
    }
    return null;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private Object parseList(S source, Field field) throws BuildException, IOException {
    // The parser supplies a list that already knows its element type, plus the number of elements
    // to read; a null pair means the field was null.
    Pair<PublicList<? extends Object>, Integer> pair = parser.parseList(source, field);
    if (pair != null) {
      PublicList list = pair.first;
      for (int i=0; i<pair.second; i++) {
        Object obj = parseType(source, field, list.getListType());
        list.add(obj);
      }
      return list;
    }
    return null;
  }

  /**
   * Mirrors writeType's branch order, except that list fields are all handled by one List branch.
   */
  private Object parseType(S source, Field field, Class<?> ftype) throws BuildException, IOException {
    if (parser.isPredefined(ftype)) {
      return parsePredefined(source, field, ftype);
    } else if (ftype.isEnum()) {
      return parseEnum(source, field, ftype);
    } else if (PublicFields.class.isAssignableFrom(ftype)) {
      if (ClassUtil.isInstantiable(ftype))
        return parseObject(source, ftype);
      else
        return parseAbstractField(source, field);
    } else if (ftype.isArray()) {
      return parseArray(source, field);
    } else if (List.class.isAssignableFrom(ftype)) {
      return parseList(source, field);
    } else {
      throw new BuildException("Unsupported field type " + field.getName());
    }
  }
}
