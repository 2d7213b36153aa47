package edu.renmefen.si.core.services.J2000;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.Pair;
import edu.renmefen.si.core.services.classUtil.ResourceLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * A glossary for time, note that multiplying any second by any of the following
 * will get the value using non-constant second
 */
public interface J2000 {
    static final double MICROSECOND  = 1.0E-6;
    static final double MILISECOND  = 1.0E-3;
    static final double SECOND  = 1.;

    static final double MINUTE  = 60.;
    static final double HOUR    = 3600.;
    static final double DAY     = 86400.;
    /**
     * Julian year of 365.25 days, 31557600 seconds.
     */
    static final double JYEARSEC = 86400. * 365.25;
    static final double JCENTURYDAY  = 36525.;
    static final double JCENTURYSEC  = JCENTURYDAY * DAY;
    /**
     * Julian date of the J2000 epoch, 2000-01-01 12:00.
     */
    static final double JD2000  = 2451545.0;

    /**
     * Offset due to terrestrial time
     */
    static final double DELTA_T_A = 32.184;

    /**
     * Loaded once when the interface initialises. A missing or malformed LeapSecond.csv surfaces
     * then as RuntimeException.
     */
    static final LeapSecond leap = loadLeapSecond();

    /**
     * Offset from system time in sec to UT2000
     * UT2000 is J2000 with respect to earth rotation -12 hour
     */
    static double systemOffset = LeapSecond.getUT2000Day(1970,1)*DAY-LeapSecond.HOUR12;

    /**
     * Compute TAI in terms of day and time
     * @param yr full 4 digit year i.e. 2018
     * @param doy
     * @param hr
     * @param mn
     * @param sec
     * @return
     */
    public static double getTAI(int yr, int doy, int hr,int mn, double sec) {
        return leap.getTAI(yr,doy,hr,mn,sec);
    }

    /**
     * Compute TAI in terms of calendar date and time
     * @param yr
     * @param month Base-1 month: Jan = 1  Feb = 2 ...
     * @param hr
     * @param mn
     * @param day
     * @param sec
     * @return
     */
    public static double getTAI(int yr, int month, int day, int hr,int mn, double sec) {
        return leap.getTAI(yr, month, day, hr,mn,sec);
    }

    /**
     * Get TAI J2000 from UTC2000
     * @param utc2000_seconds
     * @return
     */
    public static double getTAI2000(double utc2000_seconds){
        return leap.getTAI2000(utc2000_seconds);
    }

    /**
     * Get UTC from TAI2000
     * @param tai2000_seconds
     * @return
     */
    public static double getUT2000(double tai2000_seconds) {
        return leap.getUT2000(tai2000_seconds);
    }

    /**
     * Get ET/TDT/TAI2000 time from posix time in msec (1970)
     * @param millisec From 1970
     * @return
     */
    public static double createFromPosixToET (long millisec) {
        // Posix seconds plus systemOffset give UTC seconds from the J2000 noon epoch. The leap
        // table turns these into TAI, and DELTA_T_A turns that into TT, called ET here.
        double utc2000 = millisec/1000.0 + systemOffset;
        return leap.getTAI2000(utc2000) + DELTA_T_A;
    }

    /**
     * Get ET/TDT/TAI2000 time from posix time in msec (1970)
     * @param millisec From 1970
     * @return
     */
    public static double createFromPosixToET (double millisec) {
        double utc2000 = millisec/1000.0 + systemOffset;
        return leap.getTAI2000(utc2000) + DELTA_T_A;
    }

    /**
     *
     * @return Leap second table
     */
    static ArrayList<Pair<Double,Double>> loadLeapKernel()  {
        // Rows are year,month,day,TAI-UTC with a base-1 month. Empty lines and lines starting with
        // # are skipped.
        try (Scanner sc = new Scanner(ResourceLoader.loadFile(J2000.class,"LeapSecond.csv"))) {
            ArrayList<Pair<Double,Double>> list = new ArrayList<Pair<Double,Double>>();
            while (sc.hasNextLine()) {
                String s = sc.nextLine();
                if ( s.length() > 0 && !s.startsWith("#") ) {
                    String [] tok = s.split(",");
                    // A row without exactly four comma-separated fields aborts the whole load.
                    if ( tok.length != 4 )
                        throw new BuildException("Invalid leap second row");
                    int year = Integer.parseInt(tok[0]);
                    int month = Integer.parseInt(tok[1]);
                    int day = Integer.parseInt(tok[2]);
                    int leap = Integer.parseInt(tok[3]);
                    list.add(new Pair<Double,Double>(
                            Double.valueOf(LeapSecond.getUT2000Day(year,month,day)),
                            Double.valueOf(leap)));
                }
            }
            return list;
        } catch (IOException | BuildException e) {
            // A NumberFormatException from a bad field is not caught here and propagates
            // unwrapped.
            throw new RuntimeException("Missing Leap second kernel",e);
        }
    }

    /**
     *
     * @return Load internal leap second
     */
    static LeapSecond loadLeapSecond() {
        // Row order is kept as is. LeapSecond searches from index 0 and takes the first epoch not
        // after the time, so the rows must run newest first.
        ArrayList<Pair<Double,Double>> list =  loadLeapKernel();
        double [] leapEpoch = new double [list.size()];
        double [] leapCorrection = new double [list.size()];
        for ( int i= 0; i < list.size(); i++ ) {
            leapEpoch[i] = list.get(i).first;
            leapCorrection[i] = list.get(i).second;
        }
        return new LeapSecond(leapEpoch,leapCorrection);
    }
}
