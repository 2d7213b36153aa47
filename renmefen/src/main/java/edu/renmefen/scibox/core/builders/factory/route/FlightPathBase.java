/*
 * Adds limb-angle functions and a ground-track velocity to a terrestrial route built either from
 * way points on a body or from a route model. Both constructors call init only after the
 * superclass constructor has run, because init builds the VVLH frame from the inherited bciState
 * and reads the body and coordinate function through inherited accessors. The two TimeFunction
 * wrappers call back into getCentricLimbAngle and getNadirLimbAngle, so each value they give is
 * computed afresh at the time asked for.
 */
package edu.renmefen.scibox.core.builders.factory.route;

import edu.renmefen.scibox.core.definition.bodyState.WayPoints;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.core.definition.models.route.FlightPath;
import edu.renmefen.scibox.core.services.frames.VVLH;
import edu.renmefen.scibox.core.services.navigation.RouteModel;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunctionBase;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class FlightPathBase extends TerrestrialRouteBase implements FlightPath
{
    protected VVLH                    vvlh;
    private TimeFunctionBase          centricLimbAngle;
    private TimeFunction              nadirLimbAngle;

    private VecXYZFunctionBase        groundVelocityF;

    public FlightPathBase(String name, SSBody ssbody, WayPoints  track)   throws BuildException
    {
        super(name, ssbody, track);
        init();
    }

    public FlightPathBase(String name, RouteModel track)
    {
        super(name, track);
        init();
    }

    private void init()
    {
        // Built from whatever bciState the superclass constructor left, which is why init must not
        // run before super.
        vvlh = new VVLH(bciState);
        centricLimbAngle = new TimeFunctionBase()
                {

                    @Override
                    public double getValue(double x)
                    {
                        return getCentricLimbAngle(x);
                    }
                };

        nadirLimbAngle   = new TimeFunctionBase()
        {

            @Override
            public double getValue(double time)
            {
                return getNadirLimbAngle(time);
            }
        };

        // Finite difference over one time unit in the body-fixed frame: BCF position at t+1 minus
        // BCF position at t. For example, (100,0,0) at t and (100,5,0) at t+1 give (0,5,0).
        groundVelocityF = new VecXYZFunctionBase(BCF2BCI().getSourceFrame())
            {

            @Override
            public VecXYZ getXYZ(double t, VecXYZ v)
            {
                // The caller's buffer v is overwritten here and then returned as the result.
                v.setTo(getSSBody().getBCFPosition(coordinate().coord().getValue(t+1)));
                v.subtract(getSSBody().getBCFPosition(coordinate().coord().getValue(t)));
                return v;
            }
        };
    }

    @Override
    public VVLH vvlh()
    {
        return vvlh;
    }

    @Override
    public TimeFunction centricLimbAngle()
    {
        return centricLimbAngle;
    }

    @Override
    public double getCentricLimbAngle(double t)
    {
        // Angle from asin(radius / distance to body centre). With r = 6371 and d = 12742, r/d =
        // 0.5 and the result is pi/6 (30 degrees). If d is smaller than r, Math.asin returns NaN.
        double r = ssbody.getBodyRadius();
        double d = bodyState().position().getValue(t).R();
        return Math.asin(r/d);
    }

    @Override
    public double getNadirLimbAngle(double t)
    {
        // Complement of the centric angle: a centric angle of 30 degrees gives 60 degrees here.
        return Math.PI/2. - getCentricLimbAngle(t);
    }

    @Override
    public TimeFunction nadirLimbAngle()
    {
        return nadirLimbAngle;
    }

    @Override
    public VecXYZFunction groundTrackVelocity()
    {
        return groundVelocityF;
    }
}
