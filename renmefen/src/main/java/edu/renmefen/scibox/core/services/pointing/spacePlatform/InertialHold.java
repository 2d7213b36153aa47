/*
 * Returns one fixed orientation for every time, written into the caller's buffer.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform;

import edu.renmefen.scibox.core.definition.frames.PlatformID;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class InertialHold extends SCAttitudeBase
	{
	MatrixXYZ hold;

	/**
	 * Holds MatrixXYZ.create() with a null platform id.
	 */
	public InertialHold()
		{
		this(MatrixXYZ.create(), null);
		}

	public InertialHold(MatrixXYZ hold, PlatformID id)
		{
		super("InertialHold", id);
		this.hold = hold;
		}

	@Override
	public MatrixXYZ getSC2J(double et, MatrixXYZ sc2j)
		{
		return sc2j.setTo(hold);
		}
	}
