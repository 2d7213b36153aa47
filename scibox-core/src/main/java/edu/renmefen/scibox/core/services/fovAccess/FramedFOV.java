/*
 * Pairs a field of view with a frame code held as an int, which can be given directly or taken
 * from a FrameOfReference's ordinal.
 */
package edu.renmefen.scibox.core.services.fovAccess;

import edu.renmefen.scibox.core.services.fov.FieldOfView;
import edu.renmefen.si.core.definition.PublicFields;

public class FramedFOV implements PublicFields
{
	/**
	 * When built from the enum, this is 0 for heading and 1 for trueNorth, so reordering the enum
	 * changes the stored codes.
	 */
	public int frame;
	
	public FieldOfView fov;

	public FramedFOV ()
	{
	}
	
	public FramedFOV(int frame, FieldOfView fov)
	{
		this.frame = frame;
		this.fov = fov;
	}

	public FramedFOV(FrameOfReference frame, FieldOfView fov)
	{
		this.frame = frame.ordinal();
		this.fov = fov;
	}

	public String toString()
	{
		// Prints the numeric code, not the enum name.
		return frame + " " + fov;
	}
}
