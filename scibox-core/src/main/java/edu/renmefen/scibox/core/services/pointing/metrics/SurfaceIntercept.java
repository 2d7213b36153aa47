/*
 * An observed search that exposes surface-intercept geometry over time: the intercept vector,
 * solar direction, surface local time, an HCSt frame, and the solar incidence, line-of-sight
 * incidence and solar phase angles.
 */
package edu.renmefen.scibox.core.services.pointing.metrics;

import edu.renmefen.scibox.core.services.frames.HCSt;
import edu.renmefen.si.core.services.function.timeFunction.AngleTimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;

public interface SurfaceIntercept extends Observed{

	public VecXYZFunction solarDirection();
	public VecXYZFunction surfaceLocalTime();
	public HCSt hcs( );
	public AngleTimeFunction solarIncident();
	
	public VecXYZFunction surfaceIntercept();
	
	public AngleTimeFunction losIncident();
	
	public AngleTimeFunction solarPhase();
	
}
