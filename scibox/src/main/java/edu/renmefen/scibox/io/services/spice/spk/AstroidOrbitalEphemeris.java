package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.frames.EME2000;
import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.scibox.core.services.bodyState.BodyStateFunctionBase;
import edu.renmefen.scibox.core.services.bodyState.ids.SunID;
import edu.renmefen.scibox.core.services.bodyState.orbiting.ConicOrbit;
import edu.renmefen.si.core.definition.StringID;
import edu.renmefen.si.core.services.J2000.TWindow;

/**
 * The AstroidOrbitalEphemeris is a class which wraps a ConicOrbit
 * representing an Astroid.<P>
 * 
 * 
 */
public class AstroidOrbitalEphemeris extends BodyStateFunctionBase
{
    /**
     * GM value in km^3/s^2 for the Sun.<P>
     * 
     */
    private static double SOLAR_GM = 1.3272448769E11;


    /**
     * The ConicOrbit defining this Astroid Orbital Orbital Ephemeris.<p>
     * 
     */
    ConicOrbit orbit;

    /**
     * Constructor
     *
     * @param name The Astroid Name.
     * @param twindow - window of time this Conic Orbit supports
     * @param epoch - time of the epoch
     * @param meanAnomaly - offset in radians from the perihelion in the plane of the ecliptic
     * @param argPerihelion - rotation in radians of the Ellipse in the plane of the ecliptic from the periapsis
     * @param raAscendingNode - right ascension of the ascending node.
     * @param inclination - inclination of the orbit in radians
     * @param eccentricity - eccentricty of the orbit
     * @param semiMajorAxis - length of the semiMajorAxis in km
     */
    public AstroidOrbitalEphemeris(String name,
                                   TWindow twindow,
                                   double epoch,
                                   double meanAnomaly,
                                   double argPerihelion,
                                   double raAscendingNode,
                                   double inclination,
                                   double eccentricity,
                                   double semiMajorAxis)
   {
        // States are produced in the EME2000 frame, centred on the Sun as set below.
        super(EME2000.ID);

        set(SunID.Sun, new AstroidEphemerisID(name), "ASTORB", twindow);

        // eccentricity should never be 1.0 but, but just in case

        if (eccentricity != 1.0)
        {
            // Mean motion n = sqrt(GM/a^3) in rad/s. For a = 1 AU = 149597870.691 km, n is about
            // 1.991E-7 rad/s, a period of about 3.156E7 s (one year).
            double meanMotion = Math.sqrt(SOLAR_GM/semiMajorAxis) / semiMajorAxis;

            // An orbit is built only when eccentricity is not exactly 1.0. Otherwise orbit stays
            // null and getBodyState returns buf untouched.
            orbit = new ConicOrbit(SunID.Sun,
                                   new AstroidEphemerisID(name),
                                   EME2000.ID, "ASTORB",
                                   twindow, 
                                   semiMajorAxis,
                                   eccentricity,
                                   inclination,
                                   raAscendingNode,
                                   argPerihelion,
                                   meanAnomaly,
                                   epoch,
                                   meanMotion);
        }
    }

    /**
     * Returns buf unchanged when there is no orbit or the eccentricity is 1.0. Callers then
     * receive whatever buf already held.
     */
    @Override
    public BodyState getBodyState(double et, BodyState buf)
    {
        if (orbit != null && orbit.getEccentricity() != 1.0)
        {
            return orbit.getBodyState(et, buf);
        }
        return buf;
    }

    /**
     * class implementing EphemerisID for an Astroid whose orbit is
     * defined in the ASTROID File
     * 
     */
    class AstroidEphemerisID extends StringID implements EphemerisID
    {
        /**
         * Inner, non-static class, so each ID keeps a reference to its enclosing ephemeris. The
         * asteroid name is the ID string.
         */
        public AstroidEphemerisID(String name)
        {
            super(name);
        }
    }
}
