/*
 * Codec whose write and read steps are lambdas given to the constructor; appendT and parse only
 * forward to them.
 */
package edu.renmefen.si.io.services.byteBuf;

import java.util.function.BiConsumer;
import java.util.function.Function;

class ByteBufIOBase1<T> extends  ByteBufIOBase<T>
{
	private BiConsumer<T,ByteBufEnumerator> appender;
	private Function<ByteBufEnumerator,T> parser;

	
	public ByteBufIOBase1( Class<T> cls,  BiConsumer<T,ByteBufEnumerator> appender, Function<ByteBufEnumerator,T> parser )
	{
		super( cls );
		this.appender = appender;
		this.parser = parser;
	}
		
	@Override
	public void appendT( T obj, ByteBufEnumerator buf )
	{	
		// A null obj goes straight to the appender, unlike in ByteBufIOBase2.
		appender.accept( obj, buf );
	}
	
	@Override
	public T parse( ByteBufEnumerator buf )
	{
		return parser.apply( buf );
	}
}
