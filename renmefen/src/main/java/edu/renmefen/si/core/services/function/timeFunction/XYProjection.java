package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.si.core.services.geometry.XY;

/**
 * Time is passed separately, so one xyz can project differently at different times.
 */
public interface XYProjection
{
	/**
	 * Given a time and a vector, find the appropriate x,y using the defining
	 * projection 
	 * @param timeJ2000
	 * @param xyz
	 * @param buffer
	 */
	public XY get(double timeJ2000, VecXYZ xyz, XY buffer);
	
}
