package edu.renmefen.si.io.services.byteBuf;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.FunctionWithExceptionT;

import java.util.function.BiConsumer;

/**
 * basic implementation for byte buffer io operations
 * @param  <T> type
 */
class ByteBufIOBase2<T> extends ByteBufIOBase<T> {

  private BiConsumer<T, ByteBufEnumerator>   appender;
  private FunctionWithExceptionT<ByteBufEnumerator, T, BuildException> parser;

  /**
   * @param cls        class type
   * @param appender   lambda that append byte buffers data of type T to an enumerator
   * @param parser     lambda that parses an object of type from an enumerator
   */
  public ByteBufIOBase2(Class<T> cls, BiConsumer<T, ByteBufEnumerator> appender, FunctionWithExceptionT<ByteBufEnumerator, T, BuildException> parser) {
    super(cls);
    this.appender = appender;
    this.parser = parser;
  }

  @Override
  public void appendT(final T obj, final ByteBufEnumerator buf) {
    if (obj != null) {
      appender.accept(obj, buf);
    }
    else {
      // The literal 0 selects append(int), so null is written as a 4-byte zero that the parser
      // must accept.
      buf.append(0);
    }
  }

  @Override
  public T parse(final ByteBufEnumerator buf) throws BuildException {
    // Parser failures reach the caller as BuildException.
    return parser.build(buf);
  }
}
