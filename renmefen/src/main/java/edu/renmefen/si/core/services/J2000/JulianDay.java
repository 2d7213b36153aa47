package edu.renmefen.si.core.services.J2000;

/**
 * Computing the Julian calendar date
 */
public class JulianDay {

    /**
     * Base Julian day
     */
    public static double JD0 = 2451545.0;
    /**
     * MJD = JD - 2400000.5, so an MJD day starts at midnight.
     */
    public static double MJD_OFFSET = 2400000.5; // Linear conversion
    /**
     * Equals 51544.5, the MJD of the J2000 epoch.
     */
    public static double JD_MJD_DIFF = JD0 - MJD_OFFSET;

    /**
     * Conversion
     * @param jd Julian days
     * @return j2000
     */
    public static double JDtoJ2000(double jd) {
        // JD 2451546.0 gives 86400 s.
        return (jd-JD0)*J2000.DAY;
    }

    /**
     * Convert j2000 to Julian day
     * @param j2000sec
     * @return
     */
    public static double J2000toJD(double j2000sec) {
        return j2000sec/J2000.DAY + JD0;
    }

    /**
     * Convert modified Julian date to j2000
     * @param mjd Modified Julian day
     * @return j2000
     */
    public static double MJDtoJ2000(double mjd) {
        return (mjd-JD_MJD_DIFF)*J2000.DAY;
    }

    /**
     * Convert j2000 to Modified Julian day
     * @param j2000sec
     * @return
     */
    public static double J2000toMJD(double j2000sec) {
        return j2000sec/J2000.DAY + JD_MJD_DIFF;
    }
}
