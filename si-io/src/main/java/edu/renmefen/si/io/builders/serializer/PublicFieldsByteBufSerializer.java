/*
 * Binary encoder and decoder for PublicFields objects over a ByteBufEnumerator. The constructor
 * installs an appender for writing and a parser for reading into the inherited
 * PublicFieldsSerializer, which walks the fields and calls them. Each value starts with an int
 * type ID, with NULL_FIELD standing for null. Predefined types take their ID from the
 * ByteBufIODict, other classes from the whitelist, and enums missing from both use the hash code
 * of their class name. Lists and arrays carry an element count right after the ID, so the
 * separator and end hooks write nothing.
 */
package edu.renmefen.si.io.builders.serializer;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.Pair;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.classUtil.ClassUtil;
import edu.renmefen.si.io.services.annotation.VarAnnotation;
import edu.renmefen.si.io.services.annotation.VarType;
import edu.renmefen.si.io.services.byteBuf.ByteBufEnumerator;
import edu.renmefen.si.io.services.byteBuf.ByteBufIO;
import edu.renmefen.si.io.services.byteBuf.ByteBufIODict;
import edu.renmefen.si.io.services.env.ByteBufSerializer;
import edu.renmefen.si.io.services.pubField.PublicFieldAppender;
import edu.renmefen.si.io.services.pubField.PublicFieldParser;
import edu.renmefen.si.io.services.pubField.PublicFieldsSerializer;
import edu.renmefen.si.io.services.pubField.PublicList;
import edu.renmefen.si.io.services.pubField.WhiteListDefaultConstructor;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Binary serializer of public fields backed by a byte buffer.
 */
