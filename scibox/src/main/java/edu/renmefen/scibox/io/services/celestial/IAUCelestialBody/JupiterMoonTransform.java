/*
 * Builds rotation-model transforms for eight moons of Jupiter, one per static factory method. Each
 * factory fills arrays for pole right ascension, pole declination and prime meridian, plus three
 * arrays of periodic-term coefficients. It passes them to the private constructor, which forwards
 * them to IAUMoonTransform together with the class-wide angle table. The constructor is private,
 * so callers go through the factories, and each call returns a new object built from fresh local
 * arrays.
 */
package edu.renmefen.scibox.io.services.celestial.IAUCelestialBody;

import edu.renmefen.scibox.core.services.bodyState.ids.JupiterMoonID;

public class JupiterMoonTransform extends IAUMoonTransform
{
    /**
     * Ten rows of two values, twenty doubles in all. The factories' periodic-term arrays hold at
     * most ten entries, so entry k of those arrays lines up by position with row k here (values 2k
     * and 2k+1), and Thebe's arrays use all ten. The field is static and not final, and the same
     * array object is handed to the superclass for every moon built here.
     */
    private static double[] nutationPrecessionAngle = { 73.32,      91472.9,
                                                        24.62,      45137.2,
                                                        283.9,      4850.7,
                                                        355.8,      1191.3,
                                                        119.9,      262.1,
                                                        229.8,      64.3,
                                                        352.25,     2382.6,
                                                        113.35,     6070.0,
                                                        146.64,     182945.8,
                                                        49.24,      90274.4    };



    /**
     * Adds the shared nutationPrecessionAngle table as the last superclass argument. Nothing is
     * checked here, so the array lengths are whatever each factory supplies.
     */
    private JupiterMoonTransform(JupiterMoonID moonID, double[] alpha, double[] delta, double[] pm, double[] ac, double[] dc, double[] wc)
    {
        super(moonID, alpha, delta, pm, ac, dc, wc, nutationPrecessionAngle);
    }



    public static JupiterMoonTransform createIo()
    {
        double[] BODY501_RADII                       = { 1826, 1815, 1812 };

        // The third entry of each pole and prime meridian array is 0.0 for every moon in this
        // class.
        double[] BODY501_POLE_RA                     = { 268.05,        -.009,    0.0 };
        double[] BODY501_POLE_DEC                    = {  64.50,        .003,    0.0 };
        double[] BODY501_PM                          = { 200.39,  203.4889538,    0.0 };
        double[] BODY501_LONG_AXIS                   = {   0.0                         };
        // There are four entries, with zeros at indices 0 and 1, so only rows (283.9, 4850.7) and
        // (355.8, 1191.3) get nonzero coefficients. In every factory here with periodic terms,
        // each nonzero prime-meridian entry has the opposite sign to the right-ascension entry at
        // the same index.
        double[] BODY501_NUT_PREC_RA                 = {   0.0,         0.0,   .094,  .024 };
        double[] BODY501_NUT_PREC_DEC                = {   0.0,         0.0,   .040,  .011 };
        double[] BODY501_NUT_PREC_PM                 = {   0.0,         0.0,  -.085, -.022 };

        return new JupiterMoonTransform(JupiterMoonID.Io, BODY501_POLE_RA, BODY501_POLE_DEC, BODY501_PM, BODY501_NUT_PREC_RA, BODY501_NUT_PREC_DEC, BODY501_NUT_PREC_PM);
    }



