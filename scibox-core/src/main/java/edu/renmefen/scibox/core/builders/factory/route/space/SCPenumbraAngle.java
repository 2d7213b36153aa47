package edu.renmefen.scibox.core.builders.factory.route.space;

import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * Computes the angle of L2 to the SC measured from the center of the body.
 * The angle is positive before Umbra 1, negative and increasing to zero at Umbra 2 and
 * after Umbra 2, positive and decreases take an asymptotic value.
 * The asymptotic value is the half of the angular size of the sun to the body
 */
class SCPenumbraAngle extends TimeFunctionBase {
    /**
     * The scratch vectors are overwritten on every getValue call, so one instance must not be
     * evaluated concurrently.
     */
    private SSBody ssbody;
    private BodyStateFunction bodyToSC;
    private VecXYZ l2Body = new VecXYZ();  // L2 - body
    private VecXYZ l2SC = new VecXYZ();    // L2 - SC
    private double ratio;
    private double bodyR;

    SCPenumbraAngle(SSBody ssbody, BodyStateFunction bodyToSC) {
        this.ssbody = ssbody;
        this.bodyToSC = bodyToSC;
        double sunR = ssbody.getSun().getShape().getRadius();
        bodyR = ssbody.getBody().getShape().getRadius();
        // By similar triangles, the point where the internal tangents to the Sun and body cross
        // lies at ratio times the Sun-body distance from the body. Example: sunR 10 and bodyR 1
        // give 1/11.
        ratio = bodyR/(sunR+bodyR);
    }

    @Override
    public double getValue(double time) {
        l2Body.setToScale(ratio, ssbody.SunToBody().position().getValue(time));
        l2SC.setToAdd(bodyToSC.position().getValue(time), l2Body);
        return l2Body.pitch(l2SC);
    }
}
