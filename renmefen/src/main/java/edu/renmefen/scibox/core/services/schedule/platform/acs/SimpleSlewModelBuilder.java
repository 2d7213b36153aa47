/*
 * Estimates slew timing between two attitudes for one platform and creates SimpleSlewModel slews.
 * estimateTStable works forward from a start time to the time a slew settles.
 * estimateTCurToBeStableBy works backward: it searches for the start time whose forward estimate
 * lands on the wanted stable time. Every estimate is bounded by MAX_DURATION, and each search
 * stops at an EPSILON of 1 ms.
 */
package edu.renmefen.scibox.core.services.schedule.platform.acs;

import edu.renmefen.scibox.core.definition.frames.PlatformID;
import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class SimpleSlewModelBuilder implements SlewModelBuilder {
    private static double MAX_SLEW_RATE = Math.toRadians(1.0);      // rad/s
    /**
     * This default is always replaced, because the only constructor assigns the nominalRate it is
     * given.
     */
    private double nominalRate = Math.toRadians(0.12);  
    
    private static double EPSILON = 0.001;      // 1 msec
    private static double MAX_DURATION = 600;   // 10 minutes
    /**
     * The estimateTStable calls reuse this matrix, so it is not allocated again for each estimate.
     */
    private MatrixXYZ sc2j = new MatrixXYZ();   // reused scratch matrix
    private PlatformID id;
    
    public SimpleSlewModelBuilder(PlatformID id, double nominalRate) {
        this.id=id;
        this.nominalRate=nominalRate;
    }
    
    @Override
    public PlatformID getSpacecraftID() {
        return id;
    }
    @Override
    public double getMaxSlewTime() {
        return MAX_DURATION;
    }
    public String name() { return "SlewAttitude"; }
    
    @Override
    public SCAttitude create(double tcur, SCAttitude cur, double tnext, SCAttitude next) {
        return new SimpleSlewModel(tcur, cur, tnext, next);
    }
    @Override
    public double estimateTCurToBeStableBy(SCAttitude cur, double tStable, SCAttitude target) {
        // Equal attitudes need no slew, so the slew can start at tStable itself.
        if (cur.equals(target))
            return tStable;
        
        TSendFunction tsend = new TSendFunction(cur, tStable, target);
        try {
            // The zero of tsend is searched only within the 600 s before tStable. If the search
            // fails, the earliest start in that window is returned.
            double t = tStable - MAX_DURATION;
            t = tsend.searchBoundary(new TWindow(t,tStable), 0, EPSILON);
            return t;
        } catch (SearchException e) {
            return tStable - MAX_DURATION;
        }
    }
    @Override
    public double estimateTStable(SCAttitude prev, double tcur, SCAttitude cur) {
        if (prev.equals(cur))
            return tcur;
        
        return estimateForwardTime(tcur, prev.getSC2J(tcur, sc2j), cur);
    }
    
    /**
     * Turns an angle difference into a settle time. Example: with dAngle 0.5, dt is 0.5/0.01745 ≈
     * 28.6 s. Suppose the search gives t1 − t0 = 30 s. With the default nominal rate of 0.12°/s
     * the scale is 1/0.12, so dt = 250 s, and 5 s is added to give t0 + 255. When dAngle is 5e-6
     * or less, neither the 5 s pad nor the cap applies.
     */
    private double estimateForwardTime(double t0, MatrixXYZ sc2j0, SCAttitude acs) {
        SlewAngleFunction3 func = new SlewAngleFunction3(t0, sc2j0, MAX_SLEW_RATE, acs);
        double dAngle = func.getDiffAngle(t0);
        
        double dt = dAngle / MAX_SLEW_RATE;
        try {
            // settle time at the max slew rate
            double t1 = estimateSettleTime(t0, func, dt, MAX_DURATION);
            
            // compare t1 (max slew rate) to nominal slew rate and adjust the estimate.
            dt = (t1 - t0) * MAX_SLEW_RATE / nominalRate;
            t1 = t0 + dt;
            
            // add 5sec to the estimated t1 when there is a slew, capped at MAX_DURATION
            if (dAngle > 5.e-6) {
                if (dt > MAX_DURATION-5) { 
                    t1 = t0 + MAX_DURATION;
                } else {
                    t1 += 5;
                }
            }
            return t1;
            
        } catch (SearchException e) {
            return t0+MAX_DURATION;
        }
    }
    /**
     * Samples |func| at t0, t0+dt and t0+1.5·dt to choose the search window. If the value falls
     * and then rises again, the zero lies within [t0, t0+1.5·dt]. If it is still falling at
     * 1.5·dt, the whole max_dt window is searched. Otherwise only [t0, t0+dt] is searched.
     */
    private static double estimateSettleTime(double t0, SlewAngleFunction3 func, double dt, double max_dt)
    throws SearchException 
    {   
        
        double d1 = Math.abs(func.getValue(t0));
        double d2 = Math.abs(func.getValue(t0+dt));
        double d3 = Math.abs(func.getValue(t0+1.5*dt));
        
        if (d1 > d2) {
            if (d3 > d2) {
                return func.searchBoundary(new TWindow(t0, t0+1.5*dt), 0, EPSILON);
            } else {
                return func.searchBoundary(new TWindow(t0,t0+max_dt), 0, EPSILON);
            }
        } else {
            return func.searchBoundary(new TWindow(t0, t0+dt), 0, EPSILON);
        }

    }
    /**
     * Each getValue call runs a full estimateForwardTime from t. Its zero is therefore the start
     * time whose estimated stable time equals tStable. sc2j0 is this function's own scratch
     * matrix, reused on every evaluation.
     */
    private class TSendFunction extends TimeFunctionBase {
        private SCAttitude acs;
        private double tStable;
        private SCAttitude stable;
        private MatrixXYZ sc2j0 = new MatrixXYZ();
        
        private TSendFunction(SCAttitude acs, double tStable, SCAttitude stable) {
            this.acs = acs;
            this.tStable = tStable;
            this.stable = stable;
        }
        
        @Override
        public double getValue(double t) {
            return estimateForwardTime(t, acs.getSC2J(t, sc2j0), stable) - tStable;
        }
        
    }
}
