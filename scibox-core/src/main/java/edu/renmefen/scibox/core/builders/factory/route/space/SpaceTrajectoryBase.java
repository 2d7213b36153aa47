/*
 * Derives observation geometry for a spacecraft moving about a solar-system body, on top of the
 * body state passed to SystemRouteBase. It provides the line of sight to nadir, limb angles,
 * ground-track velocity, surface intercepts, and shadow tests and searches. The constructor wraps
 * most of this in anonymous function objects that call back into this instance, so each value is
 * computed at the requested time t rather than stored. Shadow logic is layered: isInUmbra only
 * checks umbra once isInPenumbra holds, and searchUmbra works inside a penumbra window such as one
 * returned by searchPenumbra from a night-side window.
 */
package edu.renmefen.scibox.core.builders.factory.route.space;

import edu.renmefen.scibox.core.builders.factory.route.SystemRouteBase;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SolarEclipse;
import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.scibox.core.services.frames.LVLH;
import edu.renmefen.scibox.core.services.pointing.spacePlatform.CentricAttittude;
import edu.renmefen.scibox.core.services.pointing.spacePlatform.NadirAtittude;
import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.BooleanFunction;
import edu.renmefen.si.core.services.function.implementer.BooleanFunctionBase;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunctionBase;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class SpaceTrajectoryBase extends SystemRouteBase implements SpaceTrajectory
{
	private CentricAttittude centricAttitude;
	private NadirAtittude deticAttitude;
	private TimeFunctionBase centricLimbAngle;

	private TimeFunction scUmbraAngleF; 
	private TimeFunction scPenumbraAngleF;
	private BooleanFunction inUmbraF;
	private BooleanFunction inPenumbraF;
	private SolarEclipse solarEclipse;
	protected LVLH lvlh; 
    private VecXYZFunctionBase groundVelocityF;
	private String routeID;
	private VecXYZFunctionBase nadirLOS;

	/**
	 * Uses the name of the body state's target ID as the route ID.
	 */
	public SpaceTrajectoryBase(SSBody body, BodyStateFunction bodyState)
	{
		this(body, bodyState.getTargetID().name(), bodyState);
	}

	@Override
	public String label(){ return this.name(); }

	public SpaceTrajectoryBase(SSBody body, String routeID, BodyStateFunction bodyState)
	{
		super(body, bodyState);
		this.routeID = routeID;

        // Both attitude helpers receive this before the fields assigned below are set.
        centricAttitude = new CentricAttittude(this);
        deticAttitude = new NadirAtittude(this);
        
        // Gives the direction from the spacecraft toward the body centre, in the body state's
        // frame, written into the caller's buffer.
        nadirLOS = new VecXYZFunctionBase(bodyState.getFrameID()) {
        	
			@Override
			public VecXYZ getXYZ(double t, VecXYZ buf) {
				SurfacePoint pt = coordinate().getValue(t);
				// Here h is the distance from the body origin, so the vector is the spacecraft
				// position, and negating it points back at the centre.
				buf.setToRLP(pt.h, pt.theta(), pt.phi()).negate();
				buf.MXV(BCF2BCI().getMatrixXYZ(t)); // convert from BCF to BCI
				return buf;
			}
		};
		lvlh = new LVLH(bodyState);
		centricLimbAngle = new TimeFunctionBase() {

			@Override
			public double getValue(double x) {
				return getCentricLimbAngle(x);
			}
		};
		solarEclipse = ssbody.solarEclipse();
		scUmbraAngleF = new SCUmbraAngle(ssbody, bodyState);
		scPenumbraAngleF = new SCPenumbraAngle(ssbody, bodyState);
		    
		inUmbraF = new BooleanFunctionBase(){

			@Override
			public boolean isTrue(double x) {
				return isInUmbra(x);
			}    	
		};

		inPenumbraF = new BooleanFunctionBase(){

			@Override
			public boolean isTrue(double x) {
				return isInPenumbra(x);
			}    	
		};

	    // Finite difference over one second of time: the body-fixed surface position under the
	    // track at t+1 minus the one at t, so the result is a displacement per second in the
	    // body-fixed frame.
	    groundVelocityF = new VecXYZFunctionBase(BCF2BCI().getSourceFrame()){

			@Override
			public VecXYZ getXYZ(double t, VecXYZ v) {
				v.setTo(getSSBody().getBCFPosition(coordinate().coord().getValue(t+1))); // Surface position on body surface one (1) second later
				v.subtract(getSSBody().getBCFPosition(coordinate().coord().getValue(t))); // Surface position on body surface now
				return v;
			}	    
	    };
	    
	}
	
	public String routeID(){ return routeID; }

	@Override
	public VecXYZFunction nadirLOS(){ return nadirLOS; }

	@Override
	public double getCentricLimbAngle(double t)
	{
		// The limb angle is asin(r/d), measured from the direction to the centre. For example, r =
		// 6378 and d = 12756 give asin(0.5), which is 30°. If d < r, the ratio exceeds 1 and
		// Math.asin returns NaN.
		double r = ssbody.getBodyRadius();
		double d = bodyState().position().getValue(t).R();
		return Math.asin(r/d);
	}

	@Override
	public double getNadirLimbAngle(double t) {
		// The complement of the centric angle: 60° in the example above.
		return Math.PI/2 - getCentricLimbAngle(t);
	}


	@Override
	public VecXYZFunction groundTrackVelocity(){ return groundVelocityF; }

	@Override
	public CentricAttittude centricAttitude(){ return centricAttitude; }

	@Override
	public NadirAtittude nadirAttitude(){ return deticAttitude; }

	@Override
	public MatrixXYZFunction LVLH(){ return lvlh; }

	@Override
	public VecXYZ getLOS(double t, VecUTP surface) {
		// The surface point and the spacecraft position are both in body-fixed coordinates; a
		// point counts as visible when the pitch angle between them is below the nadir limb angle.
		VecXYZ surf = getSSBody().getShape().getSurface(surface, new VecXYZ());
		VecXYZ pos = bcfPosition().getValue(t, new VecXYZ());
		double horizon = getNadirLimbAngle(t);
		if (pos.pitch(surf) < horizon) {
			// subtract changes the freshly allocated surf in place. The returned vector is not
			// normalised, and it is rotated from body-fixed to inertial coordinates.
			VecXYZ u = surf.subtract(pos);
			return u.MXV(BCF2BCI().getMatrixXYZ(t));
		}
		else
			return null;
	}

	@Override
	public VecXYZ getSurfaceIntercept(double t, VecXYZ ulos) {
		VecXYZ pos = bcfPosition.getValue(t, new VecXYZ());
		// The transpose of the body-fixed-to-inertial matrix turns the inertial line of sight into
		// body-fixed coordinates, to match pos. The intercept is returned in body-fixed
		// coordinates.
		VecXYZ u = VecXYZ.createMTxV(BCF2BCI().getMatrixXYZ(t), ulos);
		return ssbody.getShape().getSurfaceIntercept(pos, u, new VecXYZ());
	}

	@Override
	public SurfacePoint getSurfaceInterceptCoordinate(double t, VecXYZ ulos) {
		VecXYZ intercept = getSurfaceIntercept(t, ulos);
		// A null intercept means the line of sight misses the body, so no coordinate is produced.
		if (intercept != null)
			return ssbody.getCoordinate(intercept);
		return null;
	}

	@Override
	public TimeFunction centricLimbAngle() { return centricLimbAngle; }

	@Override
	public VecXYZFunction bcfPosition() { return bcfPosition; }

	public boolean isInUmbra(double t)
	{
		// Umbra is only tested at times already in penumbra. The second condition is the
		// front-side check that searchUmbra also applies, bounding -x of the local-time position
		// by the umbra extension.
		if (isInPenumbra(t))
		{
			return scUmbraAngleF.getValue(t) < getSSBody().solarEclipse().umbra().getValue(t) &&
					-localTimePosition().getValue(t).x  < solarEclipse.umbraExtension().getValue(t);
		}
		return false;
	}

	public boolean isInPenumbra(double t)
	{
		// Only times where solarSepAngle exceeds π/2 can be in penumbra; all other times return
		// false without evaluating the cone angles.
		if (solarSepAngle().getValue(t) > Math.PI / 2)
			return scPenumbraAngleF.getValue(t) < solarEclipse.penumbra().getValue(t);
		else
			return false;
	}

	@Override
	public TimeFunction scUmbraAngle() { return scUmbraAngleF; }

	@Override
	public TimeFunction scPenumbraAngle() { return scPenumbraAngleF; }

	@Override
	public BooleanFunction inUmbra() { return inUmbraF; }

	@Override
	public BooleanFunction inPenumbra() { return inPenumbraF; }

	@Override
	public TWindow searchPenumbra(TWindow nightSide) throws SearchException
	{
		// Finds the time of the smallest penumbra angle in the night-side window, to a tolerance
		// of 0.001. If even that minimum is not below the penumbra cone angle there, the method
		// returns null because there is no shadow.
		double t0 = scPenumbraAngleF.searchMinimum(nightSide, 0.001);
		double angle = solarEclipse.penumbra().getValue(t0);
		if (scPenumbraAngleF.getValue(t0) < angle)
		{
			// Some part of the spacecraft is in penumbra shadow for this night side region. Find where this shadow begins.
			double tbeg = nightSide.getStartTime();
			// A window start that is already in shadow is kept. Otherwise the crossing is searched
			// between the start and t0. The search threshold is the cone angle at t0, held fixed,
			// while this entry test uses the cone angle at tbeg.
			if (scPenumbraAngleF.getValue(tbeg) > solarEclipse.penumbra().getValue(tbeg))
			{
				tbeg = scPenumbraAngleF.searchBoundary(new TWindow(tbeg, t0), angle, 0.001);
			}

			// Find where the shadow end.
			double tend = nightSide.getStopTime();
			// Same rule for the end: it is kept if already in shadow, otherwise searched between
			// t0 and the stop time.
			if (scPenumbraAngleF.getValue(tend) > solarEclipse.penumbra().getValue(tend))
			{
				tend = scPenumbraAngleF.searchBoundary(new TWindow(t0, tend), angle, 0.001);
			}
			return new TWindow(tbeg, tend);
		}
		return null;
	}

	@Override
	public TWindow searchUmbra(TWindow penumbraWindow) throws SearchException
	{
		// Same scheme as searchPenumbra, but with the umbra angle, and with the front-side check
		// added at the minimum.
		double t0 = scUmbraAngleF.searchMinimum(penumbraWindow, 0.001);
		double umbra = solarEclipse.umbra().getValue(t0);
		if (scUmbraAngleF.getValue(t0) < umbra &&
		// Sometimes the penumbra is in a shadow that is created at the back of the planet. So, if the minimum angle is in a shadow make sure it is on the front side.
				-localTimePosition().getValue(t0).x < solarEclipse.umbraExtension().getValue(t0))
		{
			// Some part of the spacecraft is in a umbra shadow for this penumbra region. Find where this shadow begins.
			double tbeg = penumbraWindow.getStartTime();
			if (scUmbraAngleF.getValue(tbeg) > solarEclipse.umbra().getValue(tbeg))
			{
				tbeg = scUmbraAngleF.searchBoundary(new TWindow(tbeg, t0), umbra, 0.001);
			}

			// Find where the shadow end.
			double tend = penumbraWindow.getStopTime();
			if (scUmbraAngleF.getValue(tend) > solarEclipse.umbra().getValue(tend))
			{
				tend = scUmbraAngleF.searchBoundary(new TWindow(t0, tend), umbra, 0.001);
			}
			return new TWindow(tbeg, tend);
		}
		return null;
	}
}
