/*
 * Declares the field of view, maximum solar incident angle and IFOV that this kind of payload
 * model exposes.
 */
package edu.renmefen.scibox.core.services.payloadModel;

import edu.renmefen.scibox.core.definition.payload.PayloadModel;
import edu.renmefen.scibox.core.services.fov.FieldOfView;

public interface EOModel extends PayloadModel
{
	FieldOfView getFOV();
	
	double getMaxSolarIncidentAngle();

	double getIFOV();

}
