/*
 * Describes a ground station that can serve as an ephemeris target, with a time-dependent position
 * and descriptive properties.
 */
package edu.renmefen.scibox.core.builders.factory.dsnStation;

import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public interface GroundStation extends EphemerisID {

	/**
	 * Callers in this document pass a new buffer and treat the result as the Earth-fixed station
	 * position.
	 */
	VecXYZ getPosition(double et, VecXYZ buf);
	
	String getName();
	
	String getFacility();
	
	double getAntennaSize();
	
}
