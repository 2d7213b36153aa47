/*
 * Contract for a track format: isMyFormat tells whether text is in this format, and create builds
 * a named route from it or throws BuildException.
 */
package edu.renmefen.scibox.io.services.terrestrialRoute;

import edu.renmefen.scibox.core.services.navigation.WayPointRouteModel;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.NamedID;

public interface TrackLoader extends NamedID
{
	boolean isMyFormat(StringBuffer sb);
	WayPointRouteModel create(String name, StringBuffer sb) throws BuildException;
}
