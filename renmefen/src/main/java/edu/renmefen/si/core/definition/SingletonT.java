package edu.renmefen.si.core.definition;

import java.util.function.Supplier;

/**
 * A template class that builds an object only once and then caches it.
 * @param <T> the built type
 */
public class SingletonT<T> extends StringID implements Supplier<T>
{
  protected SupplierWithException<T> bdr;
  T obj = null;
  
  public SingletonT(String name, SupplierWithException<T> bdr)
  {
    super(name);
    this.bdr = bdr;
  }
  
  protected SingletonT(String name)
  {
    super(name);
  }
  protected void set(SupplierWithException<T> bdr) {this.bdr = bdr;}
  
  /**
   * Will throw an exception if there is a problem with building.
   * @return the cached object, built on first use
   */
  @Override
  public T get()
  {
    // A null build result is not cached, so the builder runs again on the next call. No locking
    // guards concurrent first calls.
    if(obj == null)
    {
      try
      {
        obj = bdr.tryToGet();
      }
      catch(Exception er)
      {
          // Build failures are rethrown unchecked so get can satisfy Supplier.
          throw new RuntimeException("Error building singleton, " + name(),er);
      }
    }
    return obj;
  }
}
