/*
 * Sums several segment ephemerides into one state, so a chain of relative segments such as B about
 * A plus C about B yields C about A. The constructor stores the segments and narrows the time
 * window to the span all of them cover. getBodyState evaluates each segment at the requested time,
 * adds them, and caches the total so a repeated call at the same time only copies it.
 */
package edu.renmefen.scibox.core.services.bodyState.collection;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.SimpleBodyStateFunction;
import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.scibox.core.services.bodyState.BodyStateFunctionBase;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;

public class MultiSegmentEphemeris extends BodyStateFunctionBase {
    private SimpleBodyStateFunction[] eph;

    private BodyState curState;

    private double time;

    public MultiSegmentEphemeris(EphemerisID center,
                                 EphemerisID target,
                                 FrameID frame,
                                 SimpleBodyStateFunction[] eph) {
        super(center, target, frame, "MultiSegement");
        this.eph = eph;
        curState = new BodyState();
        // Starts the cache time far below any realistic epoch so the first query computes the sum.
        time = -Double.MAX_VALUE;
        setTWindow();
    }

    public void dumpEphemeris() {
        System.out.println("-----------\n" + this);
        for (int i = 0; i < eph.length; i++) {
            System.out.println("MultiSegmentEphemeris: dumpEphemeris: "
                    + eph[i]);
        }
        System.out.println("----------------");
    }

    // The time window is the intersection of all segment windows
    private void setTWindow() {
        // Intersection example: windows [0,100] and [10,80] give [10,80], since the start moves up
        // to the latest start and the stop down to the earliest stop.
        double tStart = eph[0].getTWindow().getStartTime();
        double tEnd = eph[0].getTWindow().getStopTime();
        for (int i = 1; i < eph.length; i++) {
            double t = eph[i].getTWindow().getStartTime();
            if (t > tStart) {
                tStart = t;
            }
            t = eph[i].getTWindow().getStopTime();
            if (t < tEnd) {
                tEnd = t;
            }
        }
        setTWindow(new TWindow(tStart, tEnd));
    }

    public int getNEphemeris() {
        if (eph == null) {
            return 0;
        }
        return eph.length;
    }

    public SimpleBodyStateFunction getEphemeris(int i) {
        return eph[i];
    }

    @Override
    public BodyState getBodyState(double et, BodyState state) {
        if (et != time) {
            curState = eph[0].getBodyState(et, curState);
            for (int i = 1; i < eph.length; i++) {
                // The caller's state serves as scratch for each segment here and is overwritten
                // with the total at the return.
                curState.add(eph[i].getBodyState(et, state));
            }
            time = et;
        }
        return state.setTo(curState);
    }

    @Override
    public TWindow getTWindow() {
        return twindow;
    }

}
