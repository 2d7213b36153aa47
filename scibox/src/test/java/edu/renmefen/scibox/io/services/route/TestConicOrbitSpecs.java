/*
 * Builds orbits from two element descriptions about the route factory's Earth and checks them
 * against closed-form ellipse geometry. Each test fills a spec's public fields, creates the orbit,
 * and passes it to assertGeometry with the semi-major axis, eccentricity, inclination and period
 * those fields imply. assertGeometry samples the radius over one period to find periapse and
 * apoapse. It then checks inclination, vis-viva energy and angular momentum at one instant, and
 * that the state repeats one period later.
 */
package edu.renmefen.scibox.io.services.route;

import static org.junit.jupiter.api.Assertions.assertEquals;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.scibox.core.services.bodyState.orbiting.ConicOrbit;
import edu.renmefen.scibox.io.builders.init.SciBoxInit;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import org.junit.jupiter.api.Test;

/**
 * ConicOrbitSpec2 and ConicElement1 about the route factory's Earth. Angles are set in radians,
 * as the fields hold them once read.
 */
class TestConicOrbitSpecs
{
    /**
     * Gravitational parameter in km^3/s^2; the energy, angular momentum and period checks hold
     * only if the Earth the orbits are built about uses this same value.
     */
    static final double MU = 398600.4418;
    /**
     * Every sample time in assertGeometry is an offset from this epoch, so each spec must be given
     * the same one.
     */
    static final double EPOCH = 6.3e8;

    @Test
    void specFromMeanMotion()
    {
        ConicOrbitSpec2 spec = new ConicOrbitSpec2();
        spec.routeID = "molniya-like";
        spec.eccentricity = 0.1;
        spec.inclination = Math.toRadians(63.4);
        spec.epoch = EPOCH;
        // A mean motion of 2π/7200 rad/s is a 7200 s period; with MU that gives a semi-major axis
        // of about 8059 km.
        spec.meanMontion = 2 * Math.PI / 7200;
        spec.rightAscension = 1;
        spec.longitudeOfPeriapse = 2;
        spec.meanLongitude = 0.3;
        SpaceOrbit orbit = spec.createSpaceOrbit(SciBoxInit.route().getEarth());

        // a from the period: (mu (P / 2 pi)^2)^(1/3)
        double a = Math.cbrt(MU * Math.pow(7200 / (2 * Math.PI), 2));
        assertEquals(7200, orbit.getOrbitalPeriod(), 1e-9);
        assertGeometry(orbit.bodyState(), a, 0.1, spec.inclination, 7200);
    }

    @Test
    void elementsFromAxes()
    {
        ConicElement1 el = new ConicElement1();
        el.routeID = "axes";
        el.semiMajor = 10000;
        el.semiMinor = 8000;
        el.inclination = Math.toRadians(20);
        el.epoch = EPOCH;
        // sqrt(MU / a^3) with a = 10000 km, so a^3 = 1e12, makes the mean motion agree with the
        // axes: a period of about 9952 s.
        el.meanMontion = Math.sqrt(MU / 1e12);
        ConicOrbit orbit = el.create(SciBoxInit.route().getEarth());

        // b / a = 0.8 gives e = 0.6: periapse 4000 km, apoapse 16000 km
        assertGeometry(orbit, 10000, 0.6, el.inclination, 2 * Math.PI / el.meanMontion);
    }

    static void assertGeometry(BodyStateFunction orbit, double a, double e, double inc, double period)
    {
        double min = Double.MAX_VALUE, max = 0;
        // 2000 samples over one period; the tolerance of a thousandth of a in the next checks
        // allows for the true extremes falling between samples.
        for (int k = 0; k < 2000; k++) {
            double r = orbit.getBodyState(EPOCH + k * period / 2000, new BodyState()).position.R();
            min = Math.min(min, r);
            max = Math.max(max, r);
        }
        assertEquals(a * (1 - e), min, 1e-3 * a);
        assertEquals(a * (1 + e), max, 1e-3 * a);
        BodyState s = orbit.getBodyState(EPOCH + 1234, new BodyState());
        VecXYZ h = VecXYZ.createCross(s.position, s.velocity);
        // Inclination is the angle between the angular momentum vector and the z axis.
        assertEquals(inc, Math.acos(h.z / h.R()), 1e-9);
        // vis-viva and the angular momentum of the ellipse
        assertEquals(-MU / (2 * a), s.velocity.R() * s.velocity.R() / 2 - MU / s.position.R(), 1e-6);
        // For a = 10000 and e = 0.6 this is sqrt(MU * 6400), about 50510 km^2/s.
        assertEquals(Math.sqrt(MU * a * (1 - e * e)), h.R(), 1e-6 * h.R());
        BodyState later = orbit.getBodyState(EPOCH + 1234 + period, new BodyState());
        // One period on, the position must come back to within 1e-6.
        assertEquals(0, s.position.distance(later.position), 1e-6);
    }
}
