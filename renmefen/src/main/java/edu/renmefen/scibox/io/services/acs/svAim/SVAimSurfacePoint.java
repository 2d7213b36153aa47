/*
 * Aims at a point on the target body's surface, given by an altitude, a longitude and a latitude.
 * createFunc places a StaticPoint on the trajectory's body and builds, once, a function that gives
 * that point's BCI position minus the spacecraft position. The returned aim normalizes this line
 * of sight at each time. The public fields are read only while createFunc runs, so changing them
 * later needs a new createFunc call.
 */
package edu.renmefen.scibox.io.services.acs.svAim;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.StaticPoint;
import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.scibox.io.services.acs.SVAim;
import edu.renmefen.scibox.io.services.acs.SVAimSpec;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.si.io.services.annotation.VarFormat;
import edu.renmefen.si.io.services.annotation.VarTitle;
import edu.renmefen.si.io.services.textIO.Unit;
import edu.renmefen.si.io.services.textIO.VarUnit;

/**
 * SVAimSpec that aims at the point on the surface of the target body described by
 * the SurfacePoint h/lon/lat parameters.  Longitude and latitude are shown in degrees but held in radians.<p>
 */
public class SVAimSurfacePoint implements SVAimSpec {
    @VarTitle("Altitude (km)")
    public double h = 0;
    @VarTitle("Longitude")
    @VarFormat("%9.4f")
    @VarUnit(Unit.deg)
    public double longitude = Math.toRadians(-76.8972);
    @VarTitle("Latitude")
    @VarFormat("%8.4f")
    @VarUnit(Unit.deg)
    public double latitude = Math.toRadians(39.1653);

    public SVAimSurfacePoint() {}

    /**
     * Copies h and the two angles from the surface point. phi becomes longitude and theta becomes
     * latitude, which matches the order used to rebuild the VecUTP in createFunc.
     */
    public SVAimSurfacePoint(SurfacePoint surface) {
        h = surface.h;
        longitude = surface.phi();
        latitude = surface.theta();
    }

    @Override
    public SVAim createFunc(SpaceTrajectory sv) {
        StaticPoint pt = new StaticPoint(sv.getSSBody(), new SurfacePoint(h, new VecUTP(longitude, latitude)));
        final VecXYZFunction look = pt.bciPosition().createSubTract(sv.bodyState().position());

        return new SVAimBase<SVAimSurfacePoint>(this, sv) {
            @Override
            public VecXYZ getXYZ(double t, VecXYZ v) {
                return look.getValue(t, v).norm();
            }
        };
    }
}