    public static JupiterMoonTransform createEuropa()
    {
        double[] BODY502_RADII                       = { 1562, 1560, 1559 };

        double[] BODY502_POLE_RA                     = { 268.08,        -.009,    0.0 };
        double[] BODY502_POLE_DEC                    = {  64.51,        .003,    0.0 };
        double[] BODY502_PM                          = {  35.67,  101.3747235,    0.0 };
        double[] BODY502_LONG_AXIS                   = {   0.0                         };
        // There are seven entries, nonzero at indices 3 to 6, so Europa's terms start at row
        // (355.8, 1191.3). The largest is 1.086 in right ascension.
        double[] BODY502_NUT_PREC_RA                 = {   0.0,         0.0,   0.000, 1.086, .060, .015, .009   };
        double[] BODY502_NUT_PREC_DEC                = {   0.0,         0.0,   0.000, 0.468, .026, .007, .002   };
        double[] BODY502_NUT_PREC_PM                 = {   0.0,         0.0,   0.000,-0.980,-.054,-.014,-.008  };

        return new JupiterMoonTransform(JupiterMoonID.Europa, BODY502_POLE_RA, BODY502_POLE_DEC, BODY502_PM, BODY502_NUT_PREC_RA, BODY502_NUT_PREC_DEC, BODY502_NUT_PREC_PM);
    }



    public static JupiterMoonTransform createGanymede()
    {
        double[] BODY503_RADII                       = { 2635, 2633, 2633 };

        double[] BODY503_POLE_RA                     = { 268.20,        -.009,    0.0                                                 };
        double[] BODY503_POLE_DEC                    = {  64.57,         .003,    0.0                                                 };
        double[] BODY503_PM                          = {  44.04,   50.3176081,    0.0                                                 };
        double[] BODY503_LONG_AXIS                   = {    0.0                                                                        };
        // There are six entries, nonzero at indices 3, 4 and 5. Index 4, row (119.9, 262.1), holds
        // the largest term, 0.431 in right ascension.
        double[] BODY503_NUT_PREC_RA                 = {    0.0,         0.0,    0.000,-0.037,0.431,0.091};
        double[] BODY503_NUT_PREC_DEC                = {    0.0,         0.0,    0.000,  -0.016,  0.186,  0.039};
        double[] BODY503_NUT_PREC_PM                 = {    0.0,         0.0,    0.000,   0.033, -0.389, -0.082};

        return new JupiterMoonTransform(JupiterMoonID.Ganymede, BODY503_POLE_RA, BODY503_POLE_DEC, BODY503_PM, BODY503_NUT_PREC_RA, BODY503_NUT_PREC_DEC, BODY503_NUT_PREC_PM);
    }



    public static JupiterMoonTransform createCallisto()
    {
        double[] BODY504_RADII                       = { 2409, 2409, 2409 };

        double[] BODY504_POLE_RA                     = { 268.72,        -.009,    0.0 };
        double[] BODY504_POLE_DEC                    = {  64.83,        .003,    0.0 };
        double[] BODY504_PM                          = { 259.67,  21.5710715,    0.0 };
        double[] BODY504_LONG_AXIS                   = {   0.0                         };
        // There are eight entries, nonzero at indices 4, 5 and 7. Index 5, row (229.8, 64.3),
        // holds the largest term, 0.590. The explicit zero at index 6 keeps index 7, row (113.35,
        // 6070.0), in place.
        double[] BODY504_NUT_PREC_RA                 = {   0.0,         0.0,    0.000,0.000,-0.068,0.590,0.000,0.010                                      };
        double[] BODY504_NUT_PREC_DEC                = {   0.0,         0.0,    0.000,0.000,-0.029,0.254,     0.000,-0.0040                               };
        double[] BODY504_NUT_PREC_PM                 = {   0.0,         0.0,    0.000,0.000,0.061,-0.533,     0.000,-0.009                                };

        return new JupiterMoonTransform(JupiterMoonID.Callisto, BODY504_POLE_RA, BODY504_POLE_DEC, BODY504_PM, BODY504_NUT_PREC_RA, BODY504_NUT_PREC_DEC, BODY504_NUT_PREC_PM);
    }



