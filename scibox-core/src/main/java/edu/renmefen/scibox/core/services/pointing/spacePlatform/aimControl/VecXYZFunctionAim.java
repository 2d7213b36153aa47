/*
 * Adapts any VecXYZFunction to Aim, passing getXYZ(t) straight through with no normalization or
 * buffering of its own.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl;

import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class VecXYZFunctionAim extends AimBase
{
    private VecXYZFunction func;
    
    public VecXYZFunctionAim(String name, VecXYZFunction func)
    {
        super(name);
        this.func = func;
    }

    @Override
    public VecXYZ getXYZ(double t)
    {
        return func.getXYZ(t);
    }
}
