package edu.renmefen.si.core.definition;

import java.util.function.Function;

/**
 * Applies a part of a workflow with a name so it can be tracked in a workflow
 *
 */
public class NamedFunction<T,R> extends NamedValue<Function<T,R>> implements Function<T,R>
{
  public NamedFunction(String name, Function<T,R> func)
  {
    super(name,func);
  }

  /**
   * Delegates to the wrapped function held as this object's value.
   */
  @Override
  public R apply(T t) {return get().apply(t);}
}
