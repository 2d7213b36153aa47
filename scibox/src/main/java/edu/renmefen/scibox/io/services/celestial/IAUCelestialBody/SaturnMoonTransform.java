/*
 * Supplies one static factory per Saturn moon, each filling local arrays of pole right-ascension,
 * pole declination and prime-meridian coefficients and handing them, with the moon's SaturnMoonID,
 * to the IAUMoonTransform superclass through one of two private constructors. Moons that carry
 * periodic terms go through the seven-argument constructor, which adds three nine-entry
 * coefficient arrays and the class-wide angle table. The rest go through the four-argument
 * constructor, which substitutes empty arrays. This class performs no arithmetic itself; it only
 * holds data and picks the constructor, and because both constructors are private the factories
 * are the only way to get an instance.
 */
package edu.renmefen.scibox.io.services.celestial.IAUCelestialBody;

import edu.renmefen.scibox.core.services.bodyState.ids.SaturnMoonID;

/**
 * Holds no instance state of its own. The static angle table just below has 18 entries, twice the
 * length of each nine-entry periodic coefficient array built by the factories, and the same array
 * reference is passed to every instance created with periodic terms.
 */
public class SaturnMoonTransform extends IAUMoonTransform
{
    // Nutation and Precession angles
    private static double [] nutationPrecessionAngle = {353.32, 75706.7, 28.72,
    													75706.7, 177.40, -36505.5,
                                                        300.00, -7225.9, 316.45,
    													506.20, 345.20, -1016.3,
    													29.80, -52.1, 706.64,
    													151413.4, 57.44, 151413.4};

    /**
     * Used by the six factories whose moons have periodic terms: Mimas, Tethys, Rhea, Titan, Janus
     * and Epimetheus. In each of them the three periodic arrays share one nine-slot layout, with
     * their nonzero values in matching slots.
     */
    private SaturnMoonTransform(SaturnMoonID moonID, double[] alphaConstants, double[] deltaConstants, double[] pmConstants, double[] alphaNPConstants, double[] deltaNPConstants, double[] pmNPConstants)
    {
        // The shared angle table is supplied here rather than by callers, so every moon on this
        // path receives the same 18 values.
        super(moonID, alphaConstants, deltaConstants, pmConstants, alphaNPConstants, deltaNPConstants, pmNPConstants, nutationPrecessionAngle);
    }

    /**
     * Declared after the constructor that reads nutationPrecessionAngle, but static fields are
     * initialized when the class loads, so both arrays exist before any factory can run either
     * constructor.
     */
    private static double[] zeroLengthArray = new double[0];
    /**
     * Used for moons without periodic terms; the superclass receives the same zero-length array in
     * all four periodic positions, the angle table included.
     */
    private SaturnMoonTransform(SaturnMoonID moonID, double[] alphaConstants, double[] deltaConstants, double[] pmConstants)
    {
        super(moonID, alphaConstants, deltaConstants, pmConstants, zeroLengthArray, zeroLengthArray, zeroLengthArray, zeroLengthArray);
    }

	/**
	 * Each factory builds a fresh instance on every call and caches nothing, so two calls yield
	 * distinct objects with separate coefficient arrays, sharing only the static tables.
	 */
	public static SaturnMoonTransform createMimas()
    {
        // Each pole and prime-meridian array holds three coefficients, and the third is 0.0 in
        // every factory in this class.
        double [] BODY601_POLE_RA = { 40.66, -0.036, 0.0 };
        double [] BODY601_POLE_DEC = { 83.52, -0.004, 0.0 };
        double [] BODY601_PM = { 337.46, 381.994555, 0.0 };

        // In Mimas's periodic arrays only slot 2 is nonzero for right ascension and declination,
        // while the prime meridian also uses slot 4 (-44.85).
        double [] BODY601_NUT_PREC_RA = { 0.0, 0.0, 13.56,
        								  0.0, 0.0, 0.000,
        								  0.0, 0.0, 0.000 };

        double [] BODY601_NUT_PREC_DEC = { 0.0, 0.0, -1.53,
        								   0.0, 0.0, 0.000,
        								   0.0, 0.0, 0.000 };

        double [] BODY601_NUT_PREC_PM = { 0.0, 0.0, -13.48,
        								  0.0, -44.85, 0.000,
        								  0.0, 0.0, 0.000 };

        double[] body601_radii = { 210.3, 197.4, 192.6 };

        return new SaturnMoonTransform( SaturnMoonID.Mimas,
                                    BODY601_POLE_RA,
                                    BODY601_POLE_DEC,
                                    BODY601_PM,
                                    BODY601_NUT_PREC_RA,
                                    BODY601_NUT_PREC_DEC,
                                    BODY601_NUT_PREC_PM );
    }

