package edu.renmefen.scibox.core.services.bodyState.collection;

import edu.renmefen.scibox.core.definition.bodyState.SimpleBodyStateFunction;
import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.si.core.services.state.State;

import java.util.HashSet;

/**
 * An ephemeris pool that implements State and works in the EME2000 frame
 */

public class EMEEphemerisStatePool extends EMEEphemerisPool implements State {

    /**
     * Each query pool is named and starts empty.
     */
    public EMEEphemerisStatePool(String name) {
        super(name);
    }

    /**
     * Returns a set of the valid EphemerisID Objects for the included ephemerides.
     * This is useful when trying to query the pool.
     * @return HashSet<EphemerisID> of all the allowable EphemerisIDs
     */
    public HashSet<EphemerisID> availableEphemerisID() {
        // Gathers both the center and target of every segment, since either end can be queried.
        // IDs shared by several segments appear once.
        HashSet<EphemerisID> set = new HashSet<EphemerisID>();

        for (SimpleBodyStateFunction func : this) {
            set.add(func.getCenterID());
            set.add(func.getTargetID());
        }

        return set;
    }

    @Override
    public void addStateChangedListener() {
        // TODO NYI
    }

    @Override
    public void fireStateChangedListener() {
        // TODO NYI
    }

    @Override
    public void removeStateChangedListener() {
        // TODO NYI
    }
}
