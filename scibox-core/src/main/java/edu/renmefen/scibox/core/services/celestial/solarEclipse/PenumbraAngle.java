package edu.renmefen.scibox.core.services.celestial.solarEclipse;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBody;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Sun;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;

/**
 * Provide anti-sun angle between the surface planet center line and penumbra center line 
 * (center of eclipse shadow, not center of shadow ring).
 * 
 */
class PenumbraAngle extends TimeFunctionBase
{
    private BodyStateFunction sunToBody;
    
    /**
     * Overwritten by each getValue call, so calls on one instance must not overlap.
     */
    private BodyState state = new BodyState();
    
    private double ratio;
    
    PenumbraAngle(Sun sun, CelestialBody body, BodyStateFunction sunToBody) {
        this.sunToBody = sunToBody;
        double sunR = sun.getShape().getRadius();
        double bodyR = body.getShape().getRadius();
        // Holds the sum of the radii despite its name; radii and distance must share units.
        ratio = (sunR + bodyR);
    }
    
    @Override
    public double getValue(double t) {
        double distance = sunToBody.getBodyState(t, state).position.R();
        // E.g. radii 100 and 1 at distance 10000 give atan(0.0101), about 0.58 degrees.
        return Math.atan(ratio/ distance);
    }
}
