/*
 * Functional interface that turns a T into its String form.
 */
package edu.renmefen.si.io.services.textIO;

@FunctionalInterface
public interface Formatter<T>
{
	public String format(T x);
}
