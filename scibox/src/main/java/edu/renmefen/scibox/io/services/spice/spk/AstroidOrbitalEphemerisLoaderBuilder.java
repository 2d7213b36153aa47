package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.services.bodyState.collection.EMEEphemerisStatePool;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.StringID;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.J2000.UTCCal;
import edu.renmefen.si.core.services.collection.vector.StringArg;
import edu.renmefen.si.io.services.ascii.StatusStream;
import edu.renmefen.scibox.core.definition.Units;

/**
 * An AstroidOrbitalEphemerisLoaderBuilder is used to build an AstroidOrbitalEphemerisLoader
 * from StringArguments.<P>
 * 
 */
public class AstroidOrbitalEphemerisLoaderBuilder extends StringID implements EphemerisLoaderBuilder
{
    /**
     * "Astorb" is the name that identifies this builder.
     */
    public AstroidOrbitalEphemerisLoaderBuilder()
    {
        super("Astorb");
    }

    @Override
    public EphemerisLoader create(StringArg[] args) throws BuildException
    {
        if (args != null)
        {
            // Exactly 33 fields per record are required; any other count is rejected. Fields are
            // only stored here and are parsed later, in load.
            if (args.length == 33)
            {                    
                return (new AstroidEphemerisLoader(args));
            }
            throw new BuildException("Invalid number of arguments " + args.length);
        }
        throw new BuildException("Null Argument");
    }


    /**
     * An AstroidEphemerisLoader is the concrete implementation of an EphemerisLoader
     * class which loads an AstroidOrbitalEphemeris from StringArguments.
     * 
     */
    class AstroidEphemerisLoader implements EphemerisLoader
    {
        StringArg[] args;

        // args[1] holds the name, args[16] the epoch date (year, month, day),
        // args[17..21] the mean anomaly, argument of perihelion, ascending node,
        // inclination (degrees) and eccentricity, args[22] the semi-major axis (AU).

        public AstroidEphemerisLoader(StringArg[] args)
        {
            // The array reference is kept, not copied, so later changes to args are seen by load.
            this.args = args;
        }

        @Override
        public void load(EMEEphemerisStatePool pool, StatusStream out)
        {
            // start of the valid time window
            double et1950 = UTC.getET(1950, 1, 0, 0, 0.0);

            // The epoch must look like "YYYY?MM?DD", with digits at 0-3, 5-6 and 8-9; "2010/01/04"
            // gives 2010, 1, 4. Shorter text throws StringIndexOutOfBoundsException, and
            // non-digits throw NumberFormatException.
            String epochText = args[16].getValue().trim();
            int epochYear =    Integer.parseInt(epochText.substring( 0,  4));
            int epochMonth =   Integer.parseInt(epochText.substring( 5,  7));
            int epochDay =     Integer.parseInt(epochText.substring( 8, 10));

            double epoch = UTCCal.getET(epochYear,
                                        epochMonth,
                                        epochDay,
                                        0,
                                        0,
                                        0.0);

            String astroidName = args[1].getValue().trim();

            // Angle fields are in degrees and are converted to the radians the ephemeris expects.
            // Eccentricity is unitless.
            double meanAnomaly = Math.toRadians(args[17].getDouble());
            double argPerihelion =  Math.toRadians(args[18].getDouble());
            double raAscendingNode = Math.toRadians(args[19].getDouble());
            double inclination = Math.toRadians(args[20].getDouble());
            double eccentricity = args[21].getDouble();
            // Converts AU to km; 2.5 AU gives 373994676.7 km.
            double semiMajorAxis = args[22].getDouble() * Units.AU;

            // the valid time period is from 1950 to 2100 so that's what we
            // set it to.
            TWindow twindow = new TWindow(et1950, et1950 + 4.73364E09);

            // The window above spans 150 Julian years: 150 × 365.25 × 86400 s = 4.73364E09 s.
            AstroidOrbitalEphemeris astroid =
                new AstroidOrbitalEphemeris(astroidName, twindow, epoch,
                                            meanAnomaly, argPerihelion,
                                            raAscendingNode, inclination,
                                            eccentricity, semiMajorAxis);

            // Each call to load adds one new ephemeris to the pool.
            pool.add(astroid);
        }
    }
}
