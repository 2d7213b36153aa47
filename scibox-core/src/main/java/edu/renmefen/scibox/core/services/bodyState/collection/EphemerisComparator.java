package edu.renmefen.scibox.core.services.bodyState.collection;

import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;

import java.util.Comparator;

/**
 * A comparator for body state functions.
 * 
 */
class EphemerisComparator implements Comparator<BodyStateFunction>
{

    public EphemerisComparator()
    {
    }

    @Override
    public int compare(BodyStateFunction e1, BodyStateFunction e2)
    {
        // Orders by window start time; only equal starts compare as equal.
        double dt = e1.getTWindow().getStartTime() - e2.getTWindow().getStartTime();
        return dt < 0 ? -1 : (dt > 0 ? 1 : 0);
    }

}
