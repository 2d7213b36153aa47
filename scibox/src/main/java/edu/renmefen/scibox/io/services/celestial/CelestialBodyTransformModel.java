/*
 * Base for body transforms modelled as a steady spin about the z axis. init must be called with a
 * reference time and a body-fixed-to-J rotation before any query. Each query rotates by the
 * fraction of a mean rotation period elapsed since that time.
 */
package edu.renmefen.scibox.io.services.celestial;

import edu.renmefen.scibox.core.builders.factory.celestial.CelestialBodyTransformBase;
import edu.renmefen.scibox.core.definition.frames.CelestialBodyID;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public abstract class CelestialBodyTransformModel extends CelestialBodyTransformBase
{
    private double t0;
    private MatrixXYZ bodyFixt02J;


    protected CelestialBodyTransformModel(CelestialBodyID id, FrameID targetFrame)
    {
        super(id, targetFrame);
    }

    
    protected void init(double t0, MatrixXYZ bodyFix2J0)
    {
        this.t0 = t0;
        this.bodyFixt02J = MatrixXYZ.create(bodyFix2J0);
    }

    
    @Override
    public MatrixXYZ getBodyFix2J(double et, MatrixXYZ body2j)
    {
        return getMatrixXYZ(et, body2j);
    }
    

    
    public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf)
    {
        // Only the fractional turn is kept. For example, 2.25 periods gives 0.25, which becomes
        // pi/2 after scaling. Times before t0 give a negative fraction, which still works as an
        // angle.
        double dp = ((t - t0) / getMeanRotationPeriod()) % 1.0;
        dp *= 2 * Math.PI;
        return buf.setToZRotate(dp).LXM(bodyFixt02J);
    }
}
