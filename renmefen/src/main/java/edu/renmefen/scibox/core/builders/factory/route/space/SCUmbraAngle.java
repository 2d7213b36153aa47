/*
 * Time function giving the angle used to test whether a spacecraft lies inside the body's umbra
 * cone, measured at the cone's apex.
 */
package edu.renmefen.scibox.core.builders.factory.route.space;

import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;
import edu.renmefen.si.core.services.geometry.VecXYZ;

class SCUmbraAngle extends TimeFunctionBase
{
    private SSBody ssbody;
    private BodyStateFunction bodyToSC;
    private VecXYZ body2l = new VecXYZ();
    private VecXYZ l2SC = new VecXYZ();
    private double ratio;
    private double bodyR;

    SCUmbraAngle(SSBody ssbody, BodyStateFunction  bodyToSC)
    {
        this.ssbody = ssbody;
        this.bodyToSC = bodyToSC;
        double sunR = ssbody.getSun().getShape().getRadius();
        bodyR = ssbody.getBody().getShape().getRadius();
        // The umbra apex lies beyond the body at bodyR/(sunR-bodyR) times the sun-to-body vector;
        // radii 10 and 1 give 1/9.
        ratio = bodyR/(sunR - bodyR);
    }

    @Override
    public double getValue(double t)
    {
        body2l.setToScale(ratio, ssbody.SunToBody().position().getValue(t));
        l2SC.setToSubtract(bodyToSC.position().getValue(t), body2l);
        // body2l points from the body to the apex and l2SC from the apex to the spacecraft, so PI
        // minus their angle is the angle at the apex measured from the direction back towards the
        // body.
        return Math.PI - body2l.pitch(l2SC);
    }
}
