/*
 * Holds one nadir/20-degree attenuation pair as a straight line in cos(elevation).
 */
package edu.renmefen.scibox.io.services.atmosphericAttenuation;

class Nadir20Pair
{
    private double elev20Attenuation;
    private double m;
    private static double cos20 = Math.cos(Math.toRadians(20));
    
    public Nadir20Pair(double nadirAttenuation, double elev20Attenuation)
    {
        this.elev20Attenuation = elev20Attenuation;
        // The line passes through cos20, where it gives the 20-degree value, and through cos 0 (90
        // degrees), where it gives the nadir value.
        m = (nadirAttenuation - elev20Attenuation) / (0.0 - cos20);
    }
    
    
    public double interpolate(double elevation)
    {
        return ((Math.cos(elevation) - cos20) * m) + elev20Attenuation;
    }
}
