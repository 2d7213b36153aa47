/*
 * Returns the same stored rotation at every time, set into the caller's buffer.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform;

import edu.renmefen.scibox.core.definition.frames.PlatformID;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class InertialHold extends SCAttitudeBase {

	MatrixXYZ hold;
	
	public InertialHold() {
		// With no arguments, it holds the matrix from MatrixXYZ.create() and has a null platform
		// ID as its source frame.
		this(MatrixXYZ.create(),null);
	}
	
	public InertialHold(MatrixXYZ hold, PlatformID id) {
		super( "InertialHold", id);
		this.hold = hold;
	}

	public MatrixXYZ getSC2J(double et, MatrixXYZ sc2j) {
		return sc2j.setTo(hold);
	}

}
