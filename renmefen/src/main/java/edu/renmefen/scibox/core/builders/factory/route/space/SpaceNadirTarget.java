/*
 * Surface point under a space orbit. It follows the orbit's coordinates at zero height over the
 * orbit's time window and is named after the orbit with a ".Nadir" suffix. The positions of other
 * routes are expressed in an HCS frame built from the orbit's coordinate function.
 */
package edu.renmefen.scibox.core.builders.factory.route.space;

import edu.renmefen.scibox.core.builders.factory.route.TerrestrialBase;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.models.route.Route;
import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.scibox.core.services.celestial.ssbody.SurfacePointFunctionBase;
import edu.renmefen.scibox.core.services.frames.HCSt;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class SpaceNadirTarget
        extends TerrestrialBase
{

    /**
     * Frame returned by HCS(); it is built from the orbit's coordinate function, not from this
     * point's own.
     */
    private HCSt hcs;

    public SpaceNadirTarget(final SpaceOrbit orbit)
    {
        // Only the body is passed up here; the name, window and position function are supplied
        // later through init.
        super(orbit.getSSBody());
        // init reads HCS(), so the frame is built first.
        this.hcs = new HCSt(orbit.getSSBody(), orbit.coordinate().coord());
        init(orbit.getSSBody(), orbit.name()+".Nadir", orbit.getTWindow(), new SurfacePointFunctionBase(){
            @Override
            public SurfacePoint getValue(double t, SurfacePoint buf)
            {
                // Height is forced to zero, so only the orbit's coordinate carries over, not its
                // altitude.
                buf.h = 0;
                buf.coord = orbit.coordinate().coord().getValue(t);
                return buf;
            }});

    }

    @Override
    public MatrixXYZFunction HCS()
    {
        return this.hcs;
    }

    @Override
    public VecXYZ getHCSPosition(double t, Route target)
    {
        // Rotates the target's position from this point into this HCS frame.
        return this.HCS().getMatrixXYZ(t).MTxV(target.bodyState().position().getValue(t).subtract(bodyState().position().getValue(t)));
    }

}
