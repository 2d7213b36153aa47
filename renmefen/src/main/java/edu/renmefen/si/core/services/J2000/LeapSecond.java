package edu.renmefen.si.core.services.J2000;

/**
 * An algorithm to compute TAI (Ephemeris Time) and UTC time. In computing, it is convenient
 * to always have increasing time. Time keeping clock can go bad from time (a clock can
 * run faster or slower than real clock). So this is a second class clock keeping, but
 * both rely on hardware and atomic clock.
 *
 * UTC or UT2000 is the real Earth time that is used by your iPhone. NOTE THAT UTC/UT2000
 * is also different from UTC 1970 time that is used in Unix. So if you are expecting
 * 0 on UTC, you might get a day off.
 *
 * This also changes with each leap second that is added. A new leap second is added whenever
 * Earth rotation runs behind or ahead of TAI clock by more than 0.9 seconds (rounded up)
 * Future leap seconds are not predictable
 *
 *
 * In computing, it is convenient to always have increasing time, UTC time might
 * pause, accelerate, or rewind when a sudden earthquake event possibly you are playing computer
 * games. So in computing, we sometime like to use continuous clock based on atomic clock to match
 * with clock by earth rotation to make sure the time stays close
 *
 * UTC and TAI are not same. UTC has backward and forward time travel, leap second and
 * clock adjustment. TAI does not have such thing
 */

public class LeapSecond {
    /**
     * Days before each month, by base-0 month index.
     */
    public static final int [] LEAP_MONTH = {0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335};
    public static final int [] REG_MONTH  = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    /**
     * There are 43200 number of second between UTC2000 epoch time and UTC time. 43200 number of second between
     * noon and midnight
     */
    public static double HOUR12 = 12*3600;

    /**
     * Check if it is leap year
     * @param year
     * @return
     */
    public static boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    /**
     * Get J2000 day. Note, this is not second
     * @param yr
     * @param doy
     * @return
     */
    public static double getUT2000Day(int yr, int doy) {
        // Whole days from 1 Jan 2000 at midnight: (2001,1) gives 366 and (1999,1) gives -365.
        int dyr = (yr - 2000);
        double t = (doy-1);
        // Compute leap year since each year is 365
        int lyr;
        if ( dyr < 0 )
            lyr = dyr/4;
        else
            lyr = (dyr+3)/4;
        t += (double)(dyr*365+lyr);
        return t;
    }

    /**
     * Get day of the year
     * @param year
     * @param month
     * @param day
     * @return
     */
    public static int getDOY(int year,int month, int day) {
        // Month is base 1 here, unlike JCal.getDOY.
        if ( isLeapYear(year) )
           return LEAP_MONTH[month-1]+day;
        else
           return REG_MONTH[month-1]+day;
    }

    /**
     * Get J2000 day. Note this is not second
     * @param year
     * @param month Base-1 month
     * @param day
     * @return
     */
    public static double getUT2000Day(int year, int month, int day) {
        return getUT2000Day(year,getDOY(year,month,day));
    }

    /**
     * TAI-UTC applied to any time before the earliest epoch in the table.
     */
    private double LEAP_BASE = 9;

    /**
     * Epoch times of leap second in UTC Epoch time (UTC2000 seconds).
     */
    double[] LEAP_UTC;

    /**
     * TAI time for leap second
     */
    double[] LEAP_TAI;

    /**
     * Leap time in seconds
     */
    double[] LEAP;

    public LeapSecond() {
        // Listed newest first; the lookups depend on this order.
        double [] LEAP_DAY = {
                getUT2000Day(2017,1,1),
                getUT2000Day(2015,7,1),
                getUT2000Day(2012,7,1),
                getUT2000Day(2009,1,1),
                getUT2000Day(2006,1,1),
                getUT2000Day(1999,1,1),
                getUT2000Day(1997,7,1),
                getUT2000Day(1996,1,1),
                getUT2000Day(1994,7,1),
                getUT2000Day(1993,7,1),
                getUT2000Day(1992,7,1),
                getUT2000Day(1991,1,1),
                getUT2000Day(1990,1,1),
                getUT2000Day(1988,1,1),
                getUT2000Day(1985,7,1),
                getUT2000Day(1983,7,1),
                getUT2000Day(1982,7,1),
                getUT2000Day(1981,7,1),
                getUT2000Day(1980,1,1),
                getUT2000Day(1979,1,1),
                getUT2000Day(1978,1,1),
                getUT2000Day(1977,1,1),
                getUT2000Day(1976,1,1),
                getUT2000Day(1975,1,1),
                getUT2000Day(1974,1,1),
                getUT2000Day(1973,1,1),
                getUT2000Day(1972,7,1),
                getUT2000Day(1972,1,1)};

        LEAP_UTC = new double [LEAP_DAY.length];
        LEAP_TAI = new double [LEAP_DAY.length];
        LEAP     = new double [LEAP_DAY.length];
        for ( int i = 0; i < LEAP_DAY.length; i++ ) {
            // i = 0 (2017) gets j = 28, so TAI-UTC is 37; the last entry (Jan 1972) gets 10.
            int j = LEAP_DAY.length-i;
            double leap = (double)j  + LEAP_BASE;

            LEAP[i] = leap;
            // Day numbers count from midnight; subtracting 12 h gives noon-based UTC2000 seconds.
            LEAP_UTC[i] = LEAP_DAY[i]*J2000.DAY - HOUR12;
            // The same instant on the TAI scale, used by getUT2000.
            LEAP_TAI[i] = LEAP_UTC[i] + leap;
        }
    }

