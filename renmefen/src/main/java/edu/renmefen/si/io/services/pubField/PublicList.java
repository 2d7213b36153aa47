/*
 * Keeps a list's element class next to its items, so typed arrays can be built and untyped objects
 * checked as they are added. Static helpers read text line by line into new String lists.
 */
package edu.renmefen.si.io.services.pubField;

import edu.renmefen.si.core.services.collection.VectorT;
import edu.renmefen.si.io.services.ascii.AsciiFileReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.List;

/**
 * PublicList is a list that retains its element type for use with PublicFields. Since the list stores its
 * member's type, serialization can recover the element's type, which arrays alone do not carry.
 */
public class PublicList<T> extends VectorT<T> {
  /**
   * Element class, used by toArray to pick the array type and by addObject to check each item.
   */
  private Class<T> cls;

  public PublicList(Class<T> cls) {
    this.cls = cls;
  }

  public PublicList(Class<T> cls, List<T> list) {
    this.cls = cls;
    for (int i=0; i<list.size(); i++) {
      add(list.get(i));
    }
  }

  public Class<T> getListType() {
    return cls;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T[] toArray() {
    // The zero-length array built from cls gives the result its element type rather than plain
    // Object.
    return super.toArray((T[])Array.newInstance(cls, 0));
  }

  @SuppressWarnings("unchecked")
  public static<T> PublicList<T> create(Class<T> cls, T ...objs) {
    PublicList<T> list = new PublicList<T>(cls);
    for (T obj: objs)
      list.add(obj);
    return list;
  }

  public void addObject(Object obj) {
    // cast throws ClassCastException when obj is not a cls instance, but lets null through.
    this.add(cls.cast(obj));
  }

  public static PublicList<String> readIntoList(File file) throws IOException {
    // The reader is closed whether reading returns or throws.
    try (AsciiFileReader reader = new AsciiFileReader(new FileInputStream(file))) {
      PublicList<String> list = reader.readLines(new PublicList<String>(String.class));
      return list;
    }
  }

  public static PublicList<String> readIntoList(InputStream in) throws IOException {
    // The caller's stream goes into the reader, which is closed once the block ends.
    try (AsciiFileReader reader = new AsciiFileReader(in)) {
      PublicList<String> list = reader.readLines(new PublicList<String>(String.class));
      return list;
    }
  }
}