public class PublicFieldsByteBufSerializer extends
    PublicFieldsSerializer<ByteBufEnumerator, ByteBufEnumerator> implements ByteBufSerializer {
  ByteBufIODict dict;
  WhiteListDefaultConstructor whiteList;
  /**
   * Written in place of a type ID for a null value; each reader compares the ID with it first and
   * returns null on a match.
   */
  private int NULL_FIELD = 0;

  public PublicFieldsByteBufSerializer(ByteBufIODict dict, WhiteListDefaultConstructor whiteList) {
    this.dict = dict;
    this.whiteList = whiteList;
    this.appender = new PublicFieldAppender<ByteBufEnumerator>() {

      // IDs are resolved in this order: predefined byte IO, then the whitelist, then the hash code
      // of the enum's class name. Any other class is rejected at write time.
      private int getFieldID(Class<?> cls) {
        // Example: an enum class named A in the default package that is in neither table gets
        // "A".hashCode(), which is 65. Any other unregistered class throws an unchecked exception
        // while writing.
        ByteBufIO io = dict.get(cls);
        if (io != null) return io.getFieldID();

        Integer id = whiteList.getID(cls);
        if (id != null) return id;

        if (cls.isEnum()) return cls.getName().hashCode();

        throw new RuntimeException(cls.getName()
            + " is not a register field. Have you added to whitelist?");
      }

      @Override
      public boolean isPredefined(Class<?> ftype) {
        return dict.get(ftype) != null;
      }

      @Override
      public void appendNull(Field field, ByteBufEnumerator sink) {
        sink.appendInt(NULL_FIELD);
      }

      @Override
      public void appendFieldID(Class<?> cls, ByteBufEnumerator sink) {
        sink.appendInt(getFieldID(cls));
      }

      // No end marker is written; the reader finds the end of a value from its type ID and from
      // the counts written for containers.
      @Override
      public void appendEndField(ByteBufEnumerator sink) {

      }

      @Override
      public void appendPredefined(Object object, Field field, ByteBufEnumerator sink) {
        // The ID comes from the runtime class, not the field's declared type, and the reader picks
        // the IO by that ID.
        this.appendFieldID(object.getClass(), sink);

        ByteBufIO typeIO = dict.get(object.getClass());
        typeIO.append(object, sink);
      }

      @Override
      public void appendEnum(Enum<?> obj, Field field, ByteBufEnumerator sink) {
        // Writes the ID, then the ordinal as a short; decoding is by ordinal, so reordering or
        // inserting constants changes what stored data means.
        sink.append(getFieldID(obj.getClass()));
        sink.appendShort(obj.ordinal());
      }

      @Override
      public void appendEndPubList(ByteBufEnumerator sink) {
      }

      @Override
      public void appendEndList(ByteBufEnumerator sink) {
      }

      @Override
      public void appendEndArray(ByteBufEnumerator sink) {
      }

      @Override
      public void appendElementSeparator(ByteBufEnumerator sink) {
      }

      @Override
      public void appendArray(Field field, int n, ByteBufEnumerator sink) {
        // Element type ID, then length; parseArray reads these two values back before the
        // elements.
        sink.append(getFieldID(field.getType().getComponentType()));
        sink.append(n);
      }

      @Override
      public void appendList(List<?> list, Class<?> elementType, ByteBufEnumerator sink) {
        sink.append(getFieldID(elementType));
        sink.append(list.size());
      }

      @Override
      public void appendPubList(PublicList<?> list, ByteBufEnumerator sink) {
        // The PublicList supplies its own element type, unlike appendList, where the caller passes
        // it.
        sink.append(getFieldID(list.getListType()));
        sink.append(list.size());
      }

    };

    this.parser = new PublicFieldParser<ByteBufEnumerator>() {

      // Looks up the ByteBufIODict first, then the whitelist; a hashed enum ID is found in neither
      // and throws here.
      private Class<?> getClass(int id) throws BuildException {
        ByteBufIO io = dict.getByFieldID(id);
        if (io != null) return io.getDataType();
        Class<?> cls = whiteList.getClass(id);
        if (cls != null) return cls;

        throw new BuildException("Error building class name for " + id);
      }

      // An enum off the whitelist is known by the declared element type that its ID names.
      private Class<?> getClass(int id, Class<?> declared) throws BuildException {
        // Example: declared enum A with id 65 returns A directly; any other pair falls back to the
        // table lookup.
        if (declared != null && declared.isEnum() && declared.getName().hashCode() == id) return declared;
        return getClass(id);
      }

      @Override
      public Enum<?> readEnum(ByteBufEnumerator source, Field field,
          Class<? extends Enum<?>> type) {
        // The enum type comes from the field, so the ID is only checked for null and otherwise
        // skipped.
        int fieldID = source.nextInt();

        if (fieldID == NULL_FIELD) return null;

        return ClassUtil.ordinalOf(type, source.nextShort());
      }

      @Override
      public Object readPredefined(ByteBufEnumerator source, Field field, Class<?> type)
          throws BuildException {
        // The IO is chosen by the ID from the stream; type only appears in the error message.
        int id = source.nextInt();

        if (id == NULL_FIELD) return null;

        ByteBufIO typeIO = dict.getByFieldID(id);

        if (typeIO != null) return typeIO.parse(source);
        else throw new BuildException("Unable to find IO parser for " + type.getName()
            + " for field " + field.getName() + " " + id);
      }

      @Override
      public Class<? extends PublicFields> parseFieldType(ByteBufEnumerator source)
          throws BuildException {
        // Only whitelisted classes count here; a predefined or hashed enum ID ends in
        // BuildException.
        int id = source.nextInt();

        if (id == NULL_FIELD) return null;
        Class<?> cls = whiteList.getClass(id);

        if (cls != null) return (Class<? extends PublicFields>) cls;

        throw new BuildException("Unsupported field ID " + id);
      }

      @Override
      public Pair<PublicList<? extends Object>, Integer> parseList(ByteBufEnumerator source,
          Field field) throws BuildException {
        int id = source.nextInt();
        if (id == NULL_FIELD) return null;

        // When present, the VarType annotation gives the declared element type that lets a hashed
        // enum ID be recognised.
        VarType varType = VarAnnotation.getAnnotation(field.getAnnotations(), VarType.class);
        Class<?> cls = getClass(id, varType != null ? varType.type() : null);
        if (cls != null) {
          int n = source.nextInt();
          // Returns an empty list of the element class plus the count read after the ID; the
          // caller fills the list.
          return new Pair<PublicList<? extends Object>, Integer>(new PublicList(cls), n);
        }

        throw new BuildException("Unsupported list type field ID " + id);
      }

      @Override
      public Pair<Class<?>, Integer> parseArray(ByteBufEnumerator source, Field field)
          throws BuildException {
        int id = source.nextInt();

        if (id == NULL_FIELD) return null;

        // The resolved class only validates the ID; the type returned is the field's component
        // type.
        Class<?> cls = getClass(id, field.getType().getComponentType());
        if (cls != null) {
          int n = source.nextInt();
          return new Pair<Class<?>, Integer>(field.getType().getComponentType(), n);
        }

        throw new BuildException("Unsupported array type field ID " + id);
      }

      @Override
      public Object newInstance(Class<?> ftype) {
        try {
          return ftype.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
          throw new RuntimeException("Error creating instance for " + ftype.getName(), e);
        }
      }

      @Override
      public boolean isPredefined(Class<?> ftype) {
        return dict.get(ftype) != null;
      }
    };
  }

  /**
   * Reads an object written by writeObject: its type ID, then its fields. The type comes from the
   * ID, so bytes written for another class fails rather than filling clazz's fields.
   */
  @Override
  public <T> T parseObject(ByteBufEnumerator toks, Class<T> clazz) throws BuildException {
    Object obj = parseObject(toks);
    if (!clazz.isInstance(obj)) {
      throw new BuildException(obj.getClass().getName() + " is not a " + clazz.getName());
    }
    return clazz.cast(obj);
  }

  public WhiteListDefaultConstructor getWhiteListDefaultConstructor() {
    return whiteList;
  }
}
