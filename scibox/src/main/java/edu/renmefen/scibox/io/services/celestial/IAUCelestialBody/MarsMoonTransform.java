/*
 * Builds rotation-model transforms for Phobos and Deimos. Each static factory fills pole, prime
 * meridian and periodic-term coefficient arrays and passes them through the private constructor.
 * The constructor adds the shared four-row angle table for the superclass.
 */
package edu.renmefen.scibox.io.services.celestial.IAUCelestialBody;

import edu.renmefen.scibox.core.services.bodyState.ids.MarsMoonID;

public class MarsMoonTransform extends IAUMoonTransform
{
	/**
	 * Four rows of two values. The third and fourth rows have rates of equal size and opposite
	 * sign, -662.965275 and 662.965275.
	 */
	private static double[] nutationPrecessionAngle = {169.51, -15916.2801,
                                                     192.93, 41215163.19675,
                                                     53.47, -662.965275,
                                                     36.53, 662.965275};



    private MarsMoonTransform(MarsMoonID moonID, double[] alpha, double[] delta, double[] pm, double[] ac, double[] dc, double[] wc) 
    {
        super(moonID, alpha, delta, pm, ac, dc, wc, nutationPrecessionAngle);
    }



    public static MarsMoonTransform createPhobos()
    {
        double[] body401_radii                       = { 13.4, 11.2, 9.2 };

        double[] BODY401_POLE_RA                     = {   317.68,        -0.1080,   0.0   };
        double[] BODY401_POLE_DEC                    = {  52.90,        -0.0610,   0.0   };
        // Unlike every Jupiter moon, the third entry here is nonzero, and for Deimos it is
        // negative (-3.89783e-10).
        double[] BODY401_PM                          = { 35.060, 1128.8445850,    6.644300993056522e-9  };
        // Phobos's terms sit at index 0, row (169.51, -15916.2801), and its prime meridian also
        // uses index 1. Deimos uses indices 2 and 3 instead.
        double[] BODY401_NUT_PREC_RA                 = {   1.79, 0, 0, 0   };
        double[] BODY401_NUT_PREC_DEC                = {  -1.08, 0, 0, 0   };
        double[] BODY401_NUT_PREC_PM                 = {  -1.42, -0.78, 0, 0   };

        return new MarsMoonTransform(MarsMoonID.Phobos, BODY401_POLE_RA, BODY401_POLE_DEC, BODY401_PM, BODY401_NUT_PREC_RA, BODY401_NUT_PREC_DEC, BODY401_NUT_PREC_PM);
    }



    public static MarsMoonTransform createDeimos()
    {
        double[] body402_radii                       = {7.5, 6.1, 5.2 };

        double[] BODY402_POLE_RA                     = {   316.65,        -0.1080,   0.0   };
        double[] BODY402_POLE_DEC                    = {  53.52,        -0.0610,   0.0   };
        double[] BODY402_PM                          = { 79.410,  285.1618970,   -3.89783e-10   };
        double[] BODY402_NUT_PREC_RA                 = {     0,     0,   2.98, 0   };
        double[] BODY402_NUT_PREC_DEC                = {     0,     0,  -1.78, 0   };
        double[] BODY402_NUT_PREC_PM                 = {     0,     0,  -2.58, .19   };

        return new MarsMoonTransform(MarsMoonID.Deimos, BODY402_POLE_RA, BODY402_POLE_DEC, BODY402_PM, BODY402_NUT_PREC_RA, BODY402_NUT_PREC_DEC, BODY402_NUT_PREC_PM);
    }
}
