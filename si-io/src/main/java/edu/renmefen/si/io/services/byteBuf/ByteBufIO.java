package edu.renmefen.si.io.services.byteBuf;

import edu.renmefen.si.core.definition.BuildException;

/**
 * IO on byte buffers indication of an IO on a generic object
 */
public interface ByteBufIO {

  /**
   * retrieve the encoded data type ID
   * 
   * @return field ID
   */
  public int getFieldID();

  /**
   * parse object from a byte buffer enumerator
   * 
   * @param enumerator a byte buffer enumerator
   * 
   * @return generic object
   * 
   * @throws BuildException build exception
   */
  public Object parse(final ByteBufEnumerator enumerator) throws BuildException;

  /**
   * append an object to a byte buffer enumerator
   * 
   * @param val  object generic
   * @param buf byte buffer enumerator
   */
  public void append(final Object val, final ByteBufEnumerator buf);

  /**
   * @return the type of the data stored by this object
   */
  public Class<?> getDataType();

}
