/*
 * Minimal read access to time windows: a count and lookup by position.
 */
package edu.renmefen.si.core.services.J2000;

public interface TWindowArray 
{
	//==========================================================================================
	public abstract TWindow getTWindow(int index);

	public abstract int size();
}