    /**
     * Enceladus has the same pole coefficients as Mimas but no periodic arrays, so it takes the
     * four-argument constructor.
     */
    public static SaturnMoonTransform createEnceladus()
    {
        double [] BODY602_POLE_RA = { 40.66, -0.036, 0.0 };
        double [] BODY602_POLE_DEC = { 83.52, -0.004, 0.0 };
        double [] BODY602_PM = { 2.82, 262.7318996, 0.0 };

        double[] body602_radii = { 256.2, 247.3, 244.0 };

        return new SaturnMoonTransform( SaturnMoonID.Enceladus,
                						BODY602_POLE_RA,
                						BODY602_POLE_DEC,
                						BODY602_PM );
    }

    public static SaturnMoonTransform createTethys()
    {
        double [] BODY603_POLE_RA = { 40.66, -0.036, 0.0 };
        double [] BODY603_POLE_DEC = { 83.52, -0.004, 0.0 };
        double [] BODY603_PM = { 10.45, 190.6979085, 0.0   };

        // For Tethys the nonzero periodic values sit in slot 3 (9.66, -1.09, -9.60), and the prime
        // meridian also uses slot 4 (2.23), the same extra slot Mimas uses.
        double [] BODY603_NUT_PREC_RA = { 0.0, 0.0, 0.0,
        								  9.66, 0.0, 0.0,
        								  0.0, 0.0, 0.0 };

        double [] BODY603_NUT_PREC_DEC = { 0.0, 0.0, 0.0,
        								   -1.09, 0.0, 0.0,
        								   0.0, 0.0, 0.0 };

        double [] BODY603_NUT_PREC_PM = { 0.0, 0.0, 0.0,
        								  -9.60, 2.23, 0.0,
										  0.0, 0.0, 0.0 };

        double[] body603_radii = { 535.6, 528.2, 525.8 };

        return new SaturnMoonTransform( SaturnMoonID.Tethys,
                                    BODY603_POLE_RA,
                                    BODY603_POLE_DEC,
                                    BODY603_PM,
                                    BODY603_NUT_PREC_RA,
                                    BODY603_NUT_PREC_DEC,
                                    BODY603_NUT_PREC_PM );
    }

    /**
     * Dione shares the pole coefficients of Mimas, Enceladus and Tethys and, like Enceladus, has
     * no periodic terms.
     */
    public static SaturnMoonTransform createDione()
    {
        double [] BODY604_POLE_RA = { 40.66, -0.036, 0.0 };
        double [] BODY604_POLE_DEC = { 83.52, -0.004, 0.0 };
        double [] BODY604_PM = { 357.00, 131.5349316, 0.0 };

        double[] body604_radii = { 560.0, 560.0, 560.0 };

        return new SaturnMoonTransform( SaturnMoonID.Dione,
                						BODY604_POLE_RA,
                						BODY604_POLE_DEC,
                						BODY604_PM );
    }

