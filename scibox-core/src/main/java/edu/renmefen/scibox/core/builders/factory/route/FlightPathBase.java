/*
 * Adds flight geometry to a terrestrial route, derived from its inertial body state and coordinate
 * function: a VVLH frame, centric and nadir limb angles, and a ground-track velocity. Both
 * constructors run init after the superclass constructor, because every object init builds reads
 * bciState, the body or coordinate().
 */
package edu.renmefen.scibox.core.builders.factory.route;

import edu.renmefen.scibox.core.definition.bodyState.WayPoints;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.core.definition.models.route.FlightPath;
import edu.renmefen.scibox.core.services.frames.VVLH;
import edu.renmefen.scibox.core.services.navigation.RouteModel;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunctionBase;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * A generic trajectory container to hold all the relevant objects.
 */
public class FlightPathBase extends TerrestrialRouteBase implements FlightPath {

    protected VVLH vvlh;

    private TimeFunctionBase centricLimbAngle;

    private TimeFunction nadirLimbAngle;

    private VecXYZFunctionBase groundVelocityF;

    public FlightPathBase(String name, SSBody ssbody, WayPoints track) throws BuildException {
        super(name, ssbody, track);
        init();
    }

    public FlightPathBase(String name, RouteModel track) {
        super(name, track);
        init();
    }

    private void init() {

        vvlh = new VVLH(bciState);

        // Wraps getCentricLimbAngle as a TimeFunction, so callers expecting a function of time see
        // the same values.
        centricLimbAngle = new TimeFunctionBase() {

            @Override
            public double getValue(double x) {
                return getCentricLimbAngle(x);
            }
        };

        nadirLimbAngle = new TimeFunctionBase() {

            @Override
            public double getValue(double time) {
                return getNadirLimbAngle(time);
            }
        };

        // ground displacement over one second
        groundVelocityF = new VecXYZFunctionBase(BCF2BCI().getSourceFrame()) {

            // Overwrites and returns the caller's buffer v. The vector is expressed in the source
            // frame of BCF2BCI, which is the frame passed to the superclass constructor.
            public VecXYZ getXYZ(double t, VecXYZ v) {
            	v.setTo(getSSBody().getBCFPosition(coordinate().coord().getValue(t + 1.0)));
            	v.subtract(getSSBody().getBCFPosition(coordinate().coord().getValue(t)));
            	return v;
            }
        };

    }

    @Override
    public VVLH vvlh() {
        return vvlh;
    }

    @Override
    public TimeFunction centricLimbAngle() {
        return centricLimbAngle;
    }

    @Override
    public double getCentricLimbAngle(double t) {
    	// Computes asin of the body radius over R() of the state position at t. For example,
    	// radius 6371 and R() 7000 give asin(0.910), about 1.144 rad. When R() is below the
    	// radius, the ratio exceeds one and Math.asin returns NaN.
    	double r = ssbody.getBodyRadius();
    	double d = bodyState().position().getValue(t).R();
        return Math.asin(r / d);
    }

    @Override
    public double getNadirLimbAngle(double t) {
    	// Complement of the centric angle; with the 1.144 rad example this gives about 0.426 rad.
    	return Math.PI/2 - getCentricLimbAngle(t);
    }

    @Override
    public TimeFunction nadirLimbAngle() {
        return nadirLimbAngle;
    }

    @Override
    public VecXYZFunction groundTrackVelocity() {
        return groundVelocityF;
    }

}
