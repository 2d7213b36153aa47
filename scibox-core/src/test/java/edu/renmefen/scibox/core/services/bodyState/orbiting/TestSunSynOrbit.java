package edu.renmefen.scibox.core.services.bodyState.orbiting;

import static org.junit.jupiter.api.Assertions.assertEquals;

import edu.renmefen.scibox.core.builders.factory.celestial.DE402Orbit;
import edu.renmefen.scibox.core.builders.factory.celestial.StandardInertialFrame;
import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.services.bodyState.SpacecraftIDBase;
import edu.renmefen.scibox.core.services.bodyState.ids.SunID;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import org.junit.jupiter.api.Test;

class TestSunSynOrbit
{
    @Test
    void nodeKeepsItsAngleToTheSun()
    {
        double mu = 398600.4418, a = 7078, t0 = 6.3e8, inc = Math.toRadians(98.2);
        double n = Math.sqrt(mu / (a * a * a));
        BodyStateFunction sunToEarth = DE402Orbit.Earth.getOrbit();
        SunSynOrbit orbit = new SunSynOrbit(sunToEarth, new SpacecraftIDBase("sso"),
                                            new TWindow(t0 - 1e8, t0 + 1e8), a, 0.5, inc, n);

        VecXYZ[] node = new VecXYZ[2];
        double[] sunAngle = new double[2];
        for (int k = 0; k < 2; k++) {
            double t = t0 + k * 30 * 86400;
            BodyState s = orbit.getBodyState(t, new BodyState());
            assertEquals(a, s.position.R(), 1e-6);
            // circular speed n a, with a period of 2 pi sqrt(a^3 / mu)
            assertEquals(n * a, s.velocity.R(), 2e-3);
            BodyState earth = sunToEarth.getBodyState(t, new BodyState());
            VecXYZ pole = VecXYZ.createCross(earth.position, earth.velocity).norm();
            VecXYZ h = VecXYZ.createCross(s.position, s.velocity).norm();
            // inclination to the plane of the Earth's orbit, the frame the elements are given in
            assertEquals(inc, pole.pitch(h), 1e-9);
            node[k] = VecXYZ.createCross(pole, h);
            sunAngle[k] = node[k].pitch(earth.position);
        }
        assertEquals(sunAngle[0], sunAngle[1], 1e-6);
        // the node turns with the Sun's apparent motion, about 0.9856 degrees a day
        assertEquals(30 * 0.9856, Math.toDegrees(node[0].pitch(node[1])), 1.5);

        // The Earth's orbit: semi-minor axis b = a sqrt(1 - e^2), at the epoch and at t0.
        KeplerianOrbit earthOrbit = DE402Orbit.Earth.getOrbit();
        double b = earthOrbit.getSemiMajorAxis() * Math.sqrt(1 - Math.pow(earthOrbit.getEccentricity(), 2));
        assertEquals(b, earthOrbit.getSemiMinorAxis(), 1e-3);
        assertEquals(earthOrbit.getSemiMinorAxis(t0), earthOrbit.getSemiminorAxis(t0), 1e-3);

        // At periapse at the epoch the radius is a0 (1 - e0), however far the epoch is from t = 0.
        KeplerianOrbit drifting = new KeplerianOrbit(SunID.Sun, new SpacecraftIDBase("k"), StandardInertialFrame.EME2000, "",
                new TWindow(0, 2e6), 7000, 0.1, 0, 0, 0, 0, 1e6, 0, 1e-8, 0, 0, 0, 1e-3);
        assertEquals(6300, drifting.getBodyState(1e6, new BodyState()).position.R(), 1e-6);
    }
}
