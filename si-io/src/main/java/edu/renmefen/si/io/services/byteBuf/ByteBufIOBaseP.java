package edu.renmefen.si.io.services.byteBuf;

import edu.renmefen.si.core.definition.BuildException;

/**
 * basic implementation wrapping around another byte buffer io implementation
 */
class ByteBufIOBaseP<T> implements ByteBufIO {

  private int fieldID;
  private Class<T> cls;
  private ByteBufIO io;

  /**
   * @param cls the class
   * @param io  the target io
   */
  public ByteBufIOBaseP(Class<T> cls, ByteBufIO io) {
    this.cls = cls;
    // The ID comes from cls, not from the wrapped io, so it can differ from io.getFieldID().
    this.fieldID = cls.getName().hashCode();
    this.io = io;
  }

  @Override
  public int getFieldID() {
    return fieldID;
  }

  @Override
   public Object parse(final ByteBufEnumerator enumerator) throws BuildException {
    return io.parse(enumerator);
  }

  @Override
  public void append(final Object val, final ByteBufEnumerator enumerator) {
    // Only parsing and appending are delegated; getDataType still reports cls.
    io.append(val, enumerator);
 
  }

  @Override
  public Class<?> getDataType() {
    return cls;
  }

}
