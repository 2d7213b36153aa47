package edu.renmefen.scibox.core.services.schedule.platform.acs;

import edu.renmefen.scibox.core.services.pointing.spacePlatform.InertialHold;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

import org.junit.jupiter.api.Test;

import static java.lang.Math.toRadians;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Attitude schedule with slews. Two inertial holds 30 degrees apart at 0.5 deg/s take 60 s to
 * slew, plus the model's 5 s settling: 65 s.
 */
public class TestACSSchedule {
    static final double T0 = 3.0e8;
    final InertialHold a = new InertialHold(MatrixXYZ.create(), null);
    final InertialHold b = new InertialHold(MatrixXYZ.createZRotate(toRadians(30)), null);

    ACSSchedule twoTasks() throws Exception {
        ACSSchedule acs = new ACSSchedule("acs", new SimpleSlewModelBuilder(null, toRadians(0.5)), a);
        acs.addTask(new ACSTask(new TWindow(T0, T0 + 100), a, "A", ""));
        acs.addTask(new ACSTask(new TWindow(T0 + 200, T0 + 300), b, "B", ""));
        return acs;
    }

    static double angle(MatrixXYZ m1, MatrixXYZ m2) {
        return m1.getX(new VecXYZ()).pitch(m2.getX(new VecXYZ()));
    }

    @Test
    public void slewsBetweenTasksFarEnoughApart() throws Exception {
        ACSSchedule acs = twoTasks();
        assertEquals(T0 + 165, acs.estimateTStable(T0 + 100, a, b), 0.05);
        assertFalse(acs.isSlewing(T0 + 50));
        assertTrue(acs.isSlewing(T0 + 160));
        assertFalse(acs.isSlewing(T0 + 170));
        assertFalse(acs.isSlewing(T0 + 250));
        // halfway through the slew the spacecraft has turned half way
        MatrixXYZ mid = acs.getSCAttitude().getSC2J(T0 + 132.5, new MatrixXYZ());
        assertEquals(toRadians(15), angle(mid, MatrixXYZ.create()), toRadians(0.1));
        assertEquals(0, angle(acs.getSC2J(T0 + 180, new MatrixXYZ()), MatrixXYZ.createZRotate(toRadians(30))), 1e-7);
    }

    @Test
    public void tooCloseIsAConflict() throws Exception {
        ACSSchedule acs = twoTasks();
        ACSTask close = new ACSTask(new TWindow(T0 + 330, T0 + 400), a, "C", "");
        assertTrue(acs.hasConflict(close, 0));
        ACSSlewConflictDiagnosis diag = (ACSSlewConflictDiagnosis) acs.getSchedulingDiagnosis(close, 0);
        assertEquals(-35, diag.getTStableMargin(), 0.05);
        assertEquals(-35, diag.getTsendMargin(), 0.05);
        assertThrows(ACSSchedulingException.class, () -> acs.addTask(close));
        assertFalse(acs.reserve(close, 0));
        assertEquals(2, acs.size());
        // a pad widens the slew gap on both sides
        ACSTask later = new ACSTask(new TWindow(T0 + 370, T0 + 400), a, "D", "");
        assertFalse(acs.hasConflict(later, 0));
        assertTrue(acs.hasConflict(later, 10));
    }

    @Test
    public void freeSlotsLeaveRoomToSlew() throws Exception {
        ACSSchedule acs = twoTasks();
        TWindowVector free = acs.findFreeSlot(new TWindow(T0, T0 + 600), a, 0);
        assertEquals(2, free.size());
        // after A, staying on A until B needs 65 s to slew away: free until 135
        assertEquals(T0 + 100, free.getStartTime(0), 0.05);
        assertEquals(T0 + 135, free.getStopTime(0), 0.05);
        // after B, back on A 65 s later
        assertEquals(T0 + 365, free.getStartTime(1), 0.05);
        assertEquals(T0 + 600, free.getStopTime(1), 0.05);
        // a window opening during the slew back to A after the last task starts pad after it settles
        assertEquals(T0 + 375, acs.findFreeSlot(new TWindow(T0 + 350, T0 + 600), a, 10).getStartTime(0), 0.05);
        // no inverted slots: the gap before B lies before the window, the fit before B after its end
        assertEquals(1, acs.findFreeSlot(new TWindow(T0 + 250, T0 + 600), a, 0).size());
        assertEquals(0, acs.findFreeSlot(new TWindow(T0 + 120, T0 + 150), b, 0).size());
    }

    @Test
    public void emplaceTrimsOrRemovesOverlaps() throws Exception {
        // from inside A to inside B on B's attitude: A has no room left to slew and goes, B starts later
        ACSSchedule acs = twoTasks();
        assertEquals(0, acs.emplace(new ACSTask(new TWindow(T0 + 50, T0 + 250), b, "N", ""), 0));
        // on A's own attitude there is no slew, so A just ends where the new task starts
        acs = twoTasks();
        acs.emplace(new ACSTask(new TWindow(T0 + 50, T0 + 150), a, "M", ""), 0);
        assertEquals(T0 + 50, acs.getStopTime(0), 1e-6);
    }

    @Test
    public void reservedTaskIsSeenBySlewQueries() throws Exception {
        ACSSchedule acs = twoTasks();
        assertFalse(acs.isSlewing(T0 + 320));   // after the last task: held on B
        assertTrue(acs.reserve(new ACSTask(new TWindow(T0 + 500, T0 + 600), a, "E", ""), 0));
        assertTrue(acs.isSlewing(T0 + 320));    // now slewing from B back to A
    }
}
