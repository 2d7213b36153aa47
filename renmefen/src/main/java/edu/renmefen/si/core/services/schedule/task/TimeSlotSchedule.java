package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.collection.ArrayRange;
import edu.renmefen.si.core.services.collection.DoubleListBase;

import java.util.Arrays;

/**
 * simple schedule of double values over fixed-width time slots.
 */
public class TimeSlotSchedule extends DoubleListBase
{
    /**
     * Time of the first slot.
     */
    private double t0;

    /**
     * Number of slots.
     */
    private int ndt;

    /**
     * Duration of a slot
     */
    private double dt;

    /**
     * Definition of the content at each slot
     */
    protected double vs[];

    /**
     * constructor.
     *
     * @param t0 start time
     * @param numberOfSlots number of slots
     * @param dt total duration of the schedule
     */
    public TimeSlotSchedule(double t0, int numberOfSlots, double dt)
    {
        this.t0=t0;
        this.ndt=numberOfSlots;
        // Here dt is the total duration: 4 slots over 100 gives a slot width of 25.
        this.dt=dt/numberOfSlots;
        this.vs=new double[numberOfSlots];
    }

    /**
     * constructor. 
     * 
     * @param tw time window of the schedule
     * @param numberOfSlots number of slots
     */
    public TimeSlotSchedule(TWindow tw, int numberOfSlots)
    {
        set(tw, numberOfSlots);
    }

    /**
     * vs stays null until set is called.
     */
    protected TimeSlotSchedule()
    {
    }

    /**
     * Replaces the slot array, discarding all previous values; the width is window duration over
     * count, so 100 s in 4 slots gives 25 s.
     */
    public void set(TWindow tw, int numberOfSlots)
    {
        this.t0=tw.getStartTime();
        this.ndt=numberOfSlots;
        this.dt=tw.getDelta()/numberOfSlots;
        this.vs=new double[ndt];
    }

    /**
     * @return number of elements
     */
    @Override
    public int size()
    {
        return ndt;
    }

    /**
     * @return element at index i
     */
    @Override
    public Double get(int i)
    {
        return Double.valueOf(vs[i]);
    }

    /**
     * @param tw time window
     * @return sum of the slot values in the time window
     */
    public double integrate(TWindow tw)
    {
        // Slot values are summed unweighted by dt, partial start slots count whole, and the stop
        // slot is excluded: with t0=0 and dt=10, window 5..35 sums slots 0, 1 and 2.
        int iStart=(int) ( (tw.getStartTime()-t0)/dt);
        int iEnd=(int) ( (tw.getStopTime()-t0)/dt);
        double v=0;
        // Bounds are clamped here rather than through getIndex clamping, so windows wholly outside
        // the schedule return 0.
        for (int i=Math.max(iStart, 0); i < Math.min(iEnd, vs.length); i++)
        {
            v+=vs[i];
        }
        return v;
    }

    /**
     * add a value to the vector in this time window.
     * 
     * @param window time window
     * @param rate value to add
     */
    public void add(TWindow window, double rate)
    {
        ArrayRange r=getRange(window);
        // Windows that map to no slots leave every value unchanged.
        if (r.getNElement()>0)
        {
            for (int i=r.getOffset(); i < r.getEndIndex(); i++)
            {
                vs[i]+=rate;
            }
        }
    }

    /**
     * @param window time window
     * @return maximum value in this time interval
     */
    public double getMaxValue(TWindow window)
    {
        return vs[indexOfMax(window)];
    }

    /**
     * @param window time window
     * @return minimum value in this time interval
     */
    public double getMinValue(TWindow window)
    {
        return vs[indexOfMin(window)];
    }

    /**
     * @param window time window
     * @return index of maximum value in this time interval
     */
    public int indexOfMax(TWindow window)
    {
        // The start index is clamped into [0, ndt-1], while the stop index is only capped at ndt
        // and is exclusive.
        int i0=Math.min(Math.max(getIndex(window.getStartTime()), 0), ndt-1);
        int i1=Math.min(getIndex(window.getStopTime()), ndt);
        // Seeding with the first slot lets all-negative ranges still report their true maximum.
        double max=(i0 >= 0) ? vs[i0] : 0;
        int imax=i0;
        for (int i=i0+1; i < i1; i++)
        {
            if (vs[i] > max)
            {
                imax=i;
                max=vs[i];
            }
        }
        return imax;
    }

    /**
     * @param window time window
     * @return index of minimum value in this time interval
     */
    public int indexOfMin(TWindow window)
    {
        int i0=Math.min(Math.max(getIndex(window.getStartTime()), 0), ndt-1);
        int i1=Math.min(getIndex(window.getStopTime()), ndt);
        double min=(i0 >= 0) ? vs[i0] : 0;
        int imin=i0;
        for (int i=i0+1; i < i1; i++)
        {
            if (vs[i] < min)
            {
                imin=i;
                min=vs[i];
            }
        }
        return imin;
    }

    /**
     * @param window time window
     * @return last index of max value in interval
     */
    public int lastIndexOfMax(TWindow window)
    {
        int i0=Math.min(Math.max(getIndex(window.getStartTime()), 0), ndt-1);
        // Unlike indexOfMax, the stop slot is clamped and included.
        int i1=Math.max(Math.min(getIndex(window.getStopTime()), ndt-1), 0);
        // A negative infinite seed makes every value eligible; backward scanning keeps the last of
        // tied slots.
        double max=Double.NEGATIVE_INFINITY;
        int imax=i0;
        // look for last accesible value:
        for (int i=i1; i >= i0; i--)
        {
            if (vs[i] > max)
            {
                imax=i;
                max=vs[i];
            }
        }
        return imax;
    }

    /**
     * @param window time window
     * @return last index of minimum value in interval
     */
    public int lastIindexOfMin(TWindow window)
    {
        int i0=Math.min(Math.max(getIndex(window.getStartTime()), 0), ndt-1);
        int i1=Math.max(Math.min(getIndex(window.getStopTime()), ndt-1), 0);
        // An infinite seed makes every value eligible; the backward scan keeps the latest tied
        // minimum.
        double min=Double.POSITIVE_INFINITY;
        int imin=i0;
        // look for last accessible value:
        for (int i=i1; i >= i0; i--)
        {
            if (vs[i] < min)
            {
                imin=i;
                min=vs[i];
            }
        }
        return imin;
    }

    /**
     * @param t time
     * @return index of the slot containing this time (not range checked)
     */
    private int getIndex(double t)
    {
        // The cast truncates toward zero: with t0=0 and dt=10, t=-5 gives 0 and t=-15 gives -1.
        return (int) ( (t-t0)/dt);
    }

    /**
     * @param window time window
     * @return range of indices in the time window
     */
    public ArrayRange getRange(TWindow window)
    {
        int i0=Math.min(Math.max(getIndex(window.getStartTime()), 0), ndt);
        int i1=Math.min(getIndex(window.getStopTime()), ndt);
        // The length can be zero or negative; callers check getNElement before iterating.
        return new ArrayRange(i0, i1-i0);
    }

    /**
     * @return center time of specified element
     */
    public double getT(int i)
    {
        return t0+(i+0.5)*dt;
    }

    /**
     * clear the vector
     */
    public void clear()
    {
        Arrays.fill(vs, 0.0);
    }
}
