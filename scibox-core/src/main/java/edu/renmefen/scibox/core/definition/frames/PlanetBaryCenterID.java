package edu.renmefen.scibox.core.definition.frames;

/**
 * The major planet and Pluto centers-of-mass.
 *
 */
public enum PlanetBaryCenterID implements EphemerisID
{
	/**
	 * PlanetID.getBaryCenterID builds these names as the planet name plus "Center". Renaming a
	 * constant here breaks that lookup.
	 */
	MercuryCenter,
	VenusCenter,
	EarthCenter,
	MarsCenter,
	JupiterCenter,
	SaturnCenter,
	UranusCenter,
	NeptuneCenter,
	PlutoCenter;
	
	/**
	 * @return the solar system barycenter.
	 */
	public SolarSystemBaryCenter getBaryCenterID()
	{
		// Every planet center reports the same single solar system barycenter instance.
		return SolarSystemBaryCenter.ID;
	}
}
