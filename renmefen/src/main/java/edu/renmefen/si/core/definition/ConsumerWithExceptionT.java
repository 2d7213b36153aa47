package edu.renmefen.si.core.definition;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Extends Java standard functional interface by allowing the "try" method to throw exceptions, and allows the developer to 
 * chain methods that consume the object and methods that do not consume the object.
 *
 * @param <T> the input type
 * @param <E> the exception type
 */
@FunctionalInterface
public interface ConsumerWithExceptionT<T,E extends Exception>
{
  /**
   * Executes the operation. This will throw an exception if there is an error.
   * @param t the input
   * @throws E any exception that will occur
   */
  void tryToAccept(T t) throws E;

  /**
  * Returns a composed {@link ConsumerWithExceptionT} that performs, in sequence,
  * this operation followed by the after operation
  * @param after
  *          the operation to perform after this operation
  * @return a composed {@code ConsumerWithExceptionT} that performs in sequence this
  *         operation followed by the {@code after} operation
  * @throws NullPointerException
  *           if {@code after} is null
  */
 default ConsumerWithExceptionT<T,E> andThen(Consumer<? super T>after) {
      // Checked here so a null fails when the chain is composed, not on first use.
      Objects.requireNonNull(after);
      // The after consumer runs only if tryToAccept returns normally. An exception from this step
      // skips it and reaches the caller.
      return (T t) -> { tryToAccept(t); after.accept(t);};
 }
}