    public static SaturnMoonTransform createRhea()
    {
        double [] BODY605_POLE_RA = { 40.38, -0.036, 0.0 };
        double [] BODY605_POLE_DEC = { 83.55, -0.004, 0.0 };
        double [] BODY605_PM = { 235.16, 79.6900478, 0.0   };

        // Rhea's periodic terms occupy slot 5 only, and its pole values 40.38 and 83.55 differ
        // slightly from the 40.66 and 83.52 used by the four moons above.
        double [] BODY605_NUT_PREC_RA = { 0.0, 0.0,  0.0,
        								  0.0, 0.0, 3.10,
										  0.0, 0.0, 0.0 };

        double [] BODY605_NUT_PREC_DEC = { 0.0, 0.0,  0.0,
        								   0.0, 0.0, -0.35,
										   0.0, 0.0, 0.0 };

        double [] BODY605_NUT_PREC_PM = { 0.0, 0.0,  0.0,
        								  0.0, 0.0, -3.08,
										  0.0, 0.0, 0.0 };

        double[] body605_radii = { 764.0, 764.0, 764.0 };

        return new SaturnMoonTransform( SaturnMoonID.Rhea,
                                        BODY605_POLE_RA,
										BODY605_POLE_DEC,
										BODY605_PM,
										BODY605_NUT_PREC_RA,
										BODY605_NUT_PREC_DEC,
										BODY605_NUT_PREC_PM );
    }

    public static SaturnMoonTransform createTitan()
    {
        double[] body606_radii = { 2575.0, 2575.0, 2575.0 };

        double [] BODY606_POLE_RA = { 36.41, -0.036, 0.0 };
        double [] BODY606_POLE_DEC = { 83.94, -0.004, 0.0 };
        double [] BODY606_PM = { 189.64, 22.5769768, 0.0   };

        // All of Titan's periodic terms sit in slot 6, the last slot used by any single-slot moon
        // here.
        double [] BODY606_NUT_PREC_RA = { 0.0, 0.0, 0.0,
										  0.0, 0.0, 0.000,
										  2.66, 0.0, 0.0 };

        double [] BODY606_NUT_PREC_DEC = { 0.0, 0.0, 0.0,
										   0.0, 0.0, 0.000,
										   -0.30, 0.0, 0.0 };

        double [] BODY606_NUT_PREC_PM = { 0.0, 0.0, 0.0,
										  0.0, 0.0, 0.000,
										  -2.64, 0.0, 0.0 };

        return new SaturnMoonTransform( SaturnMoonID.Titan,
                                        BODY606_POLE_RA,
										BODY606_POLE_DEC,
										BODY606_PM,
										BODY606_NUT_PREC_RA,
										BODY606_NUT_PREC_DEC,
										BODY606_NUT_PREC_PM );
    }

    /**
     * All three pole and meridian arguments are null here; the four-argument constructor forwards
     * them unchanged alongside the empty periodic arrays, so any handling of null rests with the
     * superclass.
     */
    public static SaturnMoonTransform createHyperion()
    {
        double[] body607_radii = { 180.0, 140.0, 112.5 };

        // No pole or prime meridian constants are supplied for this moon
        return new SaturnMoonTransform( SaturnMoonID.Hyperion, null, null, null );
    }

    public static SaturnMoonTransform createIapetus()
    {
        double[] body608_radii = { 718.0, 718.0, 718.0 };

        // Iapetus's second pole coefficients, -3.949 and -1.143, are far larger in size than the
        // -0.036 and -0.004 used by most moons in this class.
        double [] BODY608_POLE_RA = { 318.16, -3.949, 0.0 };
        double [] BODY608_POLE_DEC = { 75.03, -1.143, 0.0 };
        double [] BODY608_PM = { 350.20, 4.5379572, 0.0   };

        return new SaturnMoonTransform( SaturnMoonID.Iapetus,
                								 BODY608_POLE_RA,
                								 BODY608_POLE_DEC,
                								 BODY608_PM );
    }

