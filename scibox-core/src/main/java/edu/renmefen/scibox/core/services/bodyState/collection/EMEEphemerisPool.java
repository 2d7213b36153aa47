/*
 * Ephemeris pool that accepts only segments in the EME2000 frame and builds segment-based
 * ephemerides from its contents. Each of them carries the source label "EME Pool".
 */
package edu.renmefen.scibox.core.services.bodyState.collection;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.bodyState.SimpleBodyStateFunction;
import edu.renmefen.scibox.core.definition.frames.EME2000;
import edu.renmefen.scibox.core.definition.frames.EphemerisID;

/**
 * Vector of ephemeris records.
 * 
 */
public class EMEEphemerisPool extends EphemerisPool
{
    public EMEEphemerisPool(String name)
    {
        super(name);
    }

    @Override
    public boolean add(SimpleBodyStateFunction func)
    {
        // Any segment in another frame raises a RuntimeException naming that frame, so every
        // stored segment shares one frame.
        if (func.getFrameID().equals(EME2000.ID))
            return super.add(func);
        else
            throw new RuntimeException("Non EME2000 Frame detected " + func.getFrameID());
    }

    public BodyStateFunction createEphemeris(EphemerisID source, EphemerisID target)
    {
        // Identical to createSegmentedEphemeris.
        return this.createSegmentedEphemeris(source, target);
    }

    public BodyStateFunction createSegmentedEphemeris(EphemerisID center, EphemerisID target)
    {
        return new SegmentsEphemeris(center, target, "EME Pool", this);
    }

    public ThreadSafeSegmentsEphemeris2 createThreadSafeEphemeris(EphemerisID center, EphemerisID target)
    {
        return new ThreadSafeSegmentsEphemeris2(center, target, "EME Pool", this);
    }

    public ThreadSafeSegmentsEphemeris2 createOffsetThreadSafeEphemeris(EphemerisID center, EphemerisID target, final double dt)
    {
        // Anonymous subclass that shifts the request time. With dt = 60, a request at et = 1000
        // returns the state at 1060.
        return new ThreadSafeSegmentsEphemeris2(center, target, "EME Pool", this)
        {
            @Override
            public BodyState getBodyState(double et, BodyState state)
            {
                return super.getBodyState(et + dt, state);
            }
        };
    }

}
