/*
 * Evaluates cos(incidence)·cos(emission) as a function of emission angle, for a sphere of fixed
 * radius seen from a set distance at a set phase angle. Call set to fix distance and phase, then
 * call getValue for each emission angle.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl;

import edu.renmefen.si.core.services.function.DoubleFunction;
import edu.renmefen.si.core.services.function.DoubleFunctionBase;

public class CosICosE extends DoubleFunctionBase implements DoubleFunction
{
    double distance = 0;
    double phase0 = 0;
    double radius;
    private double rd;

    /**
     * Computes illuminated area for sphereRadius at distance
     * @param distance
     * @param phase - in radians
     * @param radius
     */
    public CosICosE(double distance, double phase, double radius)
    {
        this.radius = radius;
        set(distance, phase);
    }
    
    /**
     * This constructor leaves distance, rd and phase0 at zero until set is called; with rd 0, the
     * asin term is 0 and incidence is just -emission.
     */
    public CosICosE(double sphereRadius)
    {
        radius = sphereRadius;
    }
    
    public void set(double distance, double phase)
    {
        this.distance = distance;
        // rd is the radius over distance ratio that getIncident uses.
        this.rd = (radius / distance);
        this.phase0 = phase;
    }

    public double getIncident(double emission)
    {
        // t is asin(sin(emission)·rd); e.g. rd 0.5 and emission π/2 give t = π/6, so incidence =
        // phase0 − π/3.
        double t = Math.asin(Math.sin(emission) * rd);
        return phase0 - (emission - t);
    }
    
    @Override
    public double getValue(double emission)
    {
        double incident = getIncident(emission);
        return Math.cos(incident) * Math.cos(emission);
    }

}
