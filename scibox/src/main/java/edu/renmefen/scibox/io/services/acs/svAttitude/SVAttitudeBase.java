/*
 * Shared base for the anonymous attitude functions returned by the spec classes. It records the
 * spec and trajectory, sets up frame IDs from the trajectory, and routes getSC2J to the subclass's
 * getMatrixXYZ, so each subclass implements only that method.
 */
package edu.renmefen.scibox.io.services.acs.svAttitude;

import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.scibox.io.services.acs.SVAttitude;
import edu.renmefen.scibox.io.services.acs.SVAttitudeSpec;
import edu.renmefen.si.core.services.function.timeFunction.FrameIDBase;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunctionBase;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public abstract class SVAttitudeBase<D extends SVAttitudeSpec> extends MatrixXYZFunctionBase implements SVAttitude
{
    private String name;
    protected SpaceTrajectory sv;
    protected D data;

    public SVAttitudeBase(String name, D data, SpaceTrajectory sv)
    {
        // Reads the name and body-state frame ID from sv, so sv must be non-null and have a body
        // state.
        super(new FrameIDBase(sv.name()),sv.bodyState().getFrameID());
        this.name = name;
        this.sv = sv;
        this.data = data;
    }

    @Override
    public D getSpec()
    {
        return data;
    }

    @Override
    public MatrixXYZ getSC2J(double et, MatrixXYZ sc2j)
    {
        return getMatrixXYZ(et, sc2j);
    }

}
