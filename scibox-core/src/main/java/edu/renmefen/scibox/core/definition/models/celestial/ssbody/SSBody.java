package edu.renmefen.scibox.core.definition.models.celestial.ssbody;

import static java.lang.Math.cos;
import static java.lang.Math.toRadians;

import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * A body of the solar system placed relative to the Sun, with lighting, local time, eclipse and
 * surface geometry helpers.
 */
public interface SSBody extends AstronomicalObject, CelestialBody {

    public Sun getSun();

    public FrameID getBaseInertialFrame();

    /** Gets a function relative position of this body to the sun */
    public BodyStateFunction SunToBody();

    /** Gets the time function to transform from the barycenter to the body frame. */
    public MatrixXYZFunction solarBodyOrbit();

    /** Gets the localtime of the TDB surface fixed vector. Assumes HCS is BCF */
    public MatrixXYZFunction localTime();

    /** Gets surface solar incident of the input UTP point */
    public double getSurfaceSolarIncident(double tdbSeconds, VecUTP utp);
    
    /** Gets the eclipse shadow FOVs */
    public SolarEclipse solarEclipse();

    public default SurfacePoint getCoordinate(VecXYZ bcf, double latitudeTolerance) {
        return getShape().getCoordinate(bcf, latitudeTolerance);
    }

    /**
     * 0.001 degrees expressed in radians. It is handed to the shape when a body-fixed vector is
     * converted to a coordinate.
     */
    public static final double LATITUDE_TOLERANCE = toRadians(0.001);
    public default SurfacePoint getCoordinate(VecXYZ bcf) {
        return getShape().getCoordinate(bcf, LATITUDE_TOLERANCE);
    }

    public default VecXYZ getBCFPosition(SurfacePoint coord) {
        return getShape().getCentricPosition(coord);
    }

    public default VecXYZ getBCFPosition(VecUTP coord) {
        return getShape().getSurfacePosition(coord);
    }

    /** Gets the {@link MatrixXYZ} to transform from the horizontal coordinate reference frame to the body fixed at the given x,y on the face of this body */
    public default MatrixXYZ getHCS2BCF(SurfacePoint coordinate) {
        // A new matrix is passed as the output buffer on every call.
        return getShape().getHcsToBcf(coordinate, new MatrixXYZ());
    }
    
    public default double getRotationalSpeed(VecXYZ bcf) {
        // R*cos(theta) is the distance from the spin axis when theta is measured from the equator.
        // For example, R = 6378 km at theta = 60 degrees gives 3189 km, which is then multiplied
        // by the mean rotation rate.
        double r = bcf.R() * cos(bcf.theta());
        return r * getBodyTransform().getMeanRotationRate();
    }

    public default StaticPoint createStaticSurface(SurfacePoint coord) {
        return new StaticPoint(this, coord);
    }

    public default StaticPoint createStaticSurface(VecXYZ bcfPos) {
        return new StaticPoint(this, bcfPos);
    }

    public double getCurvedDistance(SurfacePoint from, SurfacePoint to);

    public double getCurvedDistance(VecUTP from, VecUTP to);
    
}