    public static SaturnMoonTransform createPhoebe()
    {
        double[] body609_radii = { 115.0, 110.0, 105.0 };

        // Phoebe's second pole coefficients are 0.0, unlike every other moon in this class that
        // supplies pole arrays.
        double [] BODY609_POLE_RA = { 355.00, 0.0, 0.0 };
        double [] BODY609_POLE_DEC = { 68.70, 0.0, 0.0 };
        double [] BODY609_PM = { 304.70, 930.833872, 0.0  };

        return new SaturnMoonTransform( SaturnMoonID.Phoebe,
        								BODY609_POLE_RA,
        								BODY609_POLE_DEC,
        								BODY609_PM );
    }

    public static SaturnMoonTransform createJanus()
    {
        double[] body610_radii = { 97.0, 95.0, 77.0 };

        double [] BODY610_POLE_RA = { 40.58, -0.036, 0.0 };
        double [] BODY610_POLE_DEC = { 83.52, -0.004, 0.0 };
        double [] BODY610_PM = { 58.83, 518.2359876, 0.0 };

        // Janus uses slots 1 and 8, and in each slot the prime-meridian value is close to the
        // negated right-ascension value (1.613 against -1.623, -0.023 against 0.023).
        double [] BODY610_NUT_PREC_RA = { 0.0, -1.623, 0.0,
        								  0.0, 0.000, 0.0,
        								  0.0, 0.0, 0.023 };

        double [] BODY610_NUT_PREC_DEC = { 0.0, -0.183, 0.0,
										   0.0, 0.000, 0.0,
										   0.0, 0.0, 0.001 };

        double [] BODY610_NUT_PREC_PM = { 0.0, 1.613, 0.0,
										  0.0, 0.000,  0.0,
										  0.0, 0.0, -0.023 };

        return new SaturnMoonTransform( 
        		SaturnMoonID.Janus,
                BODY610_POLE_RA,
                BODY610_POLE_DEC,
                BODY610_PM,
                BODY610_NUT_PREC_RA,
                BODY610_NUT_PREC_DEC,
                BODY610_NUT_PREC_PM );
    }

    public static SaturnMoonTransform createEpimetheus()
    {
        double[] body611_radii = { 69.0, 55.0, 55.0 };

        double [] BODY611_POLE_RA = { 40.58, -0.036, 0.0 };
        double [] BODY611_POLE_DEC = { 83.52, -0.004, 0.0 };
        double [] BODY611_PM = { 293.87, 518.4907239, 0.0 };

        // Epimetheus uses slots 0 and 7 instead, with the same near-negated pattern (3.133 against
        // -3.153, -0.086 against 0.086); its pole values match Janus's, so the two differ only in
        // meridian and periodic coefficients.
        double [] BODY611_NUT_PREC_RA = { -3.153, 0.0,0.0,
        								  0.0, 0.000,0.0,
        								  0.0, 0.086, 0.0 };

        double [] BODY611_NUT_PREC_DEC = { -0.356, 0.0,0.0,
										   0.0, 0.000,0.0,
										   0.0, 0.005, 0.0 };

        double [] BODY611_NUT_PREC_PM = { 3.133, 0.0,0.0,
        								  0.0, 0.000,0.0,
        								  0.0, -0.086, 0.0 };

        return new SaturnMoonTransform( SaturnMoonID.Epimetheus,
                								BODY611_POLE_RA,
                								BODY611_POLE_DEC,
                								BODY611_PM,
                								BODY611_NUT_PREC_RA,
                								BODY611_NUT_PREC_DEC,
                								BODY611_NUT_PREC_PM );
    }

    /**
     * Helene and every factory below it have no periodic terms and go through the four-argument
     * constructor.
     */
    public static SaturnMoonTransform createHelene()
    {
        double[] body612_radii = { 16.0, 16.0, 16.0 };

        double [] BODY612_POLE_RA = { 40.85,-0.036,0.0 };
        double [] BODY612_POLE_DEC = { 83.34,-0.004,0.0 };
        double [] BODY612_PM = { 245.12,131.6174056,0.0 };


        return new SaturnMoonTransform( SaturnMoonID.Helene,
                								BODY612_POLE_RA,
                								BODY612_POLE_DEC,
                								BODY612_PM);
    }

