/*
 * Adds a query for the set of body IDs found in the EME2000 pool it inherits from.
 */
package edu.renmefen.scibox.core.services.bodyState.collection;

import edu.renmefen.scibox.core.definition.bodyState.SimpleBodyStateFunction;
import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.si.core.services.state.State;

import java.util.HashSet;

/**
 * Vector of ephemeris records.
 * 
 */
public class EMEEphemerisStatePool extends EMEEphemerisPool implements State
{
    public EMEEphemerisStatePool(String name)
    {
        super(name);
    }

    public void addStateChangedListener()
    {

    }

    public void fireStateChangedListener()
    {

    }

    public void removeStateChangedListener()
    {

    }

    /**
     * Gathers both the center and the target of every stored segment. The HashSet drops repeats,
     * and an empty pool yields an empty set.
     */
    public HashSet<EphemerisID> availableEphemerisID()
    {
        HashSet<EphemerisID> set = new HashSet<EphemerisID>();

        for (SimpleBodyStateFunction func : this)
        {
            set.add(func.getCenterID());
            set.add(func.getTargetID());
        }
        return set;
    }
}
