/*
 * Static text formatter and parser for PublicFields objects and lists, backed by one
 * AnnotatedVarFormater with a permissive whitelist. The formatter is built on the first call that
 * reaches init and reused afterwards by all callers. Every method calls init before using ioDict.
 */
package edu.renmefen.si.io.builders.serializer;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.io.services.env.AnnotatedVarFormater;
import edu.renmefen.si.io.services.pubField.AnnotatedVarDict;
import edu.renmefen.si.io.services.pubField.PublicList;
import edu.renmefen.si.io.services.pubField.WhiteListDefaultConstructor;

import java.io.IOException;
import java.util.List;

/**
 * Format and parse objects with the construct variable field validation classes.
 */
public class KeyValueSerializer {
  /**
   * Null until init first runs, then kept for later calls.
   */
  protected static AnnotatedVarFormater ioDict;

  protected static void init() {
    if (ioDict == null) {
      ioDict = new AnnotatedVarFormater(new AnnotatedVarDict(),
          WhiteListDefaultConstructor.getPermissiveDict());
    }
  }

  public static StringBuffer formatObject(PublicFields pub, StringBuffer sink) throws IOException {
    init();
    return ioDict.writeObject(pub, sink);
  }

  public static StringBuffer formatObject(PublicList<?> pub, StringBuffer sink) throws IOException {
    init();
    try {
      return ioDict.writeList(pub, sink);
    } catch (IOException | ArrayIndexOutOfBoundsException | IllegalArgumentException
        | IllegalAccessException er) {
      throw new IOException("Error formatting Public List", er);
    }
  }

  /**
   * A plain List carries no element type at runtime, so type is passed for the formatter;
   * reflective errors become IOException as in the PublicList overload.
   */
  public static StringBuffer formatObject(List<?> pub, Class<?> type, StringBuffer sink)
      throws IOException {
    init();
    try {
      return ioDict.writeList(pub, type, sink);
    } catch (IOException | ArrayIndexOutOfBoundsException | IllegalArgumentException
        | IllegalAccessException er) {
      throw new IOException("Error formatting Public List", er);
    }
  }

  public static Object parseFormated(StringBuffer sb) throws BuildException {
    init();
    return ioDict.parseObject(sb);
  }

  /**
   * Needs a reachable no-argument constructor; a construction failure becomes BuildException
   * before init and any parsing.
   */
  public static <T> T parseFormatedFields(StringBuffer sb, Class<T> cls) throws BuildException {
    T obj;
    try {
      obj = cls.newInstance();
    } catch (InstantiationException | IllegalAccessException e) {
      throw new BuildException("Object cannot be created with default constructor");
    }
    init();
    return ioDict.parseFields(sb, obj);
  }

  public static StringBuffer formatFields(PublicFields pub, StringBuffer sink) throws IOException {
    try {
      init();
      return ioDict.writeFields("", pub, sink);
    } catch (ArrayIndexOutOfBoundsException | IllegalArgumentException | IllegalAccessException er) {
      throw new IOException("Error formatting " + pub.getClass().getName(), er);
    }
  }

  /**
   * Fills the caller's existing obj instead of creating one.
   */
  public static <T> T parseFormatedField(StringBuffer sb, T obj) throws BuildException {
    init();
    return ioDict.parseFields(sb, obj);
  }
}
