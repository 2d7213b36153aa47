package edu.renmefen.scibox.core.services.bodyState.collection;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.scibox.core.services.bodyState.BodyStateFunctionBase;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;

import java.util.Arrays;

public class MultiIntervalEphemeris extends BodyStateFunctionBase {
    private BodyStateFunction[] eph;

    private BodyState curState;

    private double time;

    private double[] tEnd;

    private double tStart;

    // WARNING ephemeris intervals should be mutually exclusive and
    // space contiguous (have overlap or be tangent at end points)
    public MultiIntervalEphemeris(EphemerisID center,
                                  EphemerisID target,
                                  FrameID frame,
                                  BodyStateFunction[] eph) {

        super(center, target, frame, "MultiInterval");
        // Sorting works on the caller's array itself, so the caller sees its array reordered by
        // start time.
        this.eph = sortEphemeris(eph);
        curState = new BodyState();
        time = -Double.MAX_VALUE;
        setTWindow();
    }

    /**
     * Returns the same array instance it was given, now ordered by EphemerisComparator.
     */
    private BodyStateFunction[] sortEphemeris(BodyStateFunction[] ephList) {
        // QUESTION do we need to copy the incoming array?
        this.eph = ephList;
        // Sort the intervals based on the start time
        Arrays.sort(eph, new EphemerisComparator());
        return eph;
    }

    // Set time window based on earliest start time and latest stop time.
    // Sorted by comparator first entry in the array has the earliest start
    // time.
    
    private void setTWindow() {
        // This relies on the sort. The first entry gives the overall start, and the window stop is
        // the last entry's stop time.
        tStart = eph[0].getTWindow().getStartTime();
        tEnd = new double[eph.length];
        for (int i = 0; i < eph.length; i++) {
            tEnd[i] = eph[i].getTWindow().getStopTime();
        }
        twindow = new TWindow(tStart, tEnd[eph.length - 1]);
    }

    @Override
    public BodyState getBodyState(double et, BodyState state) {
        // A repeated call at the same time copies the cached curState without evaluating again.
        // Because time starts at -Double.MAX_VALUE, the first call always evaluates.
        if (et != time) {
            // Time outside of total time range
            if ((et < tStart) ) {
                // Before the covered range, null is returned and the caller's state is not
                // touched.
                return null;
            } else {
                // Loop through each time interval and find the one
                // that contains the specified time.
                for (int i = 0; i < tEnd.length; i++) {
                    if (et <= tEnd[i]) {
                        time = et;
                        eph[i].getBodyState(et, curState);
                        return state.setTo(curState);
                    }
                }
                // Time past the last interval
                return null;
            }
        } else {
            return state.setTo(curState);
        }
    }

    public int getNInterval() {
        return eph.length;
    }

    public BodyStateFunction getEphemeris(int i) {
        return eph[i];
    }

    @Override
    public TWindow getTWindow() {
        return twindow;
    }

}
