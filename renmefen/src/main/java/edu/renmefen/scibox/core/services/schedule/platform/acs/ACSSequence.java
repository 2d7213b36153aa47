package edu.renmefen.scibox.core.services.schedule.platform.acs;

import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.schedule.task.ArraySequence;

public abstract class ACSSequence extends ArraySequence<SCAttitude> implements SCAttitude
{
    MatrixXYZ sc2j = new MatrixXYZ();

    public ACSSequence(String name, double[] times, SCAttitude[] funcs)
    {
        super(name, times, funcs);
    }

    /**
     * Provides a SC to J2000 frame rotation matrix for the given ET
     * @param et the time at which the query operates
     * @param sc2j the matrix to put the answer into
     * @return the given matrix appropriately set for the given ET
     */
    @Override
    public MatrixXYZ getSC2J(double et, MatrixXYZ sc2j)
    {
        // A negative index from find is reported as et being before the first sequence time.
        int i = find(et);
        if(i < 0)
            throw new RuntimeException(new UTC(et) + " is earlier than sequence start of " + new UTC(ts[0]));
        return funcs[i].getSC2J(et, sc2j);
    }

}
