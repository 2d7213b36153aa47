/*
 * A TLEOrbiter whose state function is always an SGP4OrbitingStateFunction. The copy constructor
 * reuses the source's function and planet rather than building new ones.
 */
package edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate2;

import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.io.services.tle.TLE;
import edu.renmefen.scibox.io.services.tle.TLEOrbiter;

public class Sgp4J2KOrbiter extends TLEOrbiter {

    public Sgp4J2KOrbiter(Planet earth, String name, TLE tle) 
	{
		 super(earth, new SGP4OrbitingStateFunction(name, tle));
	}
    
    protected Sgp4J2KOrbiter(Sgp4J2KOrbiter orbiter) 
    {
    		super((Planet) orbiter.getSSBody(), orbiter.bodyState());
    }

    
    /* (non-Javadoc)
     * @see edu.renmefen.scibox.io.services.tle.TLEOrbiter#bodyState()
     */
    @Override
    public SGP4OrbitingStateFunction bodyState() 
    {
        // The cast holds because both constructors pass an SGP4OrbitingStateFunction to the
        // superclass.
        return (SGP4OrbitingStateFunction)super.bodyState();
    }
}
