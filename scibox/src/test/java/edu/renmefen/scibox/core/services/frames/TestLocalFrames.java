package edu.renmefen.scibox.core.services.frames;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.scibox.io.builders.init.SciBoxInit;
import edu.renmefen.scibox.io.services.tle.TLE;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.J2000.UTCCal;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Local orbital frames, local time of a sun-synchronous node, eclipses of a low orbit. */
public class TestLocalFrames {
    // March equinox 2010: the Sun lies in the equator's plane
    static final double EQUINOX = UTCCal.getET(2010, 3, 20, 17, 32, 0);

    static SpaceOrbit equatorial700() {
        Planet earth = SciBoxInit.route().getEarth();
        return SciBoxInit.route().createKeplerianOrbit(earth, "EQ700", EQUINOX, 0.001, 0, 0, 0, 0, earth.orbitalPeriod(700));
    }

    static VecXYZ col(MatrixXYZ m, int i) {
        return i == 0 ? m.getX(new VecXYZ()) : i == 1 ? m.getY(new VecXYZ()) : m.getZ(new VecXYZ());
    }

    @Test
    public void lvlhAndVvlhAxes() {
        SpaceOrbit sv = equatorial700();
        VVLH vvlh = new VVLH(sv.bodyState());
        for (double t = EQUINOX; t < EQUINOX + 6000; t += 1111) {
            BodyState s = sv.bodyState().getBodyState(t);
            VecXYZ up = VecXYZ.createNorm(s.position), along = VecXYZ.createNorm(s.velocity);
            for (MatrixXYZ m : new MatrixXYZ[] { sv.LVLH().getMatrixXYZ(t), vvlh.getMatrixXYZ(t) }) {
                for (int i = 0; i < 3; i++) {
                    assertEquals(1, col(m, i).R(), 1e-12);
                    assertEquals(0, col(m, i).dot(col(m, (i + 1) % 3)), 1e-12);
                }
                assertEquals(1, VecXYZ.createCross(col(m, 0), col(m, 1)).dot(col(m, 2)), 1e-12);
            }
            MatrixXYZ lvlh = sv.LVLH().getMatrixXYZ(t);
            assertEquals(-1, col(lvlh, 2).dot(up), 1e-12);        // nadir: toward the centre
            assertTrue(col(lvlh, 0).dot(along) > 0.999);           // along-track
            MatrixXYZ v = vvlh.getMatrixXYZ(t);
            assertEquals(1, col(v, 0).dot(along), 1e-12);         // x on the velocity
            assertTrue(col(v, 2).dot(up) > 0.999);                 // z away from the centre
        }
    }

    @Test
    public void sunSynchronousNodeKeepsItsLocalTime() throws Exception {
        // 700 km, 98.19 degrees: the node turns 0.9856 degrees a day with the mean Sun
        SpaceOrbit sv = SciBoxInit.route().createSpaceOrbit("SSO", TLE.create(
                "1 99999U 10001A   10152.00000000  .00000000  00000-0  00000-0 0  9996",
                "2 99999  98.1900 120.0000 0001000  90.0000 270.0000 14.57870000    19"));
        double t0 = UTCCal.getET(2010, 6, 1, 0, 0, 0);
        double lt0 = nodeLocalTime(sv, t0), lt7 = nodeLocalTime(sv, t0 + 7 * 86400);
        // local time is the node's hour angle from the Sun about the spin axis: 12 h + (120 - RA of the Sun) / 15
        VecXYZ sun = VecXYZ.create(sv.getSSBody().SunToBody().getBodyState(t0).position).negate();
        assertEquals(12 + (120 - Math.toDegrees(Math.atan2(sun.y, sun.x))) / 15, lt0, 1.0 / 60);
        // a fixed node would drift 7 x 4 minutes = 28 minutes; this one stays within two
        assertEquals(0, Math.IEEEremainder(lt7 - lt0, 24), 2.0 / 60);
    }

    /** Local time (hours) of the ascending node, measured in the Earth's LocalTime frame. */
    static double nodeLocalTime(SpaceOrbit sv, double t) {
        BodyState s = sv.bodyState().getBodyState(t);
        VecXYZ node = VecXYZ.createCross(VecXYZ.UZ, VecXYZ.createCross(s.position, s.velocity));
        VecXYZ lt = VecXYZ.createMTxV(sv.getSSBody().localTime().getMatrixXYZ(t), node);
        return 12 + Math.atan2(lt.y, lt.x) * 12 / Math.PI;
    }

    @Test
    public void umbraAndPenumbraOfALowOrbit() throws Exception {
        SpaceOrbit sv = equatorial700();
        double period = sv.getOrbitalPeriod();
        TWindow threeOrbits = TWindow.createFixDuration(EQUINOX, 3 * period);
        TWindowVector umbra = sv.findUmbra(threeOrbits), penumbra = sv.findPenumbra(threeOrbits);
        assertTrue(umbra.size() >= 2 && umbra.size() == penumbra.size());
        for (int i = 0; i < umbra.size(); i++) {
            TWindow u = umbra.getTWindow(i), p = penumbra.getTWindow(i);
            if (u.getStartTime() == threeOrbits.getStartTime() || p.getStopTime() == threeOrbits.getStopTime())
                continue;  // cut by the search window
            // asin(6378 / 7078) = 64.3 degrees on each side of midnight: about 35 % of the orbit
            assertEquals(0.35, u.getDuration() / period, 0.01, "umbra " + u);
            double before = u.getStartTime() - p.getStartTime(), after = p.getStopTime() - u.getStopTime();
            assertTrue(before > 0 && before < 30 && after > 0 && after < 30, before + " " + after);
            assertTrue(sv.inUmbra().isTrue(u.getMiddle()));
            assertTrue(sv.inPenumbra().isTrue(p.getStartTime() + before / 2));
            assertFalse(sv.inUmbra().isTrue(p.getStartTime() + before / 2));
            assertFalse(sv.inPenumbra().isTrue(p.getStartTime() - 10));
        }
    }
}
