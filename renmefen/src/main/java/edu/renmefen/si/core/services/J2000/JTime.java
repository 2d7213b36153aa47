package edu.renmefen.si.core.services.J2000;

/**
 * Julian time or J2000 time, equivalent to J2000, ET, TBT, or TAI time. It is the time
 * measured with a continuous clock and not UTC that could skip one second at time.
 * Due to magic of relativistic effect, this clock runs slightly slower or faster than Earth
 * time - by 1.6x10-9
 *
 * This is also convenient, in which you have part clock time and Julian day (or year) in one unit
 * 1 day and 5 seconds would be 86405 seconds.
 */
public class JTime {
    private static final double HOUR12 = 3600 * 12.0;

    public int    yr;
    public int    doy;
    public int    hr;
    public int    mn;
    public double sec;

    public JTime() {}

    public JTime(double t) {
        setJ2000(t);
    }

    public JTime(int yr, int doy, int hr, int mn, double sec) {
        set(yr,doy,hr,mn,sec);
    }

    /**
     * Set date and time - Year Day-of-year Hour Min Sec
     * @param yr Full year
     * @param doy Day of year base-1
     * @param hr Hour
     * @param mn Minute
     * @param sec Second
     */
    public void set(int yr, int doy, int hr, int mn, double sec) {
        this.yr  = yr;
        this.doy = doy;
        this.hr  = hr;
        this.mn  = mn;
        this.sec = sec;
    }

    /**
     * Convert J2000 second to Calendar day
     * J2000 is 2000-01-01T12:00:00
     * @param j2000  Epoch time. J2000 on Jan 1, 2000 measured in seconds.
     */
   public void setJ2000(double j2000) {
      // Shift by 12 hours so that day boundaries fall at midnight, since J2000 0 is noon on 1 Jan
      // 2000.
      double t = j2000 + HOUR12;
      int nday = (int) (t / J2000.DAY);
      double dsec =  nday * J2000.DAY;
      // The cast truncates toward zero, so for negative t step back one day to get the floor. t =
      // -1 gives nday -1 and 23:59:59.
      if ( t < dsec ) {
          nday--;
          dsec =  nday * J2000.DAY;
      }
      sec = t - dsec;
      hr  = (int) (sec / J2000.HOUR);
      sec -= hr*J2000.HOUR;
      mn  = (int) (sec / 60.0);
      sec -= mn*60;
      if ( nday < 0 ) {
          // Before 2000: nday -1 gives yr -1, no leap days, doy 364, so 1999 day 365 after the
          // base-1 step.
          yr  = (nday+1)/365 -1;
          int nLeapDay = (yr/4) ;
          doy = nday - yr*365 - nLeapDay ;
          yr  = 2000 + yr;
          if ( (yr % 4) != 0 && doy > 364 ) {
              doy -= 365;
              yr++;
          } else if ( (yr%4) == 0 && doy > 365 ) {
               doy -= 366;
               yr++;
           }
      } else {
          yr  = nday/365;
          // Counts leap days in the years from 2000 up to but not including 2000+yr, taking every
          // fourth year as leap. nday 366 gives yr 1, doy 0, which is 1 Jan 2001.
          int nLeapDay = (yr+3)/4 ;
          doy = nday - yr*365 - nLeapDay ;
          yr  = 2000 + yr;
          // nday 365 first lands on doy -1 of 2001, so it falls back to 2000 and becomes day 366.
          if ( doy < 0 ) {
              yr--;
              if ( (yr%4) == 0 )
                  doy = doy + 366;
              else
                  doy = doy + 365;
          }
      }
      // Everything above is base 0; callers and getJ2000 expect base 1.
      doy++; // To one base
   }

   /**
    * Get J2000 seconds
    * @return J2000 seconds
    */
   public double getJ2000() {
       return getJ2000(yr,doy,hr,mn,sec);
   }

    /**
     * Get J2000 time from date/time
     * @param yr Year including full 4 digit year - 4 digit
     * @param doy Day of year base-1
     * @param hr Hour
     * @param mn Minutes
     * @param sec Seconds
     * @return J2000 seconds
     */
    public static double getJ2000(int yr, int doy, int hr,int mn, double sec) {
       int dyr = (yr - 2000);
       // doy is base 1, hence the doy-1.
       double t = (doy-1)*J2000.DAY + hr*J2000.HOUR + mn*J2000.MINUTE + sec;
       // Compute leap year since each year is 365
       int lyr;
       // Mirrors setJ2000. dyr/4 truncates toward zero, so 1996 (dyr -4) counts one leap day:
       // -1461 days.
       if ( dyr < 0 )
           lyr = dyr/4;
       else
           lyr = (dyr+3)/4;
       // Subtract 12 h so that the result is relative to the noon epoch.
       t = t + (dyr*365+lyr)*J2000.DAY - HOUR12;
       return t;
    }

    /**
     * Format string
     * @return Date time
     */
    public String toString() {
        return String.format("%4d %03dE%02d:%02d:%06.3f",yr,doy,hr,mn,sec);
    }
}
