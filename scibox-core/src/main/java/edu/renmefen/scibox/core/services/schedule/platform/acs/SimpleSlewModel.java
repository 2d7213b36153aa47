/*
 * Models a slew as a linear rotation from acs0's matrix at t0 to acs1's matrix at t1, sampling
 * each attitude at its own time and using acs0's source frame.
 */
package edu.renmefen.scibox.core.services.schedule.platform.acs;

import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.scibox.core.services.pointing.spacePlatform.LinearRotation;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class SimpleSlewModel extends LinearRotation
{


	public SimpleSlewModel(double t0, SCAttitude acs0, double t1, SCAttitude acs1)
	{
		super(acs0.getSourceFrame());


		set(t0, acs0.getSC2J(t0, new MatrixXYZ()),
				t1, acs1.getSC2J(t1, new MatrixXYZ()));


	}

}
