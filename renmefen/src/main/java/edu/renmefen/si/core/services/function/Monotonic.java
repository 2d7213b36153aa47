/*
 * Static bisection helpers for a function of one variable. findIncreasingInterval and
 * findDecressingInterval return null for a range whose values can never meet a value band.
 * Otherwise they use computeBoundary to trim the range ends to where the function crosses the band
 * limits. searchBoundary and searchBoundaryRange bisect for a crossing but throw SearchException
 * when a midpoint cannot be placed, and searchBoundaryLE and searchBoundaryGE take one end of the
 * final bracket. The NaN searches bisect on defined versus NaN values to find where a function
 * stops or starts being defined.
 */
package edu.renmefen.si.core.services.function;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.J2000.TWindow;

public class Monotonic {
    
    /**
     * Values only fall, so a start below boundary.low or an end above boundary.high means the band
     * is never met, and the result is null. Example with f(x) = -x on [0, 10] and boundary [-5,
     * -2]: vStart 0 is above -2, so tStart moves to the crossing of -2, near 2. vEnd -10 is below
     * -5, so tEnd moves to the crossing of -5, near 5.
     */
    public static TWindow findDecressingInterval(SimpleDoubleFunction monotonic, Range2D range, Range2D boundary, double tolerance) {
        double tStart = range.getLow();
        double vStart = monotonic.getValue(tStart);
        if(vStart < boundary.getLow()) return null;
        
        double tEnd = range.getHigh();
        double vEnd = monotonic.getValue(tEnd);
        if(vEnd > boundary.getHigh()) return null;
        
        
        // vStart is already known to be at least boundary.low, so passing this test means the
        // start lies inside the band.
        if(vStart <= boundary.getHigh()) {
            if(vEnd >= boundary.getLow()) return new TWindow(range);
            tEnd = computeBoundary(monotonic, range, boundary.getLow(), tolerance);
            
            return new TWindow(tStart, tEnd);
        } else {
            // computeBoundary searches the whole range each time; it finds the right crossing only
            // because a monotonic f meets each level once.
            tStart = computeBoundary(monotonic, range, boundary.getHigh(), tolerance);
            
           if(vEnd >= boundary.getLow()) {
               return new TWindow(tStart, tEnd);
           }
            
           tEnd = computeBoundary(monotonic, range, boundary.getLow(), tolerance);
           return new TWindow(tStart, tEnd);

        } 
    }
    
    /**
     * find the time interval in such that y[t0] is close to the low boundary and y[t1] remains close to 
     * the high boundary.
     * 
     * @param monotonic
     * @param range
     * @param boundary
     * @param tolerance
     * @return
     */
    public static TWindow findIncreasingInterval(SimpleDoubleFunction monotonic, Range2D range, Range2D boundary, double tolerance) {
        double tStart = range.getLow();
        double vStart = monotonic.getValue(tStart);
        if(vStart > boundary.getHigh()) return null;
        
        double tEnd = range.getHigh();
        double vEnd = monotonic.getValue(tEnd);
        if(vEnd < boundary.getLow()) return null;
        
        // Mirror of the decreasing case: a start inside the band keeps tStart, and each end is
        // trimmed only when its value lies outside the band.
        if(vStart >= boundary.getLow()) {
            if(vEnd <= boundary.getHigh()) return new TWindow(range);
            tEnd = computeBoundary(monotonic, range, boundary.getHigh(), tolerance);
            return new TWindow(tStart, tEnd);
        } else {
            tStart = computeBoundary(monotonic, range, boundary.getLow(), tolerance);
            
           if(vEnd <= boundary.getHigh()) {
               return new TWindow(tStart, tEnd);
           }
            
           tEnd = computeBoundary(monotonic, range, boundary.getHigh(), tolerance);
           return new TWindow(tStart, tEnd);
        }          
    }
    