    public static SaturnMoonTransform createTelesto()
    {
        double[] body613_radii = { 15.0, 12.5, 7.5 };

        // Telesto's meridian rate 190.6979332 is nearly equal to the 190.6979085 used for Tethys,
        // while its pole values 50.51 and 84.06 differ from Tethys's.
        double [] BODY613_POLE_RA = { 50.51,-0.036,0.0 };
        double [] BODY613_POLE_DEC = { 84.06,-0.004,0.0 };
        double [] BODY613_PM = { 56.88,190.6979332,0.0 };

        return new SaturnMoonTransform( SaturnMoonID.Telesto,
        										BODY613_POLE_RA,
        										BODY613_POLE_DEC,
        										BODY613_PM);
    }

    public static SaturnMoonTransform createCalypso()
    {
        double[] body614_radii = { 15.0, 8.0, 8.0 };

        // Calypso's right-ascension value 36.41 matches Titan's, and its meridian rate 190.6742373
        // is close to those of Tethys and Telesto.
        double [] BODY614_POLE_RA = { 36.41, -0.036,0.0 };
        double [] BODY614_POLE_DEC = { 85.04,-0.004,0.0 };
        double [] BODY614_PM = { 153.51,190.6742373,0.0 };

        return new SaturnMoonTransform( SaturnMoonID.Calypso,
                								BODY614_POLE_RA,
                								BODY614_POLE_DEC,
                								BODY614_PM );
    }

    public static SaturnMoonTransform createAtlas()
    {
        double[] body615_radii = { 18.5, 17.2, 13.5 };

        // Atlas, Prometheus and Pandora share the pole values 40.58 and 83.53, so among them only
        // the prime-meridian coefficients differ.
        double [] BODY615_POLE_RA = { 40.58,-0.036,0.0 };
        double [] BODY615_POLE_DEC = { 83.53,-0.004,0.0 };
        double [] BODY615_PM = { 137.88,598.306,0.0 };

        return new SaturnMoonTransform( SaturnMoonID.Atlas,
                								BODY615_POLE_RA,
                								BODY615_POLE_DEC,
                								BODY615_PM );
    }

    public static SaturnMoonTransform createPrometheus()
    {
        double[] body616_radii = { 74.0, 50.0, 34.0 };

        double [] BODY616_POLE_RA = { 40.58,-0.036,0.0 };
        double [] BODY616_POLE_DEC = { 83.53,-0.004,0.0 };
        double [] BODY616_PM = { 296.14, 587.289, 0.0 };

        return new SaturnMoonTransform( SaturnMoonID.Prometheus,
                								BODY616_POLE_RA,
                								BODY616_POLE_DEC,
                								BODY616_PM );
    }

    public static SaturnMoonTransform createPandora()
    {
        double[] body617_radii = { 55.0, 44.0, 31.0 };

        double [] BODY617_POLE_RA = { 40.58,-0.036,0.0 };
        double [] BODY617_POLE_DEC = { 83.53,-0.004,0.0 };
        double [] BODY617_PM = { 162.92,572.7891,0.0 };

        return new SaturnMoonTransform( SaturnMoonID.Pandora,
                										BODY617_POLE_RA,
                										BODY617_POLE_DEC,
                										BODY617_PM );
    }

    public static SaturnMoonTransform createPan()
    {
        double[] body618_radii = { 10.0, 10.0, 10.0 };

        // Pan's pole values are given to one decimal place, 40.6 and 83.5, fewer digits than the
        // other moons' values.
        double [] BODY618_POLE_RA = { 40.6,-0.036,0.0  };
        double [] BODY618_POLE_DEC = { 83.5,-0.004,0.0 };
        double [] BODY618_PM = { 48.8,626.044,0.0 };

        return new SaturnMoonTransform( SaturnMoonID.Pan,
                							BODY618_POLE_RA,
                							BODY618_POLE_DEC,
                							BODY618_PM );
    }

}
