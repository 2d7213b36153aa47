package edu.renmefen.si.core.services.math.astro;

import edu.renmefen.si.core.services.J2000.J2000;

public class AstTime {

	/* ----------------------------------------------------------------------------
	 *       dayofweek Determines day of the week for a julian date */
	int dayofweek(double jd) {
		double tjd;
		int temp;

		// Julian dates start at noon, so adding 0.5 before flooring counts whole days from
		// midnight.
		tjd = Math.floor(jd + 0.5);
		// Equals ((tjd + 1) mod 7) + 1, always 1 to 7; jd 2451545.0 gives tjd 2451545 and a result
		// of 7.
		temp = (int) Math.floor(tjd - 7 * Math.floor((tjd + 1) / 7) + 2);

		return temp;
	}

	/* ----------------------------------------------------------------------------
	 *       jday Finds the julian date given the year, month, day, and time. */
	public static double jday( int year,int mon,int day, int hr,int minute,double sec ){
		// January and February count toward the previous year's leap day because (mon + 9) / 12
		// floors to 0 for them and to 1 from March. Example, 2000-01-01 12:00: 734000 - 3500 + 30
		// + 1 + 1721013.5 = 2451544.5, plus 0.5 below gives 2451545.0.
		double jd = 367.0 * year
				- Math.floor( (7 * (year + Math.floor( (mon + 9) / 12.0) ) ) * 0.25 )
				+ Math.floor( 275 * mon / 9.0 )
				+ day + 1721013.5;
		// Adds the time of day as a fraction of a day.
		jd += ((sec / 60 + minute) / 60 + hr) / 24.0;
		return jd;
	}

	/* ----------------------------------------------------------------------------
	 *       days2mdhms Converts a number of days and the year into a more
	 *            standard month, day, hour, minute, second format */
	public static YMDHMS days2mdhms(int year, double days ){
		int i,inttemp,dayofyr;
		double temp;

		// This is a local array, so setting February to 29 never carries over to later calls.
		int[] lmonth = {31,28,31,30,31,30,31,31,30,31,30,31};

		dayofyr = (int)Math.floor(days);
		/* ------------------ find month and day of month ------------------ */
		if ( ( year % 4 ) == 0 ) {
			lmonth[1] = 29;
		}

		i = 1;
		inttemp = 0;
		// days is a 1-based day of the year, so 32.5 gives February 1 at 12:00. The i < 12 bound
		// puts any overflow into December.
		while (( dayofyr > inttemp + lmonth[i-1]) && (i < 12) ) {
			inttemp = inttemp + lmonth[i-1];
			i++;
		}
		int mon = i;
		int day = dayofyr - inttemp;

		/* ----------------- find hours minutes and seconds ---------------- */
		temp = (days - dayofyr) * 24.0;
		int hr = (int)Math.floor( temp );
		temp = (temp - hr) * 60.0;
		int minute = (int)Math.floor( temp );
		double sec = (temp - minute) * 60.0;

		YMDHMS rtn = new YMDHMS();
		rtn.year = year;
		rtn.month = mon;
		rtn.dom = day;
		rtn.hour = hr;
		rtn.minute = minute;
		rtn.secs = sec;
		return rtn;
	}

	/* -----------------------------------------------------------------------------
	 *       invjday Finds the year, month, day, hour, minute and second given
	 *            the julian date.  tu can be ut1, tdt, tdb, etc. */
	public static YMDHMS invjday(double jd){
		double deltat = 8.64e-7;

		// Example: jd 2451545.0 gives temp 36525.5, year 2000, leapyrs 24 and days 1.5, which is
		// January 1 at 12:00.
		double temp = jd - 2415019.5;
		double tu = temp / 365.25;
		int year = 1900 + (int)Math.floor( tu );
		int leapyrs = (int)Math.floor( (year - 1901) * 0.25 );

		// The 1e-11-day nudge keeps exact day boundaries from flooring down to the previous day.
		double days = temp - ((year - 1900) * 365.0 + leapyrs) + 0.00000000001;

		/*----- check for case of beginning of a year -----*/
		if (days < 1.0) {
			year = year - 1;
			leapyrs = (int)Math.floor( (year - 1901) * 0.25 );
			days = temp - ((year - 1900) * 365.0 + leapyrs);
		}
		
		YMDHMS date = days2mdhms( year,days );
		// 8.64e-7 s is the 1e-11-day nudge times 86400 s.
		date.secs -= deltat;
		return date;
	}

	/* -----------------------------------------------------------------------------
	 *
	 *                           function gstime
	 *
	 *  this function finds the greenwich sidereal time (iau-82).
	 *
	 *  inputs          description                    range / units
	 *    jdut1       - julian date of ut1             days from 4713 bc
	 *
	 *  outputs       :
	 *    gstime      - greenwich sidereal time        0 to 2pi rad
	 *
	 *  locals        :
	 *    temp        - temporary variable for doubles   rad
	 *    tut1        - julian centuries from the
	 *                  jan 1, 2000 12 h epoch (ut1)
	 *
	 *  coupling      :
	 *    none
	 * ---------------------------------------------------------------------------- */

	public static double gstime(double jdut1 ) {
		double twopi = 2.0*Math.PI;
		double deg2rad = Math.PI/180.0;
		double temp, tut1;

		tut1 = (jdut1 - J2000.JD2000) / J2000.JCENTURYDAY;
		temp = -6.2e-6* tut1*tut1*tut1 + 0.093104*tut1*tut1 +
				(876600.0*3600 + 8640184.812866)*tut1 + 67310.54841;  //# sec
		temp = temp * deg2rad / 240.0;  // 360deg/86400s

		/* ------------------------ check quadrants --------------------- */
		temp = temp%twopi ;
		// Java % keeps the sign of the dividend, so negative angles are shifted into the range 0
		// to 2π.
		if (temp < 0.0)
			temp += twopi;

		return temp;
	}


	/*type YMDHMS*/
	public static class YMDHMS{
		/**
		 * month runs from 1 to 12 and dom from 1 to the length of the month.
		 */
		public int year;
		public int month;
		public int dom;
		public int hour;
		public int minute;
		public double secs;
	} 
}
