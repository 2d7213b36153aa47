/*
 * Gives, at time t, the length of the shadow cone behind the body, as a fixed radius ratio times
 * the current sun-to-body distance.
 */
package edu.renmefen.scibox.core.services.celestial.solarEclipse;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBody;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Sun;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;

/**
 * Provide the length of the umbra cone behind the body,
 * scaled from the sun to body distance.
 * 
 */
class UmbraExtension extends TimeFunctionBase
{
    BodyStateFunction sunToBody;
    
    BodyState state = new BodyState();
    
    double ratio;
    
    UmbraExtension(Sun sun, CelestialBody body, BodyStateFunction sunToBody) {
        this.sunToBody = sunToBody;
        double sunR = sun.getShape().getRadius();
        double bodyR = body.getShape().getRadius();
        // By similar triangles, sunR = 100 and bodyR = 1 give 1/99, so at a distance of 9900 the
        // cone is 100 long. Equal positive radii make the ratio infinite.
        ratio = bodyR / (sunR - bodyR);
    }
    
    @Override
    public double getValue(double t) {
        return ratio * sunToBody.getBodyState(t, state).position.R();
    }
}
