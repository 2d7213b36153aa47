/*
 * Ephemeris identifier backed by a plain name string through StringID.
 */
package edu.renmefen.scibox.core.services.bodyState;

import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.si.core.definition.StringID;

public class EphemerisIDBase extends StringID implements EphemerisID {
	public EphemerisIDBase(String name) {
		super(name);
	}
}
