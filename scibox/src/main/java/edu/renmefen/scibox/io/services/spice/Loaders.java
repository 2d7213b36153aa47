/*
 * Gathers static helpers: a shared SPKReader, lookups from a PlanetID to its DE402 orbit, its IAU
 * body or a newly created Planet, and resource URL lookups through ResourceLoader.
 */
package edu.renmefen.scibox.io.services.spice;

import edu.renmefen.scibox.core.builders.factory.celestial.DE402Orbit;
import edu.renmefen.scibox.core.builders.factory.celestial.IAUPlanet;
import edu.renmefen.scibox.core.builders.factory.celestial.IAUPlanetBody;
import edu.renmefen.scibox.core.definition.frames.PlanetID;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.io.services.spice.spk.SPKReader;
import edu.renmefen.si.core.services.classUtil.ResourceLoader;

import java.net.URL;

public class Loaders
{
	public static final SPKReader spk = new SPKReader();

	public static DE402Orbit planetOrbit(PlanetID id)
	{
		return DE402Orbit.valueOf(id);
	}
	
	public static IAUPlanetBody IAUPlanet(PlanetID id)
	{
		return IAUPlanetBody.valueOf(id);

	}
	
	public static Planet getPlanet(PlanetID id)
	{
		// Looks up IAUPlanet by the constant name of id, so IAUPlanet needs a constant with the
		// same name as each PlanetID passed here.
		return IAUPlanet.valueOf(id.name()).create();
	}
	

	
    /**
     * Searches relative to Loaders; use the two-argument form to search from another class.
     */
    public static URL load(String filename)
    {
    	return ResourceLoader.findResource(Loaders.class, filename);
    }
    
    public static URL load(Class<?> clz, String filename)
    {
    	return ResourceLoader.findResource(clz, filename);
    }
	
}
