/*
 * Base route that links a body (SSBody) to the inertial state of what moves with it. From that
 * state it derives the body-fixed position, the surface coordinate, the sun-relative state, the
 * local-time position and the solar separation angle. It can be set up in two ways. In one, the
 * inertial state function is given and the body-fixed position comes from it. In the other, a
 * surface-coordinate function is given and the inertial state is computed by rotating body-fixed
 * positions to inertial and differencing them one time unit apart. Both paths end with set(),
 * which needs bciState already assigned; StationBase calls it again after its own init.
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

public abstract class SystemRouteBase extends StringID implements Route
{
    protected SSBody                    ssbody;
    protected BodyStateFunction         bciState;
    protected BodyStateFunction         sunToSystem;

    protected VecXYZFunction            bcfPosition;
    protected SurfacePointFunction      grfPosition;
    private VecXYZFunction              localTimePosition;

    private TimeFunction                solarSepAngle;

    /**
     * Leaves every field null until one of the init methods runs.
     */
    protected SystemRouteBase()
    {
    }

    protected SystemRouteBase(SSBody ssbody, BodyStateFunction bodyToSystem)
    {
        // The route's ID is the name of the state's target.
        super(bodyToSystem.getTargetID().name());

        init(ssbody, bodyToSystem);
    }


    protected void init(SSBody ssbody, BodyStateFunction bodyToSystem)
    {
        // Frames are compared by name only; a mismatch throws a RuntimeException naming both
        // frames.
        if(!ssbody.getBaseInertialFrame().name().equals(bodyToSystem.getFrameID().name()))
            throw new RuntimeException("Inconsistent space object frame " + ssbody.getBaseInertialFrame() + " vs " + bodyToSystem.getFrameID());

        setStringID(bodyToSystem.getTargetID().name());
        this.ssbody             = ssbody;
        this.bciState           = bodyToSystem;

        // Body-fixed position obtained by applying the BCF2BCI function with MTxV to the inertial
        // position.
        this.bcfPosition        = ssbody.BCF2BCI().createMTxV(bodyToSystem.position());
        this.grfPosition        = new SurfacePointFunctionBase()
                {

                    @Override
                    public SurfacePoint getValue(double t, SurfacePoint buf)
                    {
                        // ssbody here is the init parameter, while the position function is read
                        // through the field at call time.
                        return buf.setTo(ssbody.getCoordinate(SystemRouteBase.this.bcfPosition.getValue(t)));
                    }
            
                };
        set();
    }

    protected void init(SSBody ssbody, String name, TWindow twindow, SurfacePointFunction func)
    {
        setStringID(name);
        this.ssbody             = ssbody;

        // The coordinate function is the source, and both the body-fixed position and the inertial
        // state are derived from it.
        grfPosition = func;
        bcfPosition = new VecXYZFunctionBase(ssbody.getBodyID())
        {

            @Override
            public VecXYZ getXYZ(double t, VecXYZ buf)
            {
                return buf.setTo(ssbody.getBCFPosition(grfPosition.getValue(t)));
            }
        };

        bciState = new BodyStateFunctionBase(ssbody.getBodyID(), new EphemerisIDBase(name),
                ssbody.getBaseInertialFrame(), "", twindow)
        {

            @Override
            public BodyState getBodyState(double t, BodyState buf)
            {
                // Forward difference while t+1 is still before the window's stop time, otherwise
                // backward. With stop 100, t = 50 uses times 50 and 51, and t = 99.5 uses 98.5 and
                // 99.5. Velocity is per one time unit. With an infinite stop time, the forward
                // branch is always taken.
                if (t+1 < this.getTWindow().getStopTime())
                {
                    VecXYZ v1 = getBCI(t);
                    VecXYZ v2 = getBCI(t+1);

                    return buf.setTo(v1, v2.subtract(v1));
                }
                else
                {
                    VecXYZ v1 = getBCI(t-1);
                    VecXYZ v2 = getBCI(t);

                    // The position comes from a separate getBCI(t) call rather than from v2, which
                    // is the receiver of subtract.
                    return buf.setTo(getBCI(t), v2.subtract(v1));
                }
            }
        };

        set();

    }

    private VecXYZ getBCI(double t)
    {
        // Body-fixed position at t rotated into the inertial frame with BCF2BCI at the same t.
        return bcfPosition.getValue(t).MXV(ssbody.BCF2BCI().getMatrixXYZ(t));
    }


    protected void set()
    {
        // Combines the sun-to-body state with the body-to-route state, so it depends on bciState
        // being set first.
        sunToSystem         = new SummedEphemeris(ssbody.SunToBody(), bciState);
        
        localTimePosition   = ssbody.localTime().createMTxV(bciState.position());

        solarSepAngle       = new TimeFunctionBase()
        {

            @Override
            public double getValue(double t)
            {
                // Recomputed on each call from both positions at t, as pi minus the pitch between
                // the route position and the sun-to-body position.
                return Math.PI - bciState.position().getValue(t).
                        pitch(ssbody.SunToBody().position().getValue(t));
            }
        };
    }


    @Override
    public SSBody getSSBody()
    {
        return ssbody;
    }

    @Override
    public BodyStateFunction sunToSystem()
    {
        return sunToSystem;
    }

    @Override
    public BodyStateFunction bodyState()
    {
        return bciState;
    }


    @Override
    public VecXYZFunction bcfPosition()
    {
        return bcfPosition;
    }

    @Override
    public SurfacePointFunction coordinate()
    {
        return grfPosition;
    }

    @Override
    public VecXYZFunction localTimePosition()
    {
        return localTimePosition;
    }
    
    @Override
    public TimeFunction solarSepAngle()
    {
        return solarSepAngle;
    }


    @Override
    public VecXYZ getRelativeBCIPosition(double t, Route other)
    {
        // Other route's inertial position minus this one's, both at t, so the vector points from
        // this route to the other.
        return other.bodyState().position().getValue(t).subtract(bodyState().position().getValue(t));
    }

    @Override
    public TWindow getTWindow()
    {
        // Follows the current body state, so it changes if bciState is replaced.
        return bodyState().getTWindow();
    }


}
