/*
 * Wraps another attitude under a new name and passes every call through to it. The source frame is
 * the wrapped attitude's, and the target is EME2000.ID.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform;

import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class SCAttitudeConstant extends SCAttitudeBase
{

	private SCAttitude acs;

	public SCAttitudeConstant(String name, SCAttitude acs) {
		super(name, acs.getSourceFrame() );
		this.acs = acs;
	}

	public MatrixXYZ getSC2J(double et, MatrixXYZ sc2j) {
		return acs.getSC2J(et, sc2j);
	}

}// end class SCAttitudeConstant
