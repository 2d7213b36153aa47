/*
 * Builds a pool named "IAU Bodies" holding every IAUPlanetBody planet, then the Moon, then each
 * MarsMoon and SaturnMoon, added in that order.
 */
package edu.renmefen.scibox.io.services.celestial.ssbody;

import edu.renmefen.scibox.core.builders.factory.celestial.IAUPlanetBody;
import edu.renmefen.scibox.io.services.celestial.IAUCelestialBody.EarthMoonBody;
import edu.renmefen.scibox.io.services.celestial.IAUCelestialBody.MarsMoon;
import edu.renmefen.scibox.io.services.celestial.IAUCelestialBody.SaturnMoon;

public class IAUBodyPool extends CelestialBodyPool {
	private static final long serialVersionUID = -7893257509093052357L;
	/**
	 * The constructor is private, so callers only get a pool already filled by createIAUModel.
	 */
	private IAUBodyPool() { super("IAU Bodies"); }
	
	public static IAUBodyPool createIAUModel() {
		IAUBodyPool pool = new IAUBodyPool();
		for(IAUPlanetBody planet : IAUPlanetBody.values()) {
			pool.addItem(planet.create());
		}
		pool.addItem(EarthMoonBody.Moon);
		for(MarsMoon moon : MarsMoon.values()) {
			pool.addItem(moon.create());
		}
		for(SaturnMoon moon : SaturnMoon.values()) {
			pool.addItem(moon.create());
		}
		
		return pool;
	}

}
