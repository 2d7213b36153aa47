package edu.renmefen.scibox.core.builders.factory.celestial;

import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.models.celestial.shape.Ellipsoid;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.PlanetBody;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Sun;
import edu.renmefen.scibox.core.services.frames.HCSt;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * getShape casts the body's shape to Ellipsoid, so it throws ClassCastException when the planet
 * body has any other shape.
 */
public class PlanetBase extends SSBodyBase implements Planet
{
	private double orbitalPeriod;
	private double semiMajorAxis;

	public PlanetBase(Sun sun,PlanetBody body,BodyStateFunction sunToBody,double orbitalPeriod,double semiMajorAxis)
	{
		super(sun,body,sunToBody);
		this.orbitalPeriod = orbitalPeriod;
		this.semiMajorAxis = semiMajorAxis;
	}

	//For Builders only
	protected PlanetBase(){super();}

	@Override public Ellipsoid getShape(){return (Ellipsoid)super.getBody().getShape();}
	@Override public PlanetBody getBody(){return (PlanetBody)super.getBody();}
	@Override public double getOrbitalPeriod(){return orbitalPeriod;}
	@Override public double getSemiMajorAxis(){return semiMajorAxis;}
	@Override public double getMass(){return getBody().getMass();}

	/**
	 * Get the surface position relative to the center of gravity for this centric direction (theta phi) in the BodyFix frame.
	 */
	public VecXYZ getBodyFixPosition(VecUTP centricDirection){return getBody().getShape().getSurface(centricDirection,new VecXYZ());}
	@Override public SurfacePoint getSurfaceCoordinate(VecUTP centricDirection){return new SurfacePoint(0, getBody().getShape().getDecticCoordinate(centricDirection));}
	@Override public VecXYZ getSurfaceNormal(VecUTP centricDirection){return getBody().getShape().getSurfaceNormal(centricDirection);}

	/**
	 * Get the transformation from the Surface/Horizon Coordinate System to
	 * the BodyFix coordinate system of this body.
	 */
	@Override public MatrixXYZ getHCS2BCF(VecUTP centricDirection)
	{
		return HCSt.getHCSToBodyFix(getSurfaceNormal(centricDirection),new MatrixXYZ());
	}

	/**
	 * Unlike the VecUTP overload, this uses the unit vector of the point's theta and phi as the
	 * normal, not the shape's surface normal.
	 */
	@Override public MatrixXYZ getHCS2BCF(SurfacePoint coordinate)
	{
		VecXYZ normal = VecXYZ.createRLP(1,coordinate.theta(),coordinate.phi());
		return HCSt.getHCSToBodyFix(normal,new MatrixXYZ());
	}

	/**
	 * Get the surface position relative to the given surface position starting with an initial bearing
	 * at a given distance, both relative to surface radius.
	 */
	@Override public SurfacePoint getPosition(SurfacePoint pt,double bearing,double distance)
	{
		MatrixXYZ hcs2BodyFix = getHCS2BCF(pt);
		// The offset has length distance and takes phi from the bearing, with theta 0 in horizon
		// axes. It is rotated into body-fixed axes and added to the start point, and the end is
		// mapped back to the surface along its centric direction.
		VecXYZ rV = VecXYZ.createRLP(distance,0,bearing).MXV(hcs2BodyFix);
		VecXYZ pos1 = getBCFPosition(pt).add(rV);
		return getSurfaceCoordinate(pos1.createUTP());
	}

	/**
	 * The bearing from one coordinate point to another.
	 */
	@Override public double getBearing(SurfacePoint pt, SurfacePoint dest)
	{
		MatrixXYZ hcs2BodyFix = getHCS2BCF(pt);
		VecXYZ pos1 = getBCFPosition(pt);
		VecXYZ direction = getBCFPosition(dest).subtract(pos1);
		// The transpose takes the body-fixed chord back into horizon axes, and its phi is the
		// bearing.
		return hcs2BodyFix.MTxV(direction).phi();
	}

	/**
	 * The angle from one center point respect to another.
	 */
	@Override public double getAngularDistance(SurfacePoint pt0, SurfacePoint pt1)
	{
		VecXYZ pos0 = getBCFPosition(pt0);
		VecXYZ pos1 = getBCFPosition(pt1);
		return pos1.pitch(pos0); //equals separation angle
	}

	@Override public double getDistance(SurfacePoint pt0, SurfacePoint pt1)
	{
		VecXYZ pos0 = getBCFPosition(pt0);
		VecXYZ pos1 = getBCFPosition(pt1);
		double sep = pos1.pitch(pos0);  //equals separation angle
		// Separation angle times the mean of the two position vector lengths. On a 1000
		// radius sphere with points 90 degrees apart, the mean length is 1000, so the
		// result is 1.571*1000, about 1571.
		return sep*(pos0.R()+pos1.R())*0.5;
	}
}
