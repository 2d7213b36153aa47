package edu.renmefen.scibox.core.definition.models.celestial.stars;

import edu.renmefen.si.core.services.geometry.VecUTP;

public class StarCoordinate
{
    public static VecUTP convert(int hh, int min, double sec, int latdeg, int latmin, double latsec)
    {
        // Hours, minutes and seconds become radians at π/12 per hour, so 6h 30m 0s gives about
        // 1.70 rad.
        double ra = ((double) hh + (double) min / 60.0 + sec / 3600.0) * Math.PI / 12.;

        // Integer degrees cannot carry the sign of a declination between -1 and 0 degrees.
        double dec = Math.toRadians(
                (Math.abs(latdeg) + (double) latmin / 60.0 + latsec / 3600.0) * (latdeg < 0 ? -1.0 : 1.0));

        return new VecUTP(ra, dec);
    }
}
