package edu.renmefen.scibox.core.builders.factory.route.space;

import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * Computes the angle of L2 to the SC measured from the center of the body.
 * The angle is negative before Umbra 1, zero at Umbra 1 and at negative
 * cusp.  For SC after Umbra 1 to positive cusp, the angle is PI.  After the
 * positive cusp, the angle is positive and increases towards PI.
 */
class SCUmbraAngle extends TimeFunctionBase {
    /**
     * The scratch vectors are reused on every call, so an instance must not be evaluated from
     * several threads at once.
     */
    private SSBody ssbody;
    private BodyStateFunction bodyToSC;
    private VecXYZ body2l = new VecXYZ();  // body - L2
    private VecXYZ l2SC = new VecXYZ();    // L2 - Sc
    private double ratio;
    private double bodyR;

    SCUmbraAngle(SSBody ssbody, BodyStateFunction bodyToSC) {
        this.ssbody = ssbody;
        this.bodyToSC = bodyToSC;
        double sunR = ssbody.getSun().getShape().getRadius();
        bodyR = ssbody.getBody().getShape().getRadius();
        // By similar triangles, the umbra cone apex lies at ratio times the Sun-body distance
        // behind the body. Example: sunR 10 and bodyR 1 give 1/9. Equal radii divide by zero.
        ratio = bodyR/(sunR-bodyR);
    }

    @Override
    public double getValue(double time) {
        body2l.setToScale(ratio, ssbody.SunToBody().position().getValue(time));
        l2SC.setToSubtract(bodyToSC.position().getValue(time), body2l);
        // Subtracting from PI keeps the result in 0 to PI, with PI meaning aligned with the
        // body-to-apex direction.
        return Math.PI - body2l.pitch(l2SC);
    }
}
