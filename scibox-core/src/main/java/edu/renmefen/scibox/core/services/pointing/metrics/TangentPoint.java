/*
 * An observed search that exposes tangent-point geometry over time: the tangent-point vector, a
 * matching surface-point function, altitude, and the solar incidence and solar phase angles at
 * that point.
 */
package edu.renmefen.scibox.core.services.pointing.metrics;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePointFunction;
import edu.renmefen.si.core.services.function.timeFunction.AngleTimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;

public interface TangentPoint extends Observed {

	public VecXYZFunction tangentPoint();
	public SurfacePointFunction surfacePoint();
	
	public TimeFunction altitude();
	
	public AngleTimeFunction solarIncident();
	
	public AngleTimeFunction solarPhase();
	
}
