/*
 * Builds terrestrial access for a SpaceEO, feeding its FOV and IFOV to the parent constructor and
 * keeping the payload so observer can return it.
 */
package edu.renmefen.scibox.core.services.fovAccess;

import edu.renmefen.scibox.core.definition.models.links.SpaceOrbitTerrestrialLink;
import edu.renmefen.scibox.core.services.payload.SpaceEO;
import edu.renmefen.si.core.definition.BuildException;

public class SpaceEOAccessBase extends SpaceFOVTerrestrialAccess   
{
	private SpaceEO eo;

	public SpaceEOAccessBase(SpaceOrbitTerrestrialLink link, SpaceEO eo, double maxSearchWindowSize) throws BuildException 
	{
		// The payload is read for the super call, so a null eo fails here before any field is set.
		super(link, eo.getFOV(), eo.getIFOV(), maxSearchWindowSize);
		this.eo = eo;
	}

	public SpaceEO observer () 
	{
		return eo;
	}
}
