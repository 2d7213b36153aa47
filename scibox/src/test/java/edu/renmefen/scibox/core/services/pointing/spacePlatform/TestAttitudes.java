/*
 * Checks spacecraft attitudes against the geometry of a low orbit made through SciBoxInit.route().
 * axis reads one spacecraft axis from an attitude's spacecraft-to-J2000 matrix, and the tests
 * compare those axes with the orbit's position and velocity. Nadir and centric attitudes must aim
 * z at the planet and x along the motion. An inertial hold must not change with time, and an
 * offset must rotate about its given axis. Target tracking must aim z at a ground site.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform;

import edu.renmefen.scibox.core.builders.factory.links.LinkFactory;
import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.scibox.core.definition.models.route.StaticLocation;
import edu.renmefen.scibox.io.builders.init.SciBoxInit;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.UTCCal;
import edu.renmefen.si.core.services.geometry.AxisAngle;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

import org.junit.jupiter.api.Test;

import static java.lang.Math.toRadians;
import static org.junit.jupiter.api.Assertions.*;

/** Spacecraft attitudes on an orbit made through SciBoxInit.route(). */
public class TestAttitudes {
    static final double T0 = UTCCal.getET(2010, 6, 1, 0, 0, 0);

    static SpaceOrbit leo() {
        Planet earth = SciBoxInit.route().getEarth();
        return SciBoxInit.route().createKeplerianOrbit(earth, "LEO700", T0, 0, toRadians(60), 0, 0, 0, earth.orbitalPeriod(700));
    }

    /**
     * i = 0 gives the x axis, 1 gives y, and any other value gives z.
     */
    static VecXYZ axis(SCAttitude acs, double t, int i) {
        MatrixXYZ m = acs.getSC2J(t, new MatrixXYZ());
        return i == 0 ? m.getX(new VecXYZ()) : i == 1 ? m.getY(new VecXYZ()) : m.getZ(new VecXYZ());
    }

    @Test
    public void nadirAndCentricPointAtTheEarthsCentre() {
        SpaceOrbit sv = leo();
        // Nine samples, 700 s apart, spread over about one orbit.
        for (double dt = 0; dt < 6000; dt += 700) {
            double t = T0 + dt;
            BodyState s = sv.bodyState().getBodyState(t);
            VecXYZ down = VecXYZ.create(s.position).negate();
            // the geodetic nadir leans from the centre by at most 0.2 degrees
            assertEquals(0, axis(sv.nadirAttitude(), t, 2).pitch(down), toRadians(0.2));
            assertEquals(0, axis(sv.centricAttitude(), t, 2).pitch(down), 1e-7);
            for (SCAttitude acs : new SCAttitude[] { sv.nadirAttitude(), sv.centricAttitude() }) {
                VecXYZ x = axis(acs, t, 0), y = axis(acs, t, 1), z = axis(acs, t, 2);
                // With unit axes, the triple product is 1 only for a right-handed orthonormal set.
                assertEquals(1, VecXYZ.createCross(x, y).dot(z), 1e-9);   // right-handed and orthonormal
                assertEquals(0, x.dot(z), 1e-9);
                // Keeps x within about 8 degrees of the velocity, since acos 0.99 is 8.1 degrees.
                assertTrue(x.dot(s.velocity) > 0.99 * s.velocity.R());   // x along the motion
            }
        }
        // their source frame is a named frame, not a platform
        assertNull(((SCAttitudeBase) sv.nadirAttitude()).getSpacecraftID());
    }

    @Test
    public void holdOffsetAndTracking() {
        SpaceOrbit sv = leo();
        MatrixXYZ m = new AxisAngle(VecXYZ.createXYZ(1, 2, 3).norm(), 0.7).getMatrix(new MatrixXYZ());
        // Held at a rotation of 0.7 rad about the unit vector along (1, 2, 3). It must give the
        // same matrix at times 5000 s apart.
        InertialHold hold = new InertialHold(m, null);
        assertEquals(m, hold.getSC2J(T0, new MatrixXYZ()));
        assertEquals(m, hold.getSC2J(T0 + 5000, new MatrixXYZ()));

        // ten degrees about the spacecraft x axis: x stays, the boresight tilts by ten degrees
        SCAttitudeOffset off = new SCAttitudeOffset("off", sv.centricAttitude(), new AxisAngle(VecXYZ.UX, toRadians(10)));
        double t = T0 + 1234;
        // A rotation about x leaves x in place and tilts z by exactly the rotation angle.
        assertEquals(0, axis(off, t, 0).pitch(axis(sv.centricAttitude(), t, 0)), 1e-7);
        assertEquals(toRadians(10), axis(off, t, 2).pitch(axis(sv.centricAttitude(), t, 2)), 1e-9);

        SurfacePoint sub = sv.coordinate().getValue(T0 + 1000);
        // The site lies under the ground track at T0 + 1000. At 800 and 1200 s it is away from the
        // sub-satellite point, so tracking must tilt off nadir.
        StaticLocation site = SciBoxInit.route().createStation("SITE", new SurfacePoint(0, sub.coord));
        AimPointTracking track = AimPointTracking.createTargetTrackng("track", LinkFactory.create(sv, site, TWindow.createFixDuration(T0, 3600)));
        for (double dt : new double[] { 800, 1000, 1200 }) {
            // Line of sight from the spacecraft to the site, with both positions taken at the same
            // time.
            VecXYZ los = VecXYZ.create(site.bodyState().position().getValue(T0 + dt)).subtract(sv.bodyState().position().getValue(T0 + dt));
            assertEquals(0, axis(track, T0 + dt, 2).pitch(los), 1e-7);
        }
    }
}
