/*
 * Gives, at time t, how far from the body the apex of the cone tangent to both sun and body lies,
 * as a fixed radius ratio times the current sun-to-body distance.
 */
package edu.renmefen.scibox.core.services.celestial.solarEclipse;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBody;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Sun;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;

/**
 * Provide the distance from the body to the apex of the penumbra cone,
 * scaled from the sun to body distance.
 * 
 */
class PenumbraExtension extends TimeFunctionBase
{
    BodyStateFunction sunToBody;
    
    BodyState state = new BodyState();
    
    double ratio;
    
    PenumbraExtension(Sun sun, CelestialBody body, BodyStateFunction sunToBody) {
        this.sunToBody = sunToBody;
        double sunR = sun.getShape().getRadius();
        double bodyR = body.getShape().getRadius();
        // By similar triangles, sunR = 100 and bodyR = 1 give 1/101, so at a distance of 10100 the
        // apex lies 100 from the body.
        ratio = bodyR / (sunR + bodyR);
    }
    
    @Override
    public double getValue(double t) {
        // Every call reuses the same state buffer.
        return ratio * sunToBody.getBodyState(t, state).position.R();
    }
}