    /**
     * Returns the final midpoint, which is within delta/2 of the crossing once hi - lo <= delta.
     * Example with f(x) = x on [0, 10] and boundary 3: mi = 5 gives (3-5)*(3-0) < 0, so hi = 5; mi
     * = 2.5 gives (2.5-3)*(5-3) < 0, so lo = 2.5; and so on.
     */
    public static double computeBoundary(SimpleDoubleFunction monotonic, Range2D range, double boundaryValue, double delta) {
        double hi = range.getHigh();
        double hiV = monotonic.getValue(hi);
        double lo = range.getLow();
        double loV = monotonic.getValue(lo);
        // An end that equals boundaryValue is the boundary; the bisection below never brackets it.
        if(loV == boundaryValue) return lo;
        if(hiV == boundaryValue) return hi;
        // Halving each end before adding keeps the midpoint finite where lo + hi would overflow.
        double mi = hi/2 + lo/2;
        double miV = monotonic.getValue(mi);;
        
        while(Math.abs(hi - lo) > delta) {
            miV = monotonic.getValue(mi);;
            
            // A negative product puts miV and hiV on opposite sides of boundaryValue, so the
            // crossing lies in [mi, hi]; the next test does the same for [lo, mi].
            if((miV - boundaryValue) * (hiV - boundaryValue) < 0) {
                loV = miV;
                lo = mi;
            } else if((boundaryValue - miV) * (boundaryValue - loV) < 0){
                hi = mi;
                hiV = miV;
            } else {
                // Neither half brackets the crossing: either miV hits boundaryValue exactly, or
                // the ends never bracketed it and the first midpoint is returned.
                break;
            }
            
            mi = hi/2 + lo/2;                
        } 
        
        return mi;
    }
    
    
    /**
     * Same bisection as computeBoundary, without the end checks. An undecidable midpoint throws
     * unless it equals boundaryValue, so a boundaryValue outside the ends' values, or equal to one
     * of them, ends in SearchException.
     */
    public static double searchBoundary(SimpleDoubleFunction func, double boundaryValue, Range2D range, double delta) 
            throws SearchException {
        
        double hi = range.getHigh();
        double hiV = func.getValue(hi);
        double lo = range.getLow();
        double loV = func.getValue(lo);
        double mi = hi/2 + lo/2;
        double miV = func.getValue(mi); // just to create value
        
        while(Math.abs(hi - lo) > delta) {
            miV = func.getValue(mi);
            
            if((miV - boundaryValue) * (hiV - boundaryValue) < 0) {
                loV = miV;
                lo = mi;
            } else if((boundaryValue - miV) * (boundaryValue - loV) < 0){
                hi = mi;
                hiV = miV;
            } else {
                if(boundaryValue == miV) return mi;
                
                String errMsg = String.format("%s: %f not found in %s.  f(%f) = %e, f(%f) = %e, f(%f) = %e",
                               func.getClass().getName(),
                               boundaryValue, range, 
                               lo, loV, mi, miV, hi, hiV);   
                throw new SearchException(errMsg);
            }
            
            mi = hi/2 + lo/2;
                   
        } 
            
        return mi;
    }
    
    
    /**
     * Lower end of searchBoundaryRange's final bracket; searchBoundaryGE below takes the upper
     * end.
     */
    public static double searchBoundaryLE(SimpleDoubleFunction func, double boundaryValue, Range2D range, double delta) 
            throws SearchException {
        return searchBoundaryRange(func, boundaryValue, range, delta).lo;
    }
    
