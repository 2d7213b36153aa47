package edu.renmefen.scibox.core.services.celestial.solarEclipse;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBody;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Sun;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;

/**
 * Provide anti-sun angle between the surface planet center line and umbra center line 
 * (center of eclipse shadow, not center of shadow ring).
 * 
 */
class UmbraAngle extends TimeFunctionBase
{
    private BodyStateFunction sunToBody;
    
    private BodyState state = new BodyState();
    
    private double numerator;
    
    UmbraAngle(Sun sun, CelestialBody body, BodyStateFunction sunToBody) {
        this.sunToBody = sunToBody;
        double sunR = sun.getShape().getRadius();
        double bodyR = body.getShape().getRadius();
        // Positive only while the sun radius exceeds the body radius.
        numerator = sunR - bodyR;
    }
    
    @Override
    public double getValue(double t) {
        double distance = sunToBody.getBodyState(t, state).position.R();
        // E.g. radii 100 and 1 at distance 10000 give atan(0.0099), about 0.57 degrees.
        return Math.atan(numerator / distance);
    }
}
