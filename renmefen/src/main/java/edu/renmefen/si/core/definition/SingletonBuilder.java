package edu.renmefen.si.core.definition;

/**
 * A singleton whose object is created once by {@link #build()} and then cached.
 * @param <T> the built type
 */
abstract public class SingletonBuilder<T> extends SingletonT<T>
{
  public SingletonBuilder(String name)
  {
    super(name);
    set(this::build);
  }
  /**
   * Called from get while no object is cached; the result is then reused.
   */
  protected abstract T build() throws BuildException;
}