    public static JupiterMoonTransform createAmalthea()
    {
        double[] BODY505_RADII                       = { 131.0, 73.0, 67.0};

        // Amalthea, Thebe, Adrastea and Metis share the same pole right ascension and declination
        // arrays.
        double[] BODY505_POLE_RA                     = { 268.05,        -.009,    0.0 };
        double[] BODY505_POLE_DEC                    = {  64.49,        .003,     0.0 };
        double[] BODY505_PM                          = { 231.67,  722.6314560,    0.0 };
        double[] BODY505_LONG_AXIS                   = {   0.0 };
        // There are nine entries. Index 0, row (73.32, 91472.9), carries the main terms -.84, -.36
        // and .76, and index 8, row (146.64, 182945.8), a small one. The zeros between keep index
        // 8 aligned.
        double[] BODY505_NUT_PREC_RA                 = {-.84, .000, .000, .000, .000, .000, .000, .000, .010};
        double[] BODY505_NUT_PREC_DEC                = {-.36, .000, .000, .000, .000, .000, .000, .000, .000};
        double[] BODY505_NUT_PREC_PM                 = { .76, .000, .000, .000, .000, .000, .000, .000,-.010};

        return new JupiterMoonTransform(JupiterMoonID.Amalthea, BODY505_POLE_RA, BODY505_POLE_DEC, BODY505_PM, BODY505_NUT_PREC_RA, BODY505_NUT_PREC_DEC, BODY505_NUT_PREC_PM);
    }



    public static JupiterMoonTransform createThebe()
    {
        double[] BODY514_RADII                       = { 50.0, 50.0, 50.0};

        double[] BODY514_POLE_RA                     = { 268.05,        -.009,    0.0 };
        double[] BODY514_POLE_DEC                    = {  64.49,    .003,         0.0 };
        double[] BODY514_PM                          = { 8.560 ,  533.70041,      0.0 };
        double[] BODY514_LONG_AXIS                   = {   0.0 };
        // There are ten entries, one for each row of the angle table. Only index 1, row (24.62,
        // 45137.2), and index 9, row (49.24, 90274.4), are nonzero.
        double[] BODY514_NUT_PREC_RA                 = {0.000,-2.110,0.000,0.000,0.000,0.000,0.000,0.000,0.000, .040   };
        double[] BODY514_NUT_PREC_DEC                = {0.000,-0.910,0.000,0.000,0.000,0.000,0.000,0.000,0.000, .010   };
        double[] BODY514_NUT_PREC_PM                 = {0.000, 1.910,0.000,0.000,0.000,0.000,0.000,0.000,0.000,-.040   };

        return new JupiterMoonTransform(JupiterMoonID.Thebe, BODY514_POLE_RA, BODY514_POLE_DEC, BODY514_PM, BODY514_NUT_PREC_RA, BODY514_NUT_PREC_DEC, BODY514_NUT_PREC_PM);
    }



    public static JupiterMoonTransform createAdrastea()
    {
        double[] BODY515_RADII                       = { 13.0, 10.0, 8.0};

        double[] BODY515_POLE_RA                     = { 268.05,        -.009,    0.0 };
        double[] BODY515_POLE_DEC                    = {  64.49,        .003,     0.0 };
        double[] BODY515_PM                          = { 33.29,  1206.9986602,    0.0 };
        double[] BODY515_LONG_AXIS                   = {   0.0 };

        // No nutation/precession terms
        double[] nullArray = {};
        // One zero-length array object fills all three periodic-term arguments, so the superclass
        // gets empty arrays, not null.
        return new JupiterMoonTransform(JupiterMoonID.Adrastea, BODY515_POLE_RA, BODY515_POLE_DEC, BODY515_PM, nullArray, nullArray, nullArray);
    }



    public static JupiterMoonTransform createMetis()
    {
        double[] BODY516_RADII                       = { 20.0, 20.0, 20.0};

        double[] BODY516_POLE_RA                     = { 268.05,        -.009,    0.0 };
        double[] BODY516_POLE_DEC                    = {  64.49,        .003,     0.0 };
        // Metis differs from Adrastea only in this prime meridian array.
        double[] BODY516_PM                          = {346.09, 1221.2547301,     0.0 };
        double[] BODY516_LONG_AXIS                   = {   0.0 };

        // No nutation/precession terms
        double[] nullArray = {};
        return new JupiterMoonTransform(JupiterMoonID.Metis, BODY516_POLE_RA, BODY516_POLE_DEC, BODY516_PM, nullArray, nullArray, nullArray);
    }


}
