package edu.renmefen.scibox.core.definition.frames;

import edu.renmefen.si.core.definition.StringID;

/**
 * An Ephemeris source representing the center of the solar system.
 * 
 *
 */
public class SolarSystemBaryCenter extends StringID implements EphemerisID
{
	/** Construct SolarSystemBaryCenter singleton. */
	private SolarSystemBaryCenter()
	{
		// The stored ID string is "SolarSystemCenter", not the class name. The constructor is
		// private, so ID is the only instance.
		super("SolarSystemCenter");
	}

	/** Instance. */
	public static final SolarSystemBaryCenter ID = new SolarSystemBaryCenter();
}
