/*
 * Splits a time function that yields SurfacePoints into separate time functions for altitude,
 * longitude, latitude and coordinate vector, and adds a lazy list view over a sequence of times.
 * Every derived function and list element calls getSurface, which by default calls getValue(t),
 * which asks the two-argument getValue to fill a new SurfacePoint. Nothing is cached, so each
 * query evaluates the point again. The four wrappers are built once in the constructor, and each
 * accessor hands out the same object on every call.
 */
package edu.renmefen.scibox.core.services.celestial.ssbody;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePointFunction;
import edu.renmefen.si.core.services.collection.DoubleList;
import edu.renmefen.si.core.services.collection.ListBase;
import edu.renmefen.si.core.services.collection.ListT;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;
import edu.renmefen.si.core.services.function.timeFunction.VecUTPFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecUTPFunctionBase;
import edu.renmefen.si.core.services.geometry.VecUTP;

/**
 *  Base class for SurfacePointFunction implementations
 *
 */
public abstract class SurfacePointFunctionBase implements SurfacePointFunction
{
    private TimeFunctionBase altitudeF;
    private TimeFunctionBase longitude;
    private TimeFunctionBase latitude;
    private VecUTPFunctionBase coord;


    protected SurfacePointFunctionBase()
    {
        init();
    }


    private void init()
    {
        // The wrappers capture only this and call getSurface at query time, so building them in
        // the superclass constructor reads no subclass state.
        altitudeF = new TimeFunctionBase()
        {
            @Override
            public double getValue(double t)
            {
                return getSurface(t).h;
            }
        };

        longitude = new TimeFunctionBase()
        {
            @Override
            public double getValue(double t)
            {
                return getSurface(t).phi();
            }
        };

        latitude = new TimeFunctionBase()
        {
            @Override
            public double getValue(double t)
            {
                return getSurface(t).theta();
            }
        };


        // Copies the point's coord into the caller's buffer and returns the result of set, so one
        // VecUTP can be reused across calls.
        coord = new VecUTPFunctionBase()
        {
            public VecUTP getUTP(double t, VecUTP buffer)
            {
                return buffer.set(getSurface(t).coord);
            }
        };
    }


    /**
     * Hook between the wrappers, the list view and getValue; a subclass may override it to change
     * how points are produced without touching those callers.
     */
    protected SurfacePoint getSurface(double t)
    {
        return getValue(t);
    }


    @Override
    public SurfacePoint getValue(double t)
    {
        return getValue(t, new SurfacePoint());
    }

    /**
     * The returned list stores no points: size follows xt, and each get(i) evaluates the point at
     * xt.get(i) again, so later changes to xt show through.
     */
    public ListT<SurfacePoint> get(DoubleList xt)
    {
        return new ListBase<SurfacePoint>()
        {
            public int size()
            {
                return xt.size();
            }


            @Override
            public SurfacePoint get(int i)
            {
                return getSurface(xt.get(i));
            }
        };
    }


    @Override
    public TimeFunction altitude()
    {
        return altitudeF;
    }


    @Override
    public TimeFunction longitude()
    {
        return longitude;
    }


    @Override
    public TimeFunction latitude()
    {
        return latitude;
    }


    @Override
    public VecUTPFunction coord()
    {
        return coord;
    }
}