    public static double searchBoundaryGE(SimpleDoubleFunction func, double boundaryValue, Range2D range, double delta) 
            throws SearchException {
        return searchBoundaryRange(func, boundaryValue, range, delta).hi;
    }
    
    
    /**
     * return range.low t.q. func[range.low] <= boundaryValue <= func[range.high]
     * @param func
     * @param boundaryValue
     * @param range
     * @param tolerance
     * @return
     * @throws SearchException
     */
    public static Range2D searchBoundaryRange(SimpleDoubleFunction func, double boundaryValue, Range2D range, double tolerance) 
            throws SearchException {
        
        // Returns the final bracket [lo, hi], at most tolerance wide, or [mi, mi] on an exact hit,
        // with the same failure rule as searchBoundary.
        double hi = range.getHigh();
        double hiV = func.getValue(hi);
        double lo = range.getLow();
        double loV = func.getValue(lo);
        double mi = hi/2 + lo/2;
        double miV = func.getValue(mi); // just to create value
        
        while(Math.abs(hi - lo) > tolerance) {
            miV = func.getValue(mi);
            
            if((miV - boundaryValue) * (hiV - boundaryValue) < 0) {
                loV = miV;
                lo = mi;
            } else if((boundaryValue - miV) * (boundaryValue - loV) < 0){
                hi = mi;
                hiV = miV;
            } else {
                if(boundaryValue == miV) return new Range2D(mi, mi);
                
                String errMsg = String.format("%s: %f not found in %s.  f(%f) = %e, f(%f) = %e, f(%f) = %e",
                               func.getClass().getName(),
                               boundaryValue, range, 
                               lo, loV, mi, miV, hi, hiV);   
                throw new SearchException(errMsg);
            }
            
            mi = hi/2 + lo/2;
                   
        } 
            
        return new Range2D(lo, hi);
    }
    
    
    // methods for boundaries of functions only defined partially in the considered range 
    public static double searchUnDefinedBoundary(DoubleFunction func, Range2D range, double delta) {
        // Assumes func is defined from range.getLow() up to some point and NaN beyond it, and
        // bisects for that point: a NaN midpoint moves hi down, a defined one moves lo up.
        double lo = range.getLow();
        double hi = range.getHigh();
        
        double mi = hi/2 + lo/2;
        
        while(Math.abs(hi - lo) > delta) {
            double miV = func.getValue(mi);
            
            if(Double.isNaN(miV)) 
                hi = mi;
            else
                lo = mi;
            
            mi = hi/2 + lo/2;               
        }
        
        double miV = func.getValue(mi);
        // Falls back to lo, which is either the range start or a midpoint already found to be
        // defined.
        if(! Double.isNaN(miV)) return mi;
        
        return lo;
    }
    
    
    /**
     * Mirror case, for NaN at range.getLow() and defined at range.getHigh(): returns where func
     * becomes defined, the final midpoint if it is defined, else hi.
     */
    public static double searchDefinedBoundary(SimpleDoubleFunction func, Range2D range, double delta) {
        double lo = range.getLow();
        double hi = range.getHigh();
        
        double mi = hi/2 + lo/2;
        
        while(Math.abs(hi - lo) > delta) {
            double miV = func.getValue(mi);
            
            if(Double.isNaN(miV)) 
                lo = mi;
            else
                hi = mi;
            
            mi = hi/2 + lo/2;                
        }
        
        double miV = func.getValue(mi);
        if(Double.isNaN(miV)) return hi;
        
        return mi;
    }
    
    /**
     * Trims whichever single end evaluates to NaN and throws when both do; interior NaN values are
     * not checked.
     */
    public static Range2D searchWellDefinedRange(SimpleDoubleFunction func, Range2D range, double delta)
            throws SearchException{
        double hi = range.getHigh();
        double hiV = func.getValue(hi);
        double lo = range.getLow();
        double loV = func.getValue(lo);       
        
        if(Double.isNaN(hiV) ) {
            if(Double.isNaN(loV)) {                
                throw new SearchException("y(x0) and y(x1) are not well defined");
            }
            
            // The NaN end is passed as the first argument. searchDefinedBoundary measures width
            // with Math.abs and takes a symmetric midpoint, so the reversed pair still converges.
            hi = searchDefinedBoundary(func, new Range2D(hi, lo), delta);            
        } else {
            loV = func.getValue(lo);
            if( Double.isNaN(loV)) {
                lo = searchDefinedBoundary(func, range, delta);
            }
        }
        
        return new Range2D(lo, hi);
    }
    
    

}
