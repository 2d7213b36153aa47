/*
 * Abstract base for surface-point functions built on the subclass's getValue(t, SurfacePoint).
 * getValue(t) allocates a fresh SurfacePoint for each call, and getSurface routes through it.
 * Altitude, longitude, latitude and coordinate views are created once and each evaluates the whole
 * surface point per sample. get(xt) returns a lazy list with the same behavior.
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

public abstract class SurfacePointFunctionBase implements SurfacePointFunction {

    private TimeFunctionBase  altitudeF;
    private TimeFunctionBase  longitude;
    private TimeFunctionBase  latitude;
    private VecUTPFunctionBase   coord;
    
    protected SurfacePointFunctionBase() {
        // The anonymous functions only call getSurface when evaluated, so building them in the
        // constructor runs no subclass code.
        init();
    }
    
    private void init () {
        
        altitudeF = new TimeFunctionBase() {
            @Override
            public double getValue(double t) {
                return getSurface(t).h;                
            }   
        };
        
        longitude = new TimeFunctionBase() {
            @Override
            public double getValue(double t) {
                return getSurface(t).phi();                
            }   
        };
        
        latitude = new TimeFunctionBase() {
            @Override
            public double getValue(double t) {
                return getSurface(t).theta();                
            }   
        };

        coord = new VecUTPFunctionBase() {
            @Override
            public VecUTP getUTP(double t, VecUTP buffer) {
                // The coordinate is copied into the caller's buffer rather than returned as the
                // SurfacePoint's own object.
                return buffer.set(getSurface(t).coord);
            }
        };
                
    }
    
    /**
     * Every view and the list returned by get fetch points through this method, so overriding it
     * changes all of them together.
     */
    protected SurfacePoint getSurface(double t) {
        return getValue(t);
    }
    
    @Override
    public SurfacePoint getValue ( double t )
    {
        return getValue(t,new SurfacePoint());
    }
    
    @Override
    public ListT<SurfacePoint> get ( final DoubleList xt ) {
        // Nothing is cached: each get(i) evaluates the surface anew, and size follows xt as it
        // changes.
        return new ListBase<SurfacePoint>() {
            @Override
            public int size() {
                return xt.size();
            }
            @Override
            public SurfacePoint get(int i) {
                return getSurface(xt.get(i));
            }
        };
    }
    
    @Override
    public TimeFunction altitude() {
        return altitudeF;
    }
    
    @Override
    public TimeFunction longitude() {
        return longitude;
    }

    @Override
    public TimeFunction latitude() { 
        return latitude;
    }
    
    @Override
    public VecUTPFunction coord() { 
        return coord;
    }
    

}
