package edu.renmefen.si.core.services.J2000;

/**
 * Class to handle GPS time
 *
 */
public class GPS {

    /**
     * Ephemeris time of the GPS epoch, where GPS time is 0
     */
    private static double t0 = UTC.getET(1980,6,0,0,0.0);

    /**
     * Get ephemeris time from GPS
     * @param gps
     * @return
     */
    public static double getET(double gps) { return gps+t0;}

    /**
     * Get GPS time from ET
     * @param et
     * @return
     */
    public static double getGPS(double et) { return et - t0;}
}
