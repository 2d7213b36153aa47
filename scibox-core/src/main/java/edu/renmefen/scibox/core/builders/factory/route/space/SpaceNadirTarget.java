/*
 * Models the surface point under a space orbit as a terrestrial route named after the orbit plus
 * ".Nadir". The point has zero height and takes the orbit's coordinate at each time. Its HCS frame
 * is built from the orbit's coordinate function before init, so the solar functions, which read
 * HCS(), find it set. HCS() and getHCSPosition are overridden to use that frame.
 */
package edu.renmefen.scibox.core.builders.factory.route.space;

import edu.renmefen.scibox.core.builders.factory.route.TerrestrialBase;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.models.route.Route;
import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.scibox.core.services.celestial.ssbody.SurfacePointFunctionBase;
import edu.renmefen.scibox.core.services.frames.HCSt;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class SpaceNadirTarget extends TerrestrialBase {

    private HCSt hcs;
    
    public SpaceNadirTarget(final SpaceOrbit orbit) {
        super(orbit.getSSBody());
        // init reads HCS(), so the frame is built first.
        hcs = new HCSt(orbit.getSSBody(), orbit.coordinate().coord());
        init(orbit.getSSBody(), orbit.name()+".Nadir", orbit.getTWindow(), new SurfacePointFunctionBase(){
            @Override
            public SurfacePoint getValue(double time, SurfacePoint buffer) {
                // Height is forced to zero, so the point lies on the surface whatever the orbit's
                // altitude.
                buffer.h = 0;
                // Only the orbit's coordinate is copied; the same buffer is filled and returned.
                buffer.coord = orbit.coordinate().coord().getValue(time);
                return buffer;
            }
            
        });
    }
    
    @Override
    public MatrixXYZFunction HCS() {
        return hcs;
    }

    /**
     * Uses the bodyState positions of both routes rather than their BCF positions.
     */
    @Override
    public VecXYZ getHCSPosition(double t, Route target) {
        // The target's position from the nadir point, rotated into this HCS frame.
        return HCS().getMatrixXYZ(t).MTxV(target.bodyState().position().getValue(t).subtract(bodyState().position().getValue(t)));
    }
    
}
