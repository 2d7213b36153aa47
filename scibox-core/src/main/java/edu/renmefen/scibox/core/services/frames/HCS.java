/*
 * Horizontal coordinate frame for a fixed surface point: the HCS-to-body-fixed matrix is built
 * once in the constructor, and only the body's rotation is applied at each time.
 */
package edu.renmefen.scibox.core.services.frames;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBody;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class HCS extends HCSt
{
    private MatrixXYZ hcs2BodyFix = new MatrixXYZ();
    private SurfacePoint surface;

    public HCS(CelestialBody body, SurfacePoint surface)
    {
        super(body);

        this.surface = surface;

        // Store the horizontal coordinate system rotation matrix
        getHCSToBodyFix(surface.coord.createXYZ(), hcs2BodyFix);
    }

    @Override
    public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf)
    {
        // Starts from a copy in buf so LXM works on buf rather than the cached rotation; HCSt's
        // version would read the surface function this class leaves null.
        return buf.setTo(hcs2BodyFix).LXM(body.getBodyTransform().getMatrixXYZ(t));
    }

    public SurfacePoint getSurface()
    {
        return surface;
    }

    /**
     * Returns the cached instance itself, so changes made by a caller carry into later
     * getMatrixXYZ results.
     */
    public MatrixXYZ getHCS2BodyFix()
    {
        return hcs2BodyFix;
    }

}
