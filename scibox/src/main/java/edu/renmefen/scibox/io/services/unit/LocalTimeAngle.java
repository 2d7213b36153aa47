package edu.renmefen.scibox.io.services.unit;

public class LocalTimeAngle
{
	// Formats an angle in radians as local time hh:mm:ss.sss (full circle = 24 hours)
	public static String tohhmmsssss(double ang)
	{
	    // One wrap only; angles below -2π stay negative.
	    if (ang < 0.0) {
			ang += 2.0 * Math.PI;
	    }
		ang = (ang / (2.0 * Math.PI)) * 24.0;
		int hh = (int) ang;
		ang = (ang - hh) * 60.0;
		int mm = (int) ang;
		ang = (ang - mm) * 60.0;
		return String.format("%02d:%02d:%06.3f", hh, mm, ang);
	}

	// Formats an angle in radians as signed degrees dd:mm:ss.sss
	public static String toddmmsssss(double ang)
	{
		// Sign is kept apart because truncation of a small negative angle gives dd = 0, which
		// cannot carry the minus sign.
		double sgn = Math.signum(ang);
		ang = sgn < 0.0 ? -ang : ang;
		ang = Math.toDegrees(ang);
	    int dd = (int) ang;
	    ang = (ang - dd) * 60.0;
	    int mm = (int) ang;
	    ang = (ang - mm) * 60.0;
	    String tt = String.format(
	    			sgn < 0.0 ? "-%02d:%02d:%06.3f" : "%02d:%02d:%06.3f",
	    			dd, mm, ang);
	    return tt;
	}

}
