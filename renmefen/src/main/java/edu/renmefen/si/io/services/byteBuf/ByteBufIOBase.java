/*
 * Ties a ByteBufIO codec to one class: append passes cast(obj) to the typed appendT, and
 * subclasses supply appendT and parse.
 */
package edu.renmefen.si.io.services.byteBuf;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.collection.dict.ClassOperator;

/**
 *  I/O client is responsible for field ordering.
 */
public abstract class ByteBufIOBase<T> extends ClassOperator<T> implements ByteBufIO
{
	int fieldID;
	
	public ByteBufIOBase( Class<T> cls )
	{
		super( cls );
		// The ID is the hash of the fully qualified class name, so codecs built for the same class
		// share one ID.
		fieldID = cls.getName().hashCode();
	}
		
	@Override
	public int getFieldID()
	{
		return fieldID;
	}
	
	
	@Override
	public void append(Object obj, ByteBufEnumerator buf)
	{
		appendT( cast( obj ), buf );
	}
	
	
	
	protected abstract void appendT( T obj, ByteBufEnumerator buf );

	
	@Override
	abstract public T parse( ByteBufEnumerator buf ) throws BuildException;
}
