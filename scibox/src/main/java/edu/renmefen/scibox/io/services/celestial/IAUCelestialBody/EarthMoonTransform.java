/*
 * Supplies the Moon's IAU orientation coefficients, all in degrees, to IAUMoonTransform. These are
 * pole right ascension and declination, prime meridian terms, and periodic-term amplitudes for
 * each, paired with thirteen argument angles.
 */
package edu.renmefen.scibox.io.services.celestial.IAUCelestialBody;

import edu.renmefen.scibox.core.services.bodyState.ids.EarthMoonID;

public class EarthMoonTransform extends IAUMoonTransform
{
    
    /**
     * Pairs of (angle at epoch, rate per Julian century), as IAUMoonTransform reads them. The 26
     * values give 13 arguments. Amplitude array entry i uses argument i, and no amplitude array
     * may be longer than 13.
     */
    private static double[] nutationPrecessionAngle = { 
        125.045, -1935.5364525, 
        250.089,-3871.072905,
        260.008,475263.3328725,
        176.625,487269.629985,
        357.529,35999.0509575,
        311.589,964468.4993100001,
        134.963,477198.869325,
        276.617,12006.300765,
        34.226,63863.5132425,
        15.134,-5806.6093575,
        119.743,131.84064,
        239.961,6003.1503825,
        25.053,473327.79642};
    
    private EarthMoonTransform(
    double[] alpha,
    double[] delta,
    double[] pm,
    double[] ac,
    double[] dc,
    double[] wc)
    {
        // The static argument array is shared by every instance; the base only reads it while
        // converting to radians.
        super(EarthMoonID.Moon, alpha, delta, pm, ac, dc, wc, nutationPrecessionAngle );
    }
    
    public static EarthMoonTransform createMoon()
    {
        double[] BODY301_POLE_RA = { 269.9949, .0031, 0.};
        double[] BODY301_POLE_DEC = { 66.5392, 0.013, 0.};
        // Third term is the quadratic coefficient, which the base divides by DAY twice.
        double[] BODY301_PM = {38.3213, 13.17635815, -1.4e-12};     
        double[] BODY301_NUT_PREC_RA = {
                -3.8787, -0.1204, 0.0700, -0.0172, 0.0000, 0.0072, 0.0000, 0.0000, 0.0000,
                -0.0052, 0.0000, 0.0000, 0.0043};
        double[] BODY301_NUT_PREC_DEC = {
                1.5419, 0.0239, -0.0278, 0.0068, 0.0000, -0.0029, 0.0009, 0.0000, 0.0000,
                0.0008, 0.0000, 0.0000, -0.0009};
        double[] BODY301_NUT_PREC_PM = {
                3.5610, 0.1208, -0.0642, 0.0158, 0.0252, -0.0066, -0.0047, -0.0046, 0.0028,
                0.0052, 0.0040, 0.0019, -0.0044};
        double[] BODY301_RADII = {1737.4, 1737.4, 1737.4};

        return new EarthMoonTransform(BODY301_POLE_RA, BODY301_POLE_DEC,
                BODY301_PM, BODY301_NUT_PREC_RA, BODY301_NUT_PREC_DEC, BODY301_NUT_PREC_PM);
    }
}
