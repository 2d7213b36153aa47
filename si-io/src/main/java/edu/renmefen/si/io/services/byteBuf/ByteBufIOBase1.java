package edu.renmefen.si.io.services.byteBuf;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * basic implementation for byte buffer io operations
 * @param  <T> type
 */
class ByteBufIOBase1<T> extends ByteBufIOBase<T> {

  private BiConsumer<T, ByteBufEnumerator>   appender;
  private Function<ByteBufEnumerator, T> parser;

  /**
   * @param cls        class type
   * @param appender lambda that append byte buffers data of type T to an enumerator
   * @param parser   lambda that parses an object of type from an enumerator
   */
  public ByteBufIOBase1(Class<T> cls, BiConsumer<T, ByteBufEnumerator> appender, Function<ByteBufEnumerator, T> parser) {
    super(cls);
    this.appender = appender;
    this.parser = parser;
  }

  @Override
  public void appendT(final T obj, final ByteBufEnumerator buf) {
    // obj is passed as given, including null; the appender decides how it is written.
    appender.accept(obj, buf);
  }

  @Override
  public T parse(final ByteBufEnumerator buf) {
    // This parser cannot throw BuildException; ByteBufIOBase2 takes parsers that can.
    return parser.apply(buf);
  }
}
