/*
 * Contract for testing field-of-view access at a single time and for finding the windows of access
 * inside a search window, to a given tolerance.
 */
package edu.renmefen.scibox.core.services.fovAccess;

import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowList;

public interface FOVAccess 
{
	public boolean withinFOV(double t);

	public TWindowList findWithinFOV(TWindow searchWindow, double tolerance) throws SearchException;
}
