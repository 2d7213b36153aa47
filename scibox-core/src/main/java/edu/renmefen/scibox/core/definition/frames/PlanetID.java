package edu.renmefen.scibox.core.definition.frames;

/**
 * The eight major planets and Pluto.
 *
 */
public enum PlanetID implements CelestialBodyID
{
	Mercury,
	Venus,
	Earth,
	Mars,
	Jupiter,
	Saturn,
	Uranus,
	Neptune,
	Pluto;
	
	/**
	 * Lookup by name.
	 * 
	 * @param name Name of planet to lookup.
	 * 
	 * @return Planet with this name, or null.
	 */
	public static PlanetID lookup(String name)
	{
		for (PlanetID planet : PlanetID.values())
		{
			// This is an exact, case-sensitive match. A null name never equals any constant, so
			// null returns null.
			if (planet.name().equals(name))
				return planet;
		}
		return null;
	}
	
	/**
	 * @return the specific BaryCenterID of this planet.
	 */
	public PlanetBaryCenterID getBaryCenterID()
	{
		// Builds the constant name by text, e.g. Mars gives "MarsCenter". If the two enums' names
		// drift apart, valueOf throws IllegalArgumentException.
		return PlanetBaryCenterID.valueOf(this.name() + "Center");
	}
}
