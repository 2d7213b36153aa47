/*
 * Holds a route at one surface point with a fixed heading, zero speed and the Park state at every
 * time. One constructor derives the heading from a bearing, the other derives the bearing from a
 * heading. Both store the pair, so the getters return them unchanged.
 */
package edu.renmefen.scibox.core.services.navigation;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.core.definition.models.route.RouteMovement;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class ParkMovement extends RouteMovementBase {

    private SurfacePoint pt0;
    private double bearing;
    private MatrixXYZ heading;

    public ParkMovement(SSBody earth, SurfacePoint pt0, double bearing) {
        super(earth);

        this.pt0 = pt0;
        this.bearing = bearing;

        heading = getHeading2BCF(pt0, bearing);
    }

    public ParkMovement(SSBody earth, SurfacePoint pt, MatrixXYZ heading) {

        super(earth);

        this.pt0 = pt;
        this.heading = heading;
        // Uses the inherited conversion, so the stored bearing stays consistent with the given
        // heading.
        this.bearing = getBearing(pt, heading);
    }

    @Override
    public RouteMovement.State getState(double t) {
        return RouteMovement.State.Park;
    }

    @Override
    public SurfacePoint getCoordinate(double t) {
        return pt0;
    }

    @Override
    public double getBearing(double t) {
        return bearing;
    }

    @Override
    public double getSpeed(double t) {
        return 0;
    }

    @Override
    public MatrixXYZ getHeading2BCF(double t) {
        return heading;
    }
}
