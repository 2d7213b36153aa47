package edu.renmefen.scibox.core.services.fovAccess;

import edu.renmefen.scibox.core.builders.factory.links.LineOfSightAccess;
import edu.renmefen.scibox.core.builders.factory.links.LinkFactory;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.scibox.core.definition.models.route.StaticLocation;
import edu.renmefen.scibox.core.services.fov.CircularFOV;
import edu.renmefen.scibox.core.services.links.TerrestrialSpaceOrbitLinkBase;
import edu.renmefen.scibox.io.builders.init.SciBoxInit;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowList;
import edu.renmefen.si.core.services.J2000.UTCCal;
import edu.renmefen.si.core.services.schedule.task.TaskTSchedule;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** FOV access windows from orbit and from the ground, against the line-of-sight windows. */
public class TestFOVAccess {
    static final double T0 = UTCCal.getET(2010, 6, 1, 0, 0, 0);
    static final TWindow DAY = TWindow.createFixDuration(T0, 86400);

    /** Each FOV window lies inside one line-of-sight window and is shorter than it. */
    private static void inside(TWindowList fov, TWindowList los) {
        assertTrue(fov.size() >= 1);
        for (int i = 0; i < fov.size(); i++) {
            TWindow w = fov.getTWindow(i);
            int j = los.findContainEQIndex(w.getMiddle());
            assertTrue(j >= 0, "window " + w + " outside the line of sight");
            TWindow pass = los.getTWindow(j);
            assertTrue(w.getStartTime() >= pass.getStartTime() - 0.1 && w.getStopTime() <= pass.getStopTime() + 0.1);
            assertTrue(w.getDuration() > 0 && w.getDuration() < pass.getDuration() / 4, w + " in " + pass);
        }
    }

    @Test
    public void nadirConeFromOrbitAndZenithConeFromGround() throws Exception {
        Planet earth = SciBoxInit.route().getEarth();
        SpaceOrbit leo = SciBoxInit.route().createKeplerianOrbit(earth, "LEO700", T0, 0, Math.toRadians(60), 0, 0, 0, earth.orbitalPeriod(700));
        // a target right under the ground track, three hours in
        SurfacePoint sub = leo.coordinate().getValue(T0 + 3 * 3600);
        StaticLocation target = SciBoxInit.route().createStation("TARGET", new SurfacePoint(0, sub.coord));
        TWindowList los = LineOfSightAccess.create(leo, target, DAY, 0.01);

        SpaceFOVTerrestrialAccess fromOrbit = new SpaceFOVTerrestrialAccess(LinkFactory.create(leo, target, DAY), new CircularFOV(Math.toRadians(10)), 1e-5, 3600);
        TWindowList seen = fromOrbit.findWithinFOV(DAY, 0.01);
        inside(seen, los);
        assertTrue(fromOrbit.withinFOV(seen.getTWindow(0).getMiddle()));
        assertFalse(fromOrbit.withinFOV(seen.getTWindow(0).getStartTime() - 10));
        // the pass three hours in holds the 5 degree half cone: about 2 x 700 tan 5 / 7 km/s = 17 s
        int k = seen.findContainEQIndex(T0 + 3 * 3600);
        assertTrue(k >= 0);
        assertEquals(17.5, seen.getTWindow(k).getDuration(), 3);

        TerrestrialFOVSpaceOrbitAccess fromGround = TerrestrialFOVSpaceOrbitAccess.createRelation(
                new TerrestrialSpaceOrbitLinkBase(target, leo, DAY), new CircularFOV(Math.toRadians(10)));
        TWindowList up = fromGround.findWithinFOV(DAY, 0.01);
        inside(up, los);
        k = up.findContainEQIndex(T0 + 3 * 3600);
        assertTrue(k >= 0);
        // 5 degrees from the zenith at 700 km is 61 km on the ground: about 17 s again
        assertEquals(17.5, up.getTWindow(k).getDuration(), 3);
        assertTrue(fromGround.withinFOV(T0 + 3 * 3600));
        assertFalse(fromGround.withinFOV(up.getTWindow(k).getStopTime() + 10));
        // built without a window size and given the same schedule, it finds the same windows
        TaskTSchedule<FramedFOV> sch = new TaskTSchedule<FramedFOV>("TARGET");
        sch.addTask(DAY, new FramedFOV(FrameOfReference.heading, new CircularFOV(Math.toRadians(10))));
        TerrestrialFOVSpaceOrbitAccess bare = new TerrestrialFOVSpaceOrbitAccess(new TerrestrialSpaceOrbitLinkBase(target, leo, DAY));
        bare.setSchedule(sch);
        assertEquals(up.size(), bare.findWithinFOV(DAY, 0.01).size());
    }
}
