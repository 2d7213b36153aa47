/*
 * Gives a rotation matrix for a given time, using a buffer that the caller supplies.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform;

import edu.renmefen.si.core.definition.NamedID;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public interface AttitudeOffset extends  NamedID {

	public MatrixXYZ getOffset( double time, MatrixXYZ buf );
	
}
