package edu.renmefen.si.core.services.J2000;

/**
 * JCal is a calendar date. It can be converted to and from J2000. It is
 * complementing with JTime
 *
 */
public class JCal {
     public static enum MON {JAN,FEB,MAR,APR,MAY,JUN,JUL,AUG,SEP,OCT,NOV,DEC};
     public static final MON JAN = MON.JAN;
     public static final MON FEB = MON.FEB;
     public static final MON MAR = MON.MAR;
     public static final MON APR = MON.APR;
     public static final MON MAY = MON.MAY;
     public static final MON JUN = MON.JUN;
     public static final MON JUL = MON.JUL;
     public static final MON AUG = MON.AUG;
     public static final MON SEP = MON.SEP;
     public static final MON OCT = MON.OCT;
     public static final MON NOV = MON.NOV;
     public static final MON DEC = MON.DEC;

     // Data
     public int   yr;
     /**
      * Month is base 0: JAN is 0, matching the MON ordinals and the month tables.
      */
     public int   month;
     public int   day;
     public int   hr;
     public int   mn;
     public double sc;

     public JCal(double et) {
         set(et);
     }

     public JCal(int yr, MON mon, int day, int hr, int mn, double sc) {
         this.yr   = yr;
         // The ordinal gives the base-0 month that the tables need.
         this.month= mon.ordinal();
         this.day  = day;
         this.hr   = hr;
         this.mn   = mn;
         this.sc   = sc;
     }

     public JCal(int yr, int mon, int day, int hr, int mn, double sc) {
         this.yr   = yr;
         this.month= mon;
         this.day  = day;
         this.hr   = hr;
         this.mn   = mn;
         this.sc   = sc;
    }

    /**
     * Get J2000 time from data
     * @return
     */
    public double getJ2000() {
        int doy;
        // doy is base 1: MAR 1 in a leap year gives 60 + 1 = 61.
        if ( isLeapYear(yr) )
           doy = LEAP_MONTH[month] + day;
        else
           doy = REG_MONTH[month] + day;
        return new JTime(yr,doy,hr,mn,sc).getJ2000();
    }

    /**
     * Days before each month, by base-0 month. LEAP_MONTH uses a 29-day February.
     */
    private static final int [] LEAP_MONTH = {0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335};
    private static final int [] REG_MONTH  = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    /**
     * Get date/time from ephemeris time, which is usually ET or J2000
     * @param t Ephemeris time, usually this is ET/J2000/TDT/TBT/TAI
     */
    public void set(double t) {
        JTime jt = new JTime(t);
        yr = jt.yr;
        int [] imonth;
        if ( isLeapYear(jt.yr) )
            imonth = LEAP_MONTH;
        else
            imonth = REG_MONTH;
        // Scan from December down for the last month starting before doy. doy 60 in a regular year
        // gives MAR 1 (60 - 59). doy is at least 1, so index 0 always matches.
        for (int i = imonth.length-1; i >= 0; i-- ) {
            if ( jt.doy > imonth[i] ) {
                month = i;
                day   = jt.doy - imonth[i];
                break;
            }
        }
        hr = jt.hr;
        mn = jt.mn;
        sc = jt.sec;
    }

    /**
     * Get ephemeris time from base 0 month
     * @param year
     * @param month Base-0 month Jan = 0
     * @param day   Base-1 day of month
     * @param hr
     * @param mn
     * @param sec
     * @return
     */
    public static double getJ2000(int year, int month, int day, int hr, int mn, double sec) {
       // Month is base 0 here, unlike LeapSecond.getDOY.
       JCal jc = new JCal(year, month, day, hr, mn, sec);
       return jc.getJ2000();
       }

       public static double getJ2000(int year, MON month, int day, int hr, int mn, double sec) {
            JCal jc = new JCal(year,month,day,hr,mn,sec);
            return jc.getJ2000();
    }

    /**
     *
     * @param year
     * @param month
     * @param day
     * @return
     */
    public static int getDOY(int year,int month, int day) {
        if ( isLeapYear(year) )
            return LEAP_MONTH[month]+day;
        else
            return REG_MONTH[month]+day;
    }

    /**
       *
       * @param year
       * @return
       */
      public static boolean isLeapYear(int year) {
          // Gregorian rule: 1900 is not a leap year, 2000 is.
          return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
      }

    /**
     * Name of month
     * @return
     */
     public String getMON() {
        // Month must be 0..11, otherwise values() is indexed out of range.
        return MON.values()[month].name();
    }

    /**
     * Format string
     * @return
     */
    public String toString() {
        // 1 Mar 2018 at midnight prints as "2018 MAR 01 00:00:00.000".
        return String.format("%d %s %02d %02d:%02d:%06.3f",yr,getMON(),day,hr,mn,sc);
    }
}
