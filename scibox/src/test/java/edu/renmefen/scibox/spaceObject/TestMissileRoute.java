/*
 * Fills a missile route spec with hand-set altitudes, separations, speed and two deviation points.
 * It builds a flight path over Earth from a named location to a given surface point, then prints
 * its time window and the navigation state every 10 time steps. Nothing is asserted, so the test
 * passes when creation and sampling throw nothing.
 */
package edu.renmefen.scibox.spaceObject;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.models.route.FlightPath;
import edu.renmefen.scibox.io.builders.init.SciBoxInit;
import edu.renmefen.scibox.io.services.astroModel.APL;
import edu.renmefen.scibox.io.services.route.MissileRouteSpec;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.geometry.XY;
import edu.renmefen.si.core.services.schedule.task.SchedulingException;
import edu.renmefen.si.core.services.unit.SpeedUnit;

import org.junit.jupiter.api.Test;

//==============================================================================
public class TestMissileRoute {

    /**
     * Can a missile flight path be created and sampled?
     */
    @Test
    public void testRoute() throws SchedulingException, BuildException, SearchException {
        MissileRouteSpec route = new MissileRouteSpec();
        route.boostAltitude = 20;
        route.cruiseAltitude = 4;
        route.cruiseSeparation = 10;
        // Mach 3 is converted to the internal speed unit before it is stored, so the spec holds
        // internal units.
        route.cruiseSpeed = SpeedUnit.mach.toInternal(3.0);
        route.terminalSeparation = 1;
        route.deviation = new XY[] { new XY(0.2, 0.2), new XY(0.5, 0.1) };

        // The start time is TestSV.t0, which comes from TestSet. The start point is APL.LOCATION's
        // surface point, and the target's two angles are converted from degrees to radians.
        FlightPath route3 = route.create(SciBoxInit.astro().createEarth(), "Test", TestSV.t0, APL.LOCATION.surfacePoint,
                new SurfacePoint(0.0, Math.toRadians(-128), Math.toRadians(20)));

        System.out.println(route3.getTWindow());

        double tEnd = route3.getStopTime();
        // The loop stops before tEnd, so the state exactly at the stop time is never printed.
        for(double t = route3.getStartTime(); t < tEnd; t += 10) {
            System.out.println(route3.getNavState(t));
        }
    }

}
//==============================================================================
