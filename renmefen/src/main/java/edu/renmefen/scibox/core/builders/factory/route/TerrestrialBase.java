/*
 * Adds sun-lighting and direction functions for routes on a body's surface, expressed in the local
 * horizontal frame given by HCS(). The constructors only record the body and an optional name; the
 * functions are built when init runs. setSolarFunction needs sunToSystem, so it is called after
 * super.init, whose set() creates that. Because init is overridden, the surface-function path of
 * SystemRouteBase always ends with the solar functions built.
 */
package edu.renmefen.scibox.core.builders.factory.route;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePointFunction;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.core.definition.models.route.Terrestrial;
import edu.renmefen.scibox.core.services.frames.HCS;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.timeFunction.AngleTimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.AngleTimeFunctionBase;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunctionBase;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public abstract class TerrestrialBase extends SystemRouteBase implements Terrestrial
{
    private VecXYZFunction   solarDirectionF;
    protected AngleTimeFunction solarIncidentF;
    private VecXYZFunction   localTimeF;
    
    protected TerrestrialBase(SSBody ssbody)
    {
        this.ssbody = ssbody;
    }

    protected TerrestrialBase(SSBody ssbody, String name)
    {
        this.ssbody = ssbody;
        setStringID(name);
    }

    @Override
    protected void init(SSBody ssbody, String name, TWindow twindow, SurfacePointFunction func)
    {
        super.init(ssbody, name, twindow, func);
        setSolarFunction();
    }

    /**
     * Same value as label(): both return the route's name.
     */
    public String routeID()
    {
        return name();
    }

    protected void setSolarFunction()
    {
        // Negating sun-to-route gives the inertial vector from the route to the sun.
        VecXYZFunction surface2SunBCI   = sunToSystem.position().createNegate();

        solarDirectionF = HCS().createMTxV(surface2SunBCI);
        // This replaces the localTimePosition built in set(), because the accessor below is
        // overridden to return this field.
        localTimeF      = ssbody.localTime().createMTxV(BCF2BCI().createMXV(bcfPosition()));

        // Incidence is the tilt of the unit solar direction in the HCS frame.
        solarIncidentF  = solarDirectionF.utp().tilt();
    }

    @Override
    public VecXYZFunction solarDirection()
    {
        return solarDirectionF;
    }


    @Override
    public VecXYZFunction localTimePosition()
    {
        return localTimeF;
    }

    @Override
    public AngleTimeFunction solarIncident()
    {
        return solarIncidentF;
    }

    @Override
    public AngleTimeFunction createAngularDistance(final VecXYZFunction target)
    {
        return new AngleTimeFunctionBase()
                {

            @Override
            public double getValue(double t)
            {
                // The target is compared directly with bcfPosition, so it is expected in
                // body-fixed coordinates.
                return target.getValue(t).pitch(bcfPosition().getValue(t));
            }
        };
    }

    @Override
    public AngleTimeFunction createAngularDistance(final VecXYZ target)
    {
        return new AngleTimeFunctionBase()
                {

            @Override
            public double getValue(double t)
            {
                return target.pitch(bcfPosition().getValue(t));
            }
        };
    }

    @Override
    public VecXYZFunction createObserverDirection(final VecXYZFunction bodyToObserver)
    {
        return new VecXYZFunctionBase(HCS.ID)
        {
            @Override
            public VecXYZ getXYZ(double t, VecXYZ buf)
            {
                // The caller's buffer receives the observer position. The route's inertial
                // position is then subtracted and the result is turned into HCS with the matrix at
                // t.
                return bodyToObserver.getValue(t, buf).subtract(
                        bodyState().position().getValue(t)).MTxV(HCS().getMatrixXYZ(t));
            }
        };
    }

    @Override
    public String label()
    {
        return name();
    }
}
