/*
 * Time-varying horizontal coordinate frame for a surface point given as a spherical time function:
 * at each time the local frame is built from the point's direction and combined with the body's
 * transform at that time.
 */
package edu.renmefen.scibox.core.services.frames;

import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBody;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.function.timeFunction.FrameIDBase;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunctionBase;
import edu.renmefen.si.core.services.function.timeFunction.VecUTPFunction;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class HCSt extends MatrixXYZFunctionBase 
{
    public static final FrameID ID = new FrameIDBase("HorizontalCoordinateSystem");
    
    protected CelestialBody body;
    /**
     * Null when the protected constructor is used, so subclasses taking that path must override
     * getMatrixXYZ.
     */
    private VecUTPFunction surface;

    public HCSt(CelestialBody body, VecUTPFunction surface)
    {
        super(ID, body.getBodyTransform().getTargetFrame());
        this.body = body;
        this.surface = surface;
    }

    protected HCSt(CelestialBody body)
    {
        super(ID, body.getBodyTransform().getTargetFrame());
        this.body = body;
    }

    @Override
    public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf)
    {
    	VecUTP s = surface.getValue(t);
        
        // Compute the rotation matrix for the horizontal coordinate system
        return getHCSToBodyFix(s.createXYZ(), buf).LXM(body.getBodyTransform().getMatrixXYZ(t));
    }

    /**
     * With n = UX, yn = n cross UZ = -UY and xn = yn cross n = UZ, so x points north, y west and z
     * up. xn keeps n's length, so the result is orthonormal only for a unit n; where n is parallel
     * to UZ the first cross product is zero and yn has no direction.
     */
    public static MatrixXYZ getHCSToBodyFix(VecXYZ ecefSurfaceNormal, MatrixXYZ buf)
    {
        VecXYZ yn = VecXYZ.createCross(ecefSurfaceNormal, VecXYZ.UZ).norm();
        VecXYZ xn = VecXYZ.createCross(yn, ecefSurfaceNormal);

        return buf.setTo(xn, yn, ecefSurfaceNormal);
    }
}
