/*
 * Static helpers that convert between surface points, bearings, distances and speeds on a body.
 * Each one works in body-centred vectors and uses the body's local horizontal frame at a point to
 * map those vectors to and from bearings.
 */
package edu.renmefen.scibox.core.services.navigation;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class NavigationUtil {

    public static MatrixXYZ getHeading2BodyFix(SSBody earth, SurfacePoint pt, double bearing) {

        MatrixXYZ hcs2BodyFix = earth.getHCS2BCF(pt);

        return hcs2BodyFix.MxZRotate(bearing);
    }

    public static double getBearing(SSBody earth, SurfacePoint pt, SurfacePoint dest) {
        MatrixXYZ hcs2BodyFix = earth.getHCS2BCF(pt);
        VecXYZ pos1 = earth.getBCFPosition(pt);
        VecXYZ direction = earth.getBCFPosition(dest).subtract(pos1);

        // The direction is the straight chord through the body, not the surface path; phi ignores
        // its vertical part.
        return hcs2BodyFix.MTxV(direction).phi();
    }

    public static MatrixXYZ getHeading2BodyFix(Planet earth, VecUTP pt, double bearing) {

        MatrixXYZ hcs2BodyFix = earth.getHCS2BCF(pt);

        return hcs2BodyFix.MxZRotate(bearing);
    }

    public static double getAngularRate(Planet earth, double t0, SurfacePoint pt0, double t1, SurfacePoint pt1) {

        //position vector from center of the body to the current surface point
        VecXYZ pos0 = earth.getBCFPosition(pt0);
        VecXYZ pos1 = earth.getBCFPosition(pt1);

        double thet = pos1.pitch(pos0);

        // If t1 equals t0, the double division gives an infinite or NaN rate.
        return thet / (t1 - t0);
    }

    public static SurfacePoint getPosition(Planet earth, SurfacePoint pt, double bearing, double distance) {

        MatrixXYZ hcs2BodyFix = earth.getHCS2BCF(pt);
        VecXYZ rV = VecXYZ.createRLP(distance, 0, bearing).MXV(hcs2BodyFix);

        // The step runs along the tangent plane, and only its direction is projected back onto the
        // surface. On a sphere, a distance equal to the radius moves 45° of arc, not one radian.
        VecXYZ pos1 = earth.getBCFPosition(pt).add(rV);

        return earth.getSurfaceCoordinate(pos1.createUTP());
    }

    public static double getSpeed(SSBody earth, double t0, SurfacePoint pt0, double t1, SurfacePoint pt1) {

        //position vector from center of the body to the current surface point
        VecXYZ pos0 = earth.getBCFPosition(pt0);
        VecXYZ pos1 = earth.getBCFPosition(pt1);

        double rate = pos1.pitch(pos0) / (t1 - t0);
        VecXYZ midPos = pos0.add(pos1).scale(0.5);

        // The chord midpoint lies below the surface. For two points 90° apart, its radius is r/√2
        // ≈ 0.707r, which scales the speed down.
        return midPos.R() * rate;
    }
}
