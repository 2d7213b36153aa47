package edu.renmefen.scibox.core.services.payloadModel;

import edu.renmefen.scibox.core.definition.payload.PayloadModel;
import edu.renmefen.scibox.core.services.fov.FieldOfView;
import edu.renmefen.si.core.definition.Range2D;

/**
 * Payload model giving swath fields of view, a squint angle, an off-nadir range and which sides
 * can be used.
 */
public interface SARModel extends PayloadModel
{
	public FieldOfView[] getSwathFOV();
	
	/***
	 * This is the squint angle in radians.  It represents the angle
	 * of the line-of-sight vector inside of the platform base coordinate system (bcs)
	 * xy plane.  One needs to rotate this a bit to get to payload coordinates.
	 * @return squint angle in radians
	 */
	double squintAngle();
	
	Range2D offNadirRange();
	
	boolean leftSide();
	
	boolean rightSide();
	
}
