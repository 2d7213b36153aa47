/*
 * Mutable record of one parsed track point: coord, ephemeris time t, and the coarse, speed and
 * distance values. toString prints t as a UTC calendar date.
 */
package edu.renmefen.scibox.io.services.terrestrialRoute;

import edu.renmefen.si.core.services.J2000.UTCCal;
import edu.renmefen.si.core.services.geometry.VecUTP;

public class DDGPIMPoint
{
    public VecUTP coord;
    public double t;
    public double coarse;
    public double speed;
    public double distance;

	@Override
	public String toString()
	{
		return String.valueOf(new UTCCal(t)) + " " + coord+" "+coarse+" "+speed+" "+distance;
	}

}
