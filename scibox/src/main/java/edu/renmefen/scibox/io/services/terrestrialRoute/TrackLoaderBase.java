/*
 * Shared base for the track formats. Subclasses supply parse, create wraps the parsed waypoints in
 * a WayPointRouteModel with the loader's body, and isMyFormat reports whether parse succeeds.
 * isMyFormat does a full parse, so calling it before create parses the text twice.
 */
package edu.renmefen.scibox.io.services.terrestrialRoute;

import edu.renmefen.scibox.core.definition.bodyState.WayPoints;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.core.services.navigation.WayPointRouteModel;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.StringID;

public abstract class TrackLoaderBase extends StringID implements
		TrackLoader
{
	/**
	 * Body passed to every route this loader creates and available to subclass parsers.
	 */
	protected SSBody ssbody;

	protected TrackLoaderBase(final String name, final SSBody ssbody)
	{
		super(name);
		this.ssbody = ssbody;
	}

	@Override
	public WayPointRouteModel create(String name, StringBuffer sb)
			throws BuildException
	{
		return new WayPointRouteModel(name, ssbody, parse(sb));
	}

	protected abstract WayPoints parse(StringBuffer sb) throws BuildException;

	@Override
	public boolean isMyFormat(StringBuffer sb)
	{
		try
		{
			parse(sb);
			return true;
		}
		catch(final BuildException e)
		{
			return false;
		}
	}

}
