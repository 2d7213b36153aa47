package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.collection.ArrayRange;
import edu.renmefen.si.core.services.collection.IntListBase;

import java.util.Arrays;

/**
 * simple schedule of integer values over fixed-width time slots.
 */
public class TimeSlotIntSchedule extends IntListBase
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
    protected int vs[];

    /**
     * constructor.
     *
     * @param t0 start time
     * @param numberOfSlots number of slots
     * @param dt total duration of the schedule
     */
    public TimeSlotIntSchedule(double t0, int numberOfSlots, double dt)
    {
        this.t0=t0;
        this.ndt=numberOfSlots;
        // Here dt is the total duration and is divided into slots: 10 slots over 100 gives a slot
        // width of 10.
        this.dt=dt/numberOfSlots;
        this.vs=new int[numberOfSlots];
    }

    /**
     * constructor. 
     * 
     * @param tw time window of the schedule
     * @param dt slot width
     */
    public TimeSlotIntSchedule(TWindow tw, double dt)
    {
        this.t0=tw.getStartTime();
        this.dt=dt;
        // Here dt is already the slot width, and the count truncates, so a trailing partial slot
        // is dropped: a 95 s window with dt 10 gives 9 slots.
        this.ndt=(int) (tw.getDelta()/dt);
        this.vs=new int[ndt];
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
    public Integer get(int i)
    {
        return vs[i];
    }

    /**
     * add a value to the vector in this time window.
     * 
     * @param window time window
     * @param value value to add
     */
    public void add(TWindow window, int value)
    {
        ArrayRange r=getRange(window);
        // Windows that map to no slots, such as one ending at or before its start slot, leave
        // every value unchanged.
        if (r.getNElement()>0)
        {
            for (int i=r.getOffset(); i < r.getEndIndex(); i++)
            {
                vs[i]+=value;
            }
        }
    }

    /**
     * @param window time window
     * @return maximum value in this time interval
     */
    public int getMaxValue(TWindow window)
    {
        return vs[indexOfMax(window)];
    }

    /**
     * @param window time window
     * @return minimum value in this time interval
     */
    public int getMinValue(TWindow window)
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
        // Unlike indexOfMax, the stop slot is clamped into [0, ndt-1] and is included in the scan.
        int i1=Math.max(Math.min(getIndex(window.getStopTime()), ndt-1), 0);
        // A negative infinite seed makes every value eligible; scanning backward with a strict
        // comparison keeps the last of tied slots.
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
        // An infinite seed makes every value eligible; the backward scan keeps the latest of tied
        // minima.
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
        // The cast truncates toward zero, so up to one slot before t0 also maps to 0: with t0=0
        // and dt=10, t=-5 gives 0 and t=-15 gives -1.
        return (int) ((t-t0)/dt);
    }

    /**
     * @param window time window
     * @return range of indices in the time window
     */
    public ArrayRange getRange(TWindow window)
    {
        int i0=Math.min(Math.max(getIndex(window.getStartTime()), 0), ndt);
        int i1=Math.min(getIndex(window.getStopTime()), ndt);
        // The length can be zero or negative, so callers check getNElement. With t0=0 and dt=10,
        // window 15..42 gives offset 1 and 3 elements.
        return new ArrayRange(i0, i1-i0);
    }

    /**
     * @return center time of specified element
     */
    public double getT(int i)
    {
        // With t0=0 and dt=10, slot 2 is centred at 25.
        return t0+(i+0.5)*dt;
    }

    /**
     * clear the vector
     */
    public void clear()
    {
        Arrays.fill(vs, 0);
    }
}
