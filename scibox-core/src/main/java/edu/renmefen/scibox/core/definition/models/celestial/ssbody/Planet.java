/*
 * Extends a solar-system body with orbital period, semi-major axis and mass, and with surface
 * geometry on SurfacePoint or UTP inputs: positions, normals, horizontal-to-body-fixed matrices,
 * distances, bearings and travel along a bearing. getBody narrows the returned model to
 * PlanetBody.
 */
package edu.renmefen.scibox.core.definition.models.celestial.ssbody;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public interface Planet extends SSBody {

    public double getOrbitalPeriod();

    public double getSemiMajorAxis();

    public double getMass();

    @Override
    public PlanetBody getBody();

    public SurfacePoint getSurfaceCoordinate(VecUTP utp);

    public VecXYZ getSurfaceNormal(VecUTP utp);

    public MatrixXYZ getHCS2BCF(VecUTP utp);

    /**
     * Redeclaring this without a body makes SSBody's shape-based default abstract here, so every
     * Planet implementation must supply its own.
     */
    @Override
    public MatrixXYZ getHCS2BCF(SurfacePoint coordinate);

    public double getDistance(SurfacePoint from, SurfacePoint to);

    public double getAngularDistance(SurfacePoint from, SurfacePoint to);

    @Override
    public double getCurvedDistance(SurfacePoint from, SurfacePoint to);

    @Override
    public double getCurvedDistance(VecUTP from, VecUTP to);
    
    public double getBearing(SurfacePoint from, SurfacePoint to);

    public SurfacePoint getPosition(SurfacePoint start, double bearing, double distance);
}
