package edu.renmefen.si.io.services.textIO;

/**
 * @name File Config &amp; Command Formatters 
 * @category Factories
 */
public interface TextFormatter 
{
	/**
	 * Formats any object as text. Implementations decide what types they take.
	 */
	public String format( Object x );
}
