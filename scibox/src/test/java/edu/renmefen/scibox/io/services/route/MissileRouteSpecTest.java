/*
 * Builds a missile flight path with MissileRouteSpec from a launch point to a target and checks
 * its shape. It must start at the launch time and place with zero speed and end on the target. It
 * must reach the boost altitude at the end of segment 0 with its bearing held, jump at no segment
 * boundary, and cruise at the set altitude and speed in segment 3. The spec's public fields are
 * set before create is called.
 */
package edu.renmefen.scibox.io.services.route;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.core.definition.models.route.FlightPath;
import edu.renmefen.scibox.io.builders.init.SciBoxInit;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.si.core.services.geometry.XY;
import edu.renmefen.si.core.services.unit.SpeedUnit;

import org.junit.jupiter.api.Test;

import static java.lang.Math.toRadians;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class MissileRouteSpecTest
{
    @Test
    void flightLeavesLaunchClimbsToBoostAndReachesTarget() throws Exception
    {
        Planet earth = SciBoxInit.route().getEarth();
        MissileRouteSpec spec = new MissileRouteSpec();
        // Altitudes are in km, the same unit as the coordinate heights they are compared with
        // below.
        spec.boostAltitude = 20;
        spec.cruiseAltitude = 4;
        spec.cruiseSeparation = 10;
        // Mach 3 is converted to internal speed units, which is the unit the cruise speed check
        // reads back.
        spec.cruiseSpeed = SpeedUnit.mach.toInternal(3.0);
        spec.terminalSeparation = 1;
        spec.deviation = new XY[] { new XY(0.2, 0.2), new XY(0.5, 0.1) };
        // Launch is at longitude -76.9 and latitude 39.2 degrees, and the target at longitude -70
        // and latitude 35 degrees.
        SurfacePoint launch = new SurfacePoint(0, toRadians(-76.9), toRadians(39.2));
        SurfacePoint target = new SurfacePoint(0, toRadians(-70), toRadians(35));
        double tLaunch = 1000;
        FlightPath f = spec.create(earth, "m", tLaunch, launch, target);

        assertEquals(tLaunch, f.getStartTime());
        // The path must start within 1 m of the launch point and end within 1 m of the target.
        assertEquals(0, VecXYZ.createSubtract(f.bcfPosition().getValue(tLaunch), earth.getBCFPosition(launch)).R(), 1e-3);
        assertEquals(0, VecXYZ.createSubtract(f.bcfPosition().getValue(f.getStopTime()), earth.getBCFPosition(target)).R(), 1e-3);
        assertEquals(0.0, f.getNavState(tLaunch).speed);
        // the boost segment ends at the boost altitude, and no segment starts away from where the last ended
        assertEquals(spec.boostAltitude, f.getCoordinate(f.getSegmentWindow(0).getStopTime()).h, 0.01);
        // the boost keeps its bearing up to its end
        double tBoost = f.getSegmentWindow(0).getStopTime();
        // The bearing one second before the end of the boost must match the bearing at its end to
        // 0.01.
        assertEquals(f.getNavState(tBoost - 1).bearing, f.getNavState(tBoost).bearing, 0.01);
        for (int i = 1; i < f.getNumberOfSegment(); i++)
        {
            double t = f.getSegmentWindow(i).getStartTime();
            // Positions 1e-6 s before and after each boundary must differ by less than 0.1 km.
            double jump = VecXYZ.createSubtract(f.bcfPosition().getValue(t - 1e-6), f.bcfPosition().getValue(t + 1e-6)).R();
            assertTrue(jump < 0.1, "segment " + i + " starts " + jump + " km from the previous end");
        }
        // cruise at the cruise altitude and speed
        double tMid = f.getSegmentWindow(3).getStartTime() + 10;
        assertEquals(spec.cruiseAltitude, f.getCoordinate(tMid).h, 1e-6);
        assertEquals(spec.cruiseSpeed, f.getNavState(tMid).speed, 1e-3);
    }
}
