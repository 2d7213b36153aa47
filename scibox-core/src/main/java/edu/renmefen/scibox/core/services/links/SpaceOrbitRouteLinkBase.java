/*
 * Link from an orbiting spacecraft to a terrestrial route that adds local-horizon geometry. The
 * spacecraft's position in the route's HCS frame gives elevation and incidence, and a solar
 * specular direction at the target point gives the bidec angle. The constructor wraps the scalar
 * getters as time functions, and visibility windows are found by searching the elevation function.
 */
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

public class SpaceOrbitRouteLinkBase <T extends TerrestrialRoute> extends SpaceObserverBase<SpaceOrbit, T> implements SpaceTerrestrialLink, SpaceOrbitObserverLink, SpaceOrbitTerrestrialLink
{


    private VecXYZFunctionBase svDirection;
	private TimeFunction targetIncidentAngle;
	private TimeFunctionBase targetBidecAngle;


	   public SpaceOrbitRouteLinkBase(SpaceOrbit observer, T target, TWindow linkWindow)
	    {
	        super(observer, target, linkWindow);

	        // Each evaluation asks the target route for the spacecraft's HCS position at t and
	        // copies it into buf.
	        svDirection = new VecXYZFunctionBase(HCS.ID) {
	            public VecXYZ getXYZ( double t, VecXYZ buf) {
	                return buf.setTo(SpaceOrbitRouteLinkBase.this.target.getHCSPosition(t,SpaceOrbitRouteLinkBase.this.observer));
	            }
	        };

	        targetIncidentAngle = new TimeFunctionBase() {
	            @Override
	            public double getValue(double time) {
	                return getTargetIncidentAngle(time);
	            }
	        };

	        targetBidecAngle = new TimeFunctionBase() {
	            @Override
	            public double getValue(double time) {
	                return getTargetBidecAngle(time);
	            }
	        };

	    }



	   public double getTargetIncidentAngle(double t) {
		// Angle between the spacecraft's HCS position and the HCS +Z unit vector; svElevation is
		// theta of the same function.
		return svDirection.getValue(t).pitch(VecXYZ.UZ);
	}

	public VecXYZ getSolarSpecularDirection(double t, SurfacePoint pt) {
		// Turns the surface point into body-fixed XYZ and rotates it to inertial at t.
		VecXYZ x = ssbody().BCF2BCI().getMatrixXYZ(t).createMXV(pt.coord.createXYZ());
		// The unit sun-to-body vector is negated, so y points from the body toward the Sun.
		VecXYZ y = ssbody().SunToBody().getBodyState(t).position.norm().negate();

		// For example, a point position 30° from the Sun direction gives an incident value of
		// 150°.
		double incident = Math.PI - x.pitch(y);
		VecXYZ z = VecXYZ.createCross(x, y).norm();
		// y is rebuilt as z×x, perpendicular to x in the point-Sun plane, completing the x, y, z
		// frame; if x lies along the Sun line the cross product is zero and the frame has no
		// defined z.
		y.setToCross(z, x);
		MatrixXYZ rot = MatrixXYZ.create(x, y, z);
		// A unit vector built by createRLP with -incident as its third argument, then carried
		// through rot.
		VecXYZ v = VecXYZ.createRLP(1, 0, -incident);
		return v.MXV(rot);
	}



	public double getTargetBidecAngle(double t) {
		// π minus the angle between the specular direction at the target's coordinate and the
		// observer-to-target vector.
		return Math.PI - getSolarSpecularDirection(t, target.getCoordinate(t)).pitch(targetBCI.getValue(t));
	}

	@Override
	public TimeFunction targetBidecAngle() {
		return targetBidecAngle;
	}


	@Override
	public TimeFunction targetIncidentAngle() {
		return targetIncidentAngle;
	}


	// delegates to the target route
	@Override
	public TimeFunction targetSolarIncidentAngle() {
		return target().solarSepAngle();
	}

	@Override
	public TWindowList findSVAboveElevation(TWindow twindow, double elevation, double searchTolerance) {
	    try {
	    // The profile step is a quarter of the orbital period, so a period of 6000 gives 1500; a
	    // SearchException while building or searching yields an empty window list instead of
	    // propagating.
	    MaxProfile profile = MaxProfile.create(svElevation(), twindow, observer().getOrbitalPeriod()/4.0, searchTolerance);
	    return profile.findGreaterThanInterval(twindow, elevation, searchTolerance);

	    }
	    catch (SearchException e) {
	        return new TWindowVector();
	    }
	}

	@Override
	public TimeFunction svElevation() {
		return svDirection.theta();
	}




}
