package edu.renmefen.si.core.definition;

/**
 * A basic object, say a marker pt, that has a name
 *
 * @param <V> the value type
 */
public class NamedValue<V> extends NamedValueBase<V> 
{
  /**
   * Public and mutable; get returns whatever is currently stored here.
   */
  public V val;
  
  /**
   * 
   * @param name the name of this supplier
   * @param val the value
   */
  public NamedValue(String name, V val)
  {
      super(name);
      this.val = val;
  }
  /**
   * @return the value
   */
  @Override
  public V get() {return val;}
  
 
}