    /**
     *
     * @param LEAP_DAY
     * @param LEAP
     */
    public LeapSecond(double [] LEAP_DAY, double [] LEAP) {
        LEAP_UTC = new double [LEAP_DAY.length];
        LEAP_TAI = new double [LEAP_DAY.length];
        // The caller's array is kept by reference. Both arrays must be the same length and ordered
        // newest first.
        this.LEAP = LEAP;
        for ( int i = 0; i < LEAP_DAY.length; i++ ) {
            double leap = LEAP[i];
            // Either all data is in day or second. Use one format
            LEAP_UTC[i] = LEAP_DAY[i]*J2000.DAY - HOUR12;
            LEAP_TAI[i] = LEAP_UTC[i] + leap;
        }
    }
    /**
     * Get TAI2000
     * @param yr Year
     * @param doy Base-1 Day of the year
     * @param hr  Hours since 12 Mid.
     * @param mn  Minutes
     * @param sec Second
     * @return J2000, ET, TBT, or TAI2000. All are same thing with magnitude of second
     */
    public double getTAI(int yr, int doy, int hr,int mn, double sec) {
        double utc2000 = sec + mn*J2000.MINUTE + hr*J2000.HOUR + getUT2000Day(yr,doy) * J2000.DAY - HOUR12;
        return getTAI2000(utc2000);
    }

    /**
     * Get TAI2000/ET/TBT
     * @param yr
     * @param month
     * @param hr
     * @param mn
     * @param sec
     * @return
     */
    public double getTAI(int yr, int month, int day, int hr,int mn, double sec) {
        double utc2000 = sec + mn*J2000.MINUTE + hr*J2000.HOUR + getUT2000Day(yr,month,day) * J2000.DAY - HOUR12;
        return getTAI2000(utc2000);
    }

    /**
     * Get TAI2000 arrow of time
     * @param utc2000_seconds
     * @return
     */
    public double getTAI2000(double utc2000_seconds){
        // The first index whose epoch is not after the time wins, so index 0 must be the newest
        // epoch. Times before every epoch fall back to LEAP_BASE.
        if ( utc2000_seconds >= LEAP_UTC[0] ) {
            return utc2000_seconds + LEAP[0];
        } else {
            for (int i = 1; i <  LEAP_UTC.length; i++) {
                if ( utc2000_seconds >= LEAP_UTC[i] )
                    return utc2000_seconds + LEAP[i];
            }
        }
        return utc2000_seconds + LEAP_BASE;
    }

    /**
     * Get UTC or UT2000 from TAI2000
     * @param tai2000_seconds
     * @return
     */
    public double getUT2000(double tai2000_seconds) {
        // Compares against TAI epochs so that the inverse picks the entry matching that instant.
        if ( tai2000_seconds >= LEAP_TAI[0] ) {
            return tai2000_seconds - LEAP[0];
        } else {
            for (int i = 1; i <  LEAP.length; i++) {
                if ( tai2000_seconds >= LEAP_TAI[i] )
                    return tai2000_seconds - LEAP[i];
            }
        }
        return tai2000_seconds - LEAP_BASE;
    }

    /**
     * For debugging, dump leap second and TAI-UTC
     */
    void dump() {
        for (int i = 0; i <  LEAP.length; i++) {
            // Columns: TAI epoch, TAI-UTC at that epoch, leap offset.
            System.out.println(LEAP_TAI[i]+" "+(LEAP_TAI[i] - LEAP_UTC[i])+" "+LEAP[i]);
        }
    }

    /**
     * For debugging and testing
     * @param argv
     */
    public static void main(String [] argv) {
        new LeapSecond().dump();
    }
}
