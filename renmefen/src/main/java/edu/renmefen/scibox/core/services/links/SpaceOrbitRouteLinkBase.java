package edu.renmefen.scibox.core.services.links;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.models.links.SpaceOrbitObserverLink;
import edu.renmefen.scibox.core.definition.models.links.SpaceOrbitTerrestrialLink;
import edu.renmefen.scibox.core.definition.models.links.SpaceTerrestrialLink;
import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.scibox.core.definition.models.route.TerrestrialRoute;
import edu.renmefen.scibox.core.services.frames.HCS;
import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowList;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.function.timeFunction.MaxProfile;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunctionBase;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * base implementation of all SpaceOrbit to TerrestrialRoute observers
 *
 * 
 */
@SuppressWarnings("unchecked")
public class SpaceOrbitRouteLinkBase<T extends TerrestrialRoute> extends SpaceObserverBase<SpaceOrbit,T> 
	implements SpaceTerrestrialLink,SpaceOrbitObserverLink,SpaceOrbitTerrestrialLink 
{

	/** position of the spacecraft in the target's HCS. This is not the same as the
	 * target nadir VecUTPFunction. */
	private VecXYZFunctionBase svDirection;
	private TimeFunction targetIncidentAngle;

	private TimeFunctionBase targetBidecAngle;

	
	public SpaceOrbitRouteLinkBase(SpaceOrbit observer, T target, TWindow linkWindow) 
	{
		super(observer,target,linkWindow);
	
		// The function is tagged with HCS.ID. Each call copies the target's HCS position of the
		// observer into buf.
		svDirection = new VecXYZFunctionBase(HCS.ID) 
		{
			@Override
			public VecXYZ getXYZ(double t, VecXYZ buf)
			{
				return buf.setTo(target.getHCSPosition(t, observer));
			}
		};

		targetIncidentAngle = new TimeFunctionBase() {
			@Override
			public double getValue(double time)
			{
				return getTargetIncidentAngle(time);
			}
		};
		
		targetBidecAngle = new TimeFunctionBase() {
			@Override
			public double getValue(double time)
			{
				return getTargetBidecAngle(time);
			}
		};
	}

	/**
	 * Angle between the target's zenith and the direction to the spacecraft
	 * @param t double J2000 seconds
	 * @return double angle in HCS  [radians]
	 */
	public double getTargetIncidentAngle(double t)
	{
		// In HCS, +Z is the target's zenith, so 0 means the spacecraft is overhead and π/2 means
		// it is on the horizon.
		return svDirection.getValue(t).pitch(VecXYZ.UZ);
	}	

	/**
	 * Vector from J2000 origin to the solar specular reflection point 
	 * @param t double J2000 seconds
	 * @param pt SurfacePoint coordinate of a point on a body surface 
	 * @return VecXYZ in BCF
	 */
	public VecXYZ getSolarSpecularDirection(double t, SurfacePoint pt)
	{
		/**
		 * first calculate the unit vector to the specular reflection point from the 
		 *  origin of the terrestrial frame
		 *  
		 * 		convert the surface point in spherical Phi coordinates to BCF cartesian coordinates 
		 * 		corresponds to a surface normal
		 */
		VecXYZ x = ssbody().BCF2BCI().getMatrixXYZ(t).createMXV(pt.coord.createXYZ());

		/**
		 * calculate the direction to the location of the solar reflection point in BCF at time t 
		 *  (directed at the normal to the planet surface from our point coordinate) 
		 */
		VecXYZ y = (ssbody().SunToBody().getBodyState(t).position).norm().negate();
		/**
		 * calculate the "incident angle" [or the pitch angle]  between 
		 * 	 the vector from the center to the surface and 
		 *  the solar vector denoting a reflected ray
		 */
		double incident = Math.PI - x.pitch(y);

		/**
		 * Now use inertial vector functions to find the relationship between the x-axis unit normal
		 *  and the z-axis normal
		 */
		VecXYZ z = VecXYZ.createCross(x,y).norm();
		// y is rebuilt orthogonal to x, giving the right-handed set (x, y, z). x must be unit
		// length for rot to be a rotation. A sun at the point's zenith or nadir makes z undefined.
		y.setToCross(z,x);

		/**
		 * now generate position of the reflection point of incidence 
		 * 	relative to the originating point's tangent plane coords (a rotation of coords by the surfacePt vector)
		 */
		MatrixXYZ rot = MatrixXYZ.create(x,y,z); 
		VecXYZ v = VecXYZ.createRLP(1.0, 0, -incident);
		// The result is expressed in the frame of x, y and z, which follows from x having been
		// rotated by BCF2BCI.
		return v.MXV(rot);
	}	
	
	/**
	 * @param t double J2000 seconds
	 * @return double angle [radians ]
	 */
	public double getTargetBidecAngle(double t)
	{
		// The observer-to-target vector is compared with the specular direction from the target's
		// current coordinate.
		return Math.PI - getSolarSpecularDirection(t, target.getCoordinate(t)).pitch((VecXYZ)targetBCI.getValue(t));
	} 
	
	@Override
	public TimeFunction targetBidecAngle()
	{
		return targetBidecAngle;
	}
	
	@Override
	public TimeFunction targetIncidentAngle()
	{
		return targetIncidentAngle;
	}

	@Override
	public TimeFunction targetSolarIncidentAngle()
	{
		return target().solarSepAngle();
	}

	/**
	 * find interval where the S/C is above the specified elev angle
	 */
	@Override// SpaceOrbitObserverLink
	public TWindowList findSVAboveElevation(TWindow twindow, double elevation, double searchTolerance) {
		try {
			// The third argument scales with the orbit: a 5400 s period gives 1350 s. elevation
			// must be in the same units as svElevation().
			MaxProfile profile = MaxProfile.create(svElevation(), twindow, observer().getOrbitalPeriod()/4.0, searchTolerance);
			TWindowList tws = profile.findGreaterThanInterval(twindow, elevation, searchTolerance);
			return tws;
		}
		catch (SearchException e) {
			return new TWindowVector();
		}
	}

	/**
	 * @return elevation of the spacecraft above the target's horizon
	 */
	@Override
	public TimeFunction svElevation()
	{
		// This is the theta of the spacecraft's position in the target's HCS, taken from the same
		// svDirection as getTargetIncidentAngle.
		return svDirection.theta();
	}

}
