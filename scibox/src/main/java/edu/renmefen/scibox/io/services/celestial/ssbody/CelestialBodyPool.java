/*
 * Dictionary of celestial bodies keyed by name; a body can also be fetched with a CelestialBodyID,
 * using the string from its name() as the key.
 */
package edu.renmefen.scibox.io.services.celestial.ssbody;

import edu.renmefen.scibox.core.definition.frames.CelestialBodyID;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBody;
import edu.renmefen.si.core.services.collection.dict.NamedIDDictionary;

public class CelestialBodyPool extends NamedIDDictionary<CelestialBody> {
	public CelestialBodyPool(String name) {
		super(name);
	}
	
	public CelestialBody get(CelestialBodyID id) {
		return get(id.name());
	}
	
}
