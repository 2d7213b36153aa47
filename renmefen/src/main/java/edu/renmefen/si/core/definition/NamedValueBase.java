package edu.renmefen.si.core.definition;

/**
 * A Base class of a {@link NamedObject}: the name is held by {@link StringID}, subclasses
 * supply the value.
 *
 * @param <V> the value type
 */
public abstract class NamedValueBase<V> extends StringID implements NamedObject<V>
{
  /**
   * @param name the name of the value
   */
  public NamedValueBase(String name)
  {
    super(name);
  }
}
