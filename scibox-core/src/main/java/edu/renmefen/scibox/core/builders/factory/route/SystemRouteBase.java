/*
 * Base for routes described by a state relative to a solar-system body. It holds the body, the
 * inertial state, the body-fixed position and the surface coordinate function, and set() derives
 * the sun-relative state, local-time position and solar separation angle from them. The
 * no-argument constructor leaves every field unset, so a subclass must call one of the two init
 * variants. The first init derives the body-fixed position and coordinate from a given body state.
 * The second init derives position and a finite-difference inertial state from a coordinate
 * function. Both end with set(), which must follow any change to bciState.
 */
package edu.renmefen.scibox.core.builders.factory.route;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePointFunction;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.core.definition.models.route.Route;
import edu.renmefen.scibox.core.services.bodyState.BodyStateFunctionBase;
import edu.renmefen.scibox.core.services.bodyState.EphemerisIDBase;
import edu.renmefen.scibox.core.services.bodyState.collection.SummedEphemeris;
import edu.renmefen.scibox.core.services.celestial.ssbody.SurfacePointFunctionBase;
import edu.renmefen.si.core.definition.StringID;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunctionBase;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public abstract class SystemRouteBase extends StringID implements Route {

    protected SSBody ssbody;

    protected BodyStateFunction bciState;

    protected BodyStateFunction sunToSystem;

    protected VecXYZFunction bcfPosition;

    protected SurfacePointFunction grfPosition;

    private VecXYZFunction localTimePosition;

    private TimeFunction solarSepAngle;

    protected SystemRouteBase() {
    }

    protected SystemRouteBase(SSBody ssbody, BodyStateFunction bodyToSystem) {
        super(bodyToSystem.getTargetID().name());
        init(ssbody, bodyToSystem);
    }

    /**
     * Initializes the system.
     */
    @SuppressWarnings("unused")
	protected void init(SSBody ssbody, BodyStateFunction bodyToSystem) {

        // Names are compared rather than objects. A body state in another frame is rejected
        // because bcfPosition below applies this body's BCF2BCI to that state's position.
        if (!ssbody.getBaseInertialFrame().name().equals(bodyToSystem.getFrameID().name())) {
            throw new RuntimeException("Inconsistent space object frame "
                    + ssbody.getBaseInertialFrame() + " vs " + bodyToSystem.getFrameID());
        }

        setStringID(bodyToSystem.getTargetID().name());

        this.ssbody = ssbody;
        this.bciState = bodyToSystem;

        // Body-fixed position, formed from the inertial position and the BCF2BCI function through
        // createMTxV.
        bcfPosition = ssbody.BCF2BCI().createMTxV(bodyToSystem.position());

        grfPosition = new SurfacePointFunctionBase() {

			@Override
            public SurfacePoint getValue(double t, SurfacePoint surfacePoint) {
                // Each call converts the body-fixed position at t to a surface coordinate on this
                // body.
                return surfacePoint.setTo(ssbody.getCoordinate(bcfPosition.getValue(t)));
            }
        };

        set();
    }

    /**
     * Initializes the system.
     */
    protected void init(SSBody ssbody, String name, TWindow twindow, SurfacePointFunction func) {

        setStringID(name);

        this.ssbody = ssbody;

        this.grfPosition = func;

        bcfPosition = new VecXYZFunctionBase(ssbody.getBodyID()) {

            public VecXYZ getXYZ(double t, VecXYZ o) {
                // Converts the surface coordinate at t to a body-fixed position in the caller's
                // buffer.
                return o.setTo(ssbody.getBCFPosition(grfPosition.getValue(t)));
            }
        };

        // velocity by a one-second finite difference, stepping backwards at the window end
        bciState = new BodyStateFunctionBase(ssbody.getBodyID(), new EphemerisIDBase(name),
                	ssbody.getBaseInertialFrame(), "", twindow) {

			@Override
            public BodyState getBodyState(double t, BodyState buf) {
                // With a window stopping at 100, t = 50 uses positions at 50 and 51, with velocity
                // p51 minus p50. t = 99 or 99.5 steps backward, using t-1 and t and returning the
                // position at t.
                if (t + 1 < getTWindow().getStopTime()) {
                    VecXYZ v1 = SystemRouteBase.this.getBCI(t);
                    VecXYZ v2 = SystemRouteBase.this.getBCI(t + 1);
                    return buf.setTo(v1, v2.subtract(v1));
                }
                VecXYZ v1 = SystemRouteBase.this.getBCI(t - 1);
                VecXYZ v2 = SystemRouteBase.this.getBCI(t);
                return buf.setTo(v2, VecXYZ.createSubtract(v2, v1));
            }
        };

        set();
    }

    private VecXYZ getBCI(double t) {
        // Inertial position: the body-fixed position at t combined with the BCF2BCI matrix at t
        // through MXV.
        return bcfPosition.getValue(t).MXV(ssbody.BCF2BCI().getMatrixXYZ(t));
    }

    /**
     * Builds the functions derived from the body state.
     */
    protected void set() {

        // Adds the body's sun-to-body state to bciState, and reads bciState at construction, so
        // set() must run after bciState is assigned.
        sunToSystem = new SummedEphemeris(ssbody.SunToBody(), bciState);

        localTimePosition = ssbody.localTime().createMTxV(bciState.position());

        solarSepAngle = new TimeFunctionBase() {

            @Override
            public double getValue(double t) {
                // Gives pi minus the pitch between this position and the body's sun-to-body
                // position at t; for example, a pitch of 0.5 rad yields about 2.64 rad.
                return Math.PI - bciState.position().getValue(t).pitch(ssbody.SunToBody().position().getValue(t));
            }
        };
    }

   @Override
    public SSBody getSSBody() {
        return ssbody;
    }

    @Override
    public BodyStateFunction sunToSystem() {
        return sunToSystem;
    }

    @Override
    public BodyStateFunction bodyState() {
        return bciState;
    }

    @Override
    public VecXYZFunction bcfPosition() {
        return bcfPosition;
    }

    @Override
    public SurfacePointFunction coordinate() {
        return grfPosition;
    }

    @Override
    public VecXYZFunction localTimePosition() {
        return localTimePosition;
    }

    @Override
    public TimeFunction solarSepAngle() {
        return solarSepAngle;
    }


    @Override
    public VecXYZ getRelativeBCIPosition(double t, Route other) {
    	// Other route's inertial position minus this route's, both evaluated at t.
    	return other.bodyState().position().getValue(t).subtract(bodyState().position().getValue(t));
    }

    @Override
    public TWindow getTWindow() {
        // Taken from the body state, so for coordinate-built routes it is the window passed to
        // init.
        return  bodyState().getTWindow();
    }
}
