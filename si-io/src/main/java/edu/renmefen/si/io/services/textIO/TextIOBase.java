/*
 * Typed base for TextIO. format casts the object to T and hands it to formatT, while parsing is
 * left to subclasses. The single cls field backs name, getDataType and cast.
 */
package edu.renmefen.si.io.services.textIO;

import edu.renmefen.si.core.definition.BuildException;

public abstract class TextIOBase<T> implements TextIO
{
	private Class<T> cls;
	
	public TextIOBase(Class<T> cls)
	{
		this.cls = cls;
	}

	public String name()
  {
    return cls.getName();
  }
  
	@Override
	public String format( Object obj )
	{
		return formatT(cast(obj));
	}

  public Class<T> getIDedClass()
  {
    return getDataType();
  }
 
  public Class<T> getDataType()
  {
  	return cls;
  }
  
  /**
   * Class.cast throws ClassCastException for an object of another type and passes null through.
   */
  public T cast(Object obj)
  {
  	return cls.cast(obj);
  }

  public String toString( T object )
  {
  	return formatT(object);
  }

  /**
   * A BuildException is swallowed and null is returned, so any text that fails to parse yields
   * null.
   */
  public T fromString( String string )
  {
    try
    {
      return parse( string );
    }
    catch ( BuildException e )
    {
      return null;
    }
  }
  
  public abstract String formatT( T object );

	@Override
	public abstract T parse(String x) throws BuildException;


}
