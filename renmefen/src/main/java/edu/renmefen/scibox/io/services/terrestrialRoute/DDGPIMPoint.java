/*
 * A mutable record of a time, a surface coordinate and coarse, speed and distance values; toString
 * prints the time as a UTC calendar date followed by the other fields.
 */
package edu.renmefen.scibox.io.services.terrestrialRoute;

import edu.renmefen.si.core.services.J2000.UTCCal;
import edu.renmefen.si.core.services.geometry.VecUTP;

public class DDGPIMPoint {
	public VecUTP coord;
	public double t;
	public double coarse;
	public double speed;
	public double distance;
	
	@Override
	public String toString()
	{
		return new UTCCal(t)+" "+coord+" "+coarse+" "+speed+" "+distance;		
	}
}
