package edu.renmefen.si.core.services.J2000;

/**
 * A class that contains ET and can convert to other formats.
 */
public interface EphemerisTime {
    /**
     * Set the time
     * @param et ephemeris time to set
     */
    public void setET(double et);
    /**
     * Get the ephemeris time
     * @return ephemeris time
     */
    public abstract double getET();
}
