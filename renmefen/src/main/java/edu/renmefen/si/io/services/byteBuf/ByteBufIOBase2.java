/*
 * Lambda-backed codec like ByteBufIOBase1, but its parser may throw BuildException, which parse
 * passes on, and a null object never reaches the appender.
 */
package edu.renmefen.si.io.services.byteBuf;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.FunctionWithExceptionT;

import java.util.function.BiConsumer;

class ByteBufIOBase2<T> extends ByteBufIOBase<T>
{
	private BiConsumer<T,ByteBufEnumerator> appender;
	private FunctionWithExceptionT<ByteBufEnumerator,T,BuildException> parser;
	
	public ByteBufIOBase2( Class<T> cls,  BiConsumer<T,ByteBufEnumerator> appender, FunctionWithExceptionT<ByteBufEnumerator,T,BuildException> parser )
	{
		super( cls );
		this.appender = appender;
		this.parser = parser;
	}
		
	@Override
	public void appendT( T obj, ByteBufEnumerator buf )
	{
		if ( obj != null )
		{
			appender.accept( obj, buf );
		}
		
		else
		{
			// A null is written as a single 0; parse adds no flag, so the parser must recognise
			// that 0 itself.
			buf.append( 0 );
		}
	}
	
	
	
	
	@Override
	public T parse( ByteBufEnumerator buf ) throws BuildException
	{
		return parser.build( buf );
	}
}
