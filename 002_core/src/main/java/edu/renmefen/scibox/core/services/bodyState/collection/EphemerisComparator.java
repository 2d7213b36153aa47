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
        // Orders by window start time; the cast to int truncates, so starts less than 1 apart
        // compare as equal.
        double dt = e1.getTWindow().getStartTime() - e2.getTWindow().getStartTime();
        return (int) dt;
    }

}
