/*
 * Abstract base that adds nothing beyond forwarding its name to NamedValueBase.
 */
package edu.renmefen.si.core.definition;

public abstract class NamedSupplierBase<T> extends NamedValueBase<T> 
{
     
  public NamedSupplierBase(String name)
  {
      super(name);
  }
  
}
