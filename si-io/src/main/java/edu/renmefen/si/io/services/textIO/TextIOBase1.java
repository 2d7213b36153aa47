/*
 * Formats through toString: format prints null as the text "null" without casting, while formatT
 * expects a non-null object.
 */
package edu.renmefen.si.io.services.textIO;

abstract class TextIOBase1<T> extends TextIOBase<T>
{
	public TextIOBase1( Class<T> cls )
	{
		super( cls );
	}

	@Override
	public String format( Object obj )
	{
    if (obj != null)
      return obj.toString();
    return "null";
	}
	
	@Override
	public String formatT( T obj )
	{
			return obj.toString();
	}

}
