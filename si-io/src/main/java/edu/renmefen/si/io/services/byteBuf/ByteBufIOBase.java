/*
 * Gives typed byte-buffer codecs an ID and an untyped append. append casts the object to T with
 * the inherited cast and then calls the subclass's appendT. parse is left to subclasses.
 */
package edu.renmefen.si.io.services.byteBuf;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.collection.dict.ClassOperator;

/**
 * base for byte buffer io operations
 * 
 * @param <T> type
 */
public abstract class ByteBufIOBase<T> extends ClassOperator<T> implements ByteBufIO {

  /**
   * type id
   */
  int fieldID;

  /**
   * @param cls class type
   */
  public ByteBufIOBase(Class<T> cls) {
    super(cls);
    // String hashCode is deterministic, so a given class name always yields the same ID.
    fieldID = cls.getName().hashCode();
  }

  @Override
  public int getFieldID() {
    return fieldID;
  }

  @Override
  public void append(final Object obj, final ByteBufEnumerator buf) {
    appendT(cast(obj), buf);
  }

  protected abstract void appendT(final T obj, final ByteBufEnumerator buf);

  @Override
  public abstract T parse(final ByteBufEnumerator buf) throws BuildException;

}
