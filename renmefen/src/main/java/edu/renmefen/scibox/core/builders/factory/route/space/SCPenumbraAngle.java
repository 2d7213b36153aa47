/*
 * Time function giving the angle used to test whether a spacecraft lies inside the body's penumbra
 * cone, measured at the cone's apex between the body centre and the spacecraft.
 */
package edu.renmefen.scibox.core.builders.factory.route.space;

import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;
import edu.renmefen.si.core.services.geometry.VecXYZ;

class SCPenumbraAngle extends TimeFunctionBase
{
    private SSBody ssbody;
    private BodyStateFunction bodyToSC;
    private VecXYZ l2Body = new VecXYZ();
    private VecXYZ l2SC = new VecXYZ();
    private double ratio;
    private double bodyR;

    SCPenumbraAngle(SSBody ssbody, BodyStateFunction  bodyToSC)
    {
        this.ssbody = ssbody;
        this.bodyToSC = bodyToSC;
        double sunR = ssbody.getSun().getShape().getRadius();
        bodyR = ssbody.getBody().getShape().getRadius();
        // The penumbra apex lies between sun and body, and bodyR/(sunR+bodyR) scales the
        // sun-to-body vector to the apex-to-body vector; radii 10 and 1 give a ratio of 1/11.
        ratio = bodyR/(sunR + bodyR);
    }

    @Override
    public double getValue(double t)
    {
        l2Body.setToScale(ratio, ssbody.SunToBody().position().getValue(t));
        l2SC.setToAdd(bodyToSC.position().getValue(t), l2Body);
        return l2Body.pitch(l2SC);
    }
}
