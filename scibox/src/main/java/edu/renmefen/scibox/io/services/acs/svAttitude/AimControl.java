/*
 * Builds a two-axis pointing attitude. A body primary axis is pointed along a time-varying primary
 * aim direction, and a body secondary axis is turned as close as it can get to a secondary aim
 * direction. createFunc resolves both aim specs against one trajectory and builds a fixed
 * orthonormal body triad once. The returned attitude function then builds the matching aim triad
 * at each requested time and combines the two. createTracking fills the four fields to point +Z at
 * a surface point, with +X constrained by an SVAimVelocity aim.
 */
package edu.renmefen.scibox.io.services.acs.svAttitude;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.scibox.io.services.acs.NormVector;
import edu.renmefen.scibox.io.services.acs.SVAim;
import edu.renmefen.scibox.io.services.acs.SVAimSpec;
import edu.renmefen.scibox.io.services.acs.SVAttitude;
import edu.renmefen.scibox.io.services.acs.SVAttitudeSpec;
import edu.renmefen.scibox.io.services.acs.svAim.SVAimSurfacePoint;
import edu.renmefen.scibox.io.services.acs.svAim.SVAimVelocity;
import edu.renmefen.scibox.io.services.acs.svAxis.NormVectorXYZ;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class AimControl implements SVAttitudeSpec
{
    /**
     * Body-frame axis that is pointed exactly along primaryAim; it becomes z of the body triad.
     */
    public NormVector primaryAxis;
    public SVAimSpec primaryAim;
    /**
     * Body-frame axis that only fixes the roll about the primary axis. It must not be parallel to
     * primaryAxis, because their cross product defines y.
     */
    public NormVector secondaryAxis;
    public SVAimSpec secondaryAim;

    public AimControl(NormVector primaryAxis, SVAimSpec primaryAim, NormVector secondaryAxis, SVAimSpec secondaryAim)
    {
        this.primaryAxis = primaryAxis;
        this.primaryAim = primaryAim;
        this.secondaryAxis = secondaryAxis;
        this.secondaryAim = secondaryAim;
    }
    /**
     * Leaves all four fields null; they must be assigned before createFunc, which dereferences
     * each one.
     */
    public AimControl()
    {
    }

    @Override
    public SVAttitude createFunc(SpaceTrajectory sv)
    {
        // The aim functions are created once here and shared by every later getMatrixXYZ call on
        // the returned attitude.
        SVAim pAim = primaryAim.createFunc(sv);
        SVAim sAim = secondaryAim.createFunc(sv);
        VecXYZ zaxis = primaryAxis.createVector();
        VecXYZ xaxis = secondaryAxis.createVector();
        // y = z × x, normalised, and x is then rebuilt as y × z so the triad is orthonormal even
        // when the secondary axis is not perpendicular to the primary. For createTracking,
        // z=(0,0,1) and x=(1,0,0) give y=(0,1,0), x stays (1,0,0), and sc2ZX is the identity.
        VecXYZ yaxis = VecXYZ.createCross(zaxis, xaxis).norm();
        xaxis.setToCross(yaxis, zaxis);
        // Computed once per createFunc and captured, so each per-time call only has to build the
        // aim triad.
        MatrixXYZ sc2ZX = MatrixXYZ.create(xaxis, yaxis, zaxis).transpose();

        return new SVAttitudeBase<AimControl>("AimControl", this, sv)
        {
            @Override
            public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ sc2j)
            {
                VecXYZ zaim = pAim.getXYZ(t);
                VecXYZ xaim = sAim.getXYZ(t);
                // Same construction as the body triad: only the part of the secondary aim
                // perpendicular to the primary aim survives, and xaim is overwritten in place by y
                // × z before being stored.
                VecXYZ yaim = VecXYZ.createCross(zaim, xaim).norm();

                sc2j.setTo(xaim.setToCross(yaim, zaim), yaim, zaim);
                // Writes the aim triad into the caller's buffer, then combines it with the fixed
                // body triad through MXR.
                return sc2j.MXR(sc2ZX);
            }
        };
    }

    /**
     * Makes a fresh SVAimSurfacePoint on each call, so returned specs do not share aim objects.
     */
    public static AimControl createTracking(SurfacePoint surface)
    {
        SVAimSurfacePoint primaryAim = new SVAimSurfacePoint(surface);
        return new AimControl(NormVectorXYZ.UZ, primaryAim, NormVectorXYZ.UX, new SVAimVelocity());
    }


}
