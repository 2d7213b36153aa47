/*
 * Checks that the route factory builds ideal two-body Earth orbits, one from elements and a period
 * and one from a position and velocity. The first test checks that the radius stays at the
 * semi-major axis the period implies, from a year before the epoch to a year after, and that the
 * state repeats after one period. The second checks the elements recovered from the state, that
 * the epoch state gives back the input, and that periapse comes when Kepler's equation predicts.
 * MU, in km^3/s^2, derives every expected value, and EPOCH is the shared reference time in
 * seconds.
 */
package edu.renmefen.scibox.io.builders.init;

import static org.junit.jupiter.api.Assertions.assertEquals;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.scibox.core.services.bodyState.SpacecraftIDBase;
import edu.renmefen.scibox.core.services.bodyState.orbiting.ConicOrbit;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import org.junit.jupiter.api.Test;

/**
 * Ideal orbits from the route factory.
 */
class TestIdealOrbits
{
    static final double MU = 398600.4418;
    static final double EPOCH = 6.3e8;

    @Test
    void circularOrbitFromPeriod()
    {
        // The last argument is the period in seconds, and getOrbitalPeriod must return it to 1e-9
        // s.
        SpaceOrbit circ = SciBoxInit.route().createKeplerianOrbit("circ", EPOCH, 0, Math.toRadians(51.6), 0.3, 0.2, 0.1, 5400);
        assertEquals(5400, circ.getOrbitalPeriod(), 1e-9);
        // a = (mu (P / 2 pi)^2)^(1/3) = 6652.6 km for Earth
        double year = 365.25 * 86400;
        // Worked value: 5400 / 2 pi = 859.44 s, squared 738,637, times MU gives 2.944e11, whose
        // cube root is 6652.6 km. Times a year away on both sides show that the radius does not
        // drift.
        for (double t : new double[] { EPOCH - year, EPOCH, EPOCH + 1234, EPOCH + year })
            assertEquals(6652.6, circ.bodyState().getBodyState(t, new BodyState()).position.R(), 0.05);
        BodyState s0 = circ.bodyState().getBodyState(EPOCH + 1234, new BodyState());
        BodyState s1 = circ.bodyState().getBodyState(EPOCH + 1234 + 5400, new BodyState());
        // One full period after an arbitrary time, the position must repeat to 1e-6 km, which is 1
        // mm.
        assertEquals(0, s0.position.distance(s1.position), 1e-6);
        // Circular speed is sqrt(MU / a) = sqrt(398600.4418 / 6652.56), about 7.741 km/s.
        assertEquals(Math.sqrt(MU / 6652.56), s0.velocity.R(), 1e-4);
    }

    @Test
    void conicOrbitFromStateHeadingToPeriapse()
    {
        // rp = 7000, ra = 14000 km: a = 10500, e = 1/3; true anomaly -90 degrees, inclined 30 degrees
        double a = 10500, e = 1.0 / 3, p = a * (1 - e * e), inc = Math.toRadians(30);
        // At true anomaly -90 degrees the radius equals p = 10500 * 8/9 = 9333.33 km. The
        // perifocal velocity is sqrt(MU / p) times (1, e), so vp is the transverse part and vp * e
        // the radial part.
        double vp = Math.sqrt(MU / p);
        // The orbit plane is the x-y plane tilted 30 degrees about x, so r lies along the tilted
        // -y axis.
        VecXYZ r = new VecXYZ(0, -p * Math.cos(inc), -p * Math.sin(inc));
        // The radial part points against r, so the state falls toward periapse.
        VecXYZ v = new VecXYZ(vp, vp * e * Math.cos(inc), vp * e * Math.sin(inc));
        // The cast is needed because create with a spacecraft ID is called on SSBodyRouteFactory.
        // It throws ClassCastException if route() returns another type.
        SSBodyRouteFactory factory = (SSBodyRouteFactory) SciBoxInit.route();
        // The window of EPOCH +/- 1e5 s covers the periapse time checked further down, about 1562
        // s after the epoch.
        ConicOrbit orbit = factory.create(new SpacecraftIDBase("sv"), "test", new TWindow(EPOCH - 1e5, EPOCH + 1e5),
                                          EPOCH, new BodyState(r, v));

        assertEquals(a, orbit.getSemiMajorAxis(), 1e-6);
        assertEquals(e, orbit.getEccentricity(), 1e-12);
        assertEquals(inc, orbit.getInclination(), 1e-12);
        // n = sqrt(MU / a^3) is about 5.868e-4 rad/s, giving a period of about 10708 s.
        assertEquals(2 * Math.PI * Math.sqrt(a * a * a / MU), orbit.getMeanOrbitalPeriod(), 1e-6);
        BodyState s = orbit.getBodyState(EPOCH, new BodyState());
        assertEquals(0, s.position.distance(r), 1e-6);
        assertEquals(0, s.velocity.distance(v), 1e-9);
        // periapse is reached after the mean anomaly grows from E - e sin E, E = -acos(e)
        double E = -Math.acos(e);
        // E = -acos(1/3) = -1.2310 and M = E - e sin E = -0.9167, so periapse comes 0.9167 /
        // 5.868e-4, about 1562 s, after the epoch.
        double toPeriapse = -(E - e * Math.sin(E)) / Math.sqrt(MU / (a * a * a));
        // The periapse radius is a(1 - e) = 10500 * 2/3 = 7000 km.
        assertEquals(7000, orbit.getBodyState(EPOCH + toPeriapse, new BodyState()).position.R(), 1e-3);

        // an equatorial orbit at periapse on the -y axis comes back where it started
        VecXYZ rq = new VecXYZ(0, -7000, 0);
        // The speed sqrt(MU(1 + e) / rp) is the periapse speed for the same e, at right angles to
        // rq. This gives zero inclination and zero true anomaly, where the ascending node is
        // undefined.
        ConicOrbit equatorial = factory.create(new SpacecraftIDBase("eq"), "test", new TWindow(EPOCH - 1e5, EPOCH + 1e5),
                                               EPOCH, new BodyState(rq, new VecXYZ(Math.sqrt(MU * (1 + e) / 7000), 0, 0)));
        assertEquals(0, equatorial.getBodyState(EPOCH, new BodyState()).position.distance(rq), 1e-6);
    }
}
