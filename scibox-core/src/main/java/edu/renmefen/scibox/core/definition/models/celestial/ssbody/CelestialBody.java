package edu.renmefen.scibox.core.definition.models.celestial.ssbody;

import static java.lang.Math.PI;
import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

import edu.renmefen.scibox.core.definition.frames.CelestialBodyID;
import edu.renmefen.scibox.core.definition.models.celestial.shape.Simple3DShape;
import edu.renmefen.si.core.definition.NamedID;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public interface CelestialBody extends NamedID {
    public Simple3DShape getShape();

    public CelestialBodyTransform getBodyTransform();

    public CelestialBodyID getBodyID();

    public VecXYZ getSurfaceVelocity(VecXYZ position, VecXYZ wind);

    /** Mean body radius, transform from altitude to radius **/
    public double getBodyRadius();

    /**
     * G * M * 10^-9, units are kilometers^3 / seconds^2 * 10^-9
     */
    public double mu();

    /**
     * Semi-major axis, solved by Kepler's third law, units are kilometers
     * 
     * @param meanMotion
     *            units are radians/second
     */
    public default double semiMajorAxis(double meanMotion) {
        // Inverse of meanMotion: a = (mu / n^2)^(1/3), measured from the body centre. A zero
        // meanMotion divides by zero and gives infinity.
        return pow(mu() / meanMotion / meanMotion, 1.0 / 3.0);
    }

    /**
     * Mean motion (orbital frequency), solved by Kepler's third law, units are
     * radians/second
     * 
     * @param semiMajorAxis
     *            units are kilometers
     */
    public default double meanMotion(double semiMajorAxis) {
        // Kepler's third law, n = sqrt(mu / a^3). The argument must be the distance from the body
        // centre, not an altitude.
        return sqrt(mu() / (semiMajorAxis * semiMajorAxis * semiMajorAxis));
    }

    /**
     * Mean orbital period, solved by Kepler's third law, units are seconds
     * 
     * @param semiMajorAltitude
     *            units are kilometers
     */
    public default double orbitalPeriod(double semiMajorAltitude) {
        // The altitude becomes a semi-major axis by adding the mean radius before solving, so the
        // period is 2*pi / n.
        return 2 * PI / meanMotion(semiMajorAltitude + getBodyRadius());
    }

    /**
     * Mean orbital altitude, solved by Kepler's third law, units are km
     * 
     * @param orbitalPeriod
     *            units are seconds
     */
    public default double orbitalAltitude(double orbitalPeriod) {
        // Inverse of orbitalPeriod. The mean radius is subtracted at the end, so the result is an
        // altitude above the mean surface.
        double meanMotion = 2 * PI / orbitalPeriod;
        return semiMajorAxis(meanMotion) - getBodyRadius();
    }
}
