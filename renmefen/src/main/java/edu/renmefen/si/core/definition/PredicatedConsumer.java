package edu.renmefen.si.core.definition;

import java.util.function.Consumer;
import java.util.function.Predicate;

public class PredicatedConsumer<T> implements Consumer<T>
{
  public Predicate<T> filter;
  public Consumer<T>  consumer;

  public PredicatedConsumer(Predicate<T> filter, Consumer<T> consumer)
  {
    this.filter = filter;
    this.consumer = consumer;
  }

  @Override
  public void accept(T val)
  {
    // Values failing the filter are silently dropped, and the wrapped consumer never sees them.
    if (filter.test(val)) consumer.accept(val);
  }

  /**
   * This is useful to know what the basis functionality of this consumer is.
   * @return the wrapped consumer
   */
  public Consumer<T> getConsumer() {return consumer;}
}
