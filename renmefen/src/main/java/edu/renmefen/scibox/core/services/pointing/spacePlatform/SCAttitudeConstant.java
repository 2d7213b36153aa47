/*
 * Wraps another attitude under a new name, reusing its source frame and returning its orientation
 * unchanged at every time.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform;

import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class SCAttitudeConstant extends SCAttitudeBase
	{
	private	SCAttitude	acs;
	
	public SCAttitudeConstant(String name, SCAttitude acs)
		{
		super(name, acs.getSourceFrame());
		
		this.acs = acs;
		}
	
	@Override
	public MatrixXYZ getSC2J(double et, MatrixXYZ sc2j)
		{
		return acs.getSC2J(et, sc2j);
		}
	}
