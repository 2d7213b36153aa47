package edu.renmefen.scibox.core.services.frames;

import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBody;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.si.core.services.function.timeFunction.FrameIDBase;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunctionBasis;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZBasis;

/**
 * x points to the Sun projected on the body's equator (local noon) and z follows the body's spin
 * axis. Local time is measured around that axis.
 */
public class LocalTime extends MatrixXYZFunctionBasis 
{
    CelestialBody body;
    private BodyStateFunction sunToBody;
    
    public LocalTime(SSBody ssbody)
    {
        super(new FrameIDBase(ssbody.getBodyID() + "-LocalTime"), ssbody.BCF2BCI().getTargetFrame());

        this.body = ssbody.getBody();
        this.sunToBody = ssbody.SunToBody();
    }
    
    protected void setBasis(double t, VecXYZBasis basis)
    {
        // XN direction is opposite sun direction.
        basis.xn.setToNegate(sunToBody.getBodyState(t).position).norm();
        
        // ZN is taken from the Z axis of the body transform
        body.getBodyTransform().getMatrixXYZ(t).getZ(basis.zn);

        // Degenerate when the Sun direction lies along the spin axis, because the cross product is
        // then zero.
        basis.yn.setToCross(basis.zn, basis.xn).norm();
        // x is recomputed as y x z so that it is perpendicular to z, since the spin axis is
        // generally not perpendicular to the Sun direction; z stays on the spin axis.
        basis.xn.setToCross(basis.yn, basis.zn);
    }

}
