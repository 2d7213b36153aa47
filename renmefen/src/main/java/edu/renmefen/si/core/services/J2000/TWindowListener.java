/*
 * State listener that is also handed a time window through setTWindow.
 */
package edu.renmefen.si.core.services.J2000;

import edu.renmefen.si.core.services.state.StateListener;

public interface TWindowListener extends StateListener
{	
	public abstract void setTWindow(TWindow stateTWindow);
}
