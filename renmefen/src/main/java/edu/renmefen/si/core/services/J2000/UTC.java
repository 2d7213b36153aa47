package edu.renmefen.si.core.services.J2000;

import edu.renmefen.si.core.definition.BuildException;

import java.util.StringTokenizer;

/** J2000 inputs are scalar, output as UTC.
 * Used for accessing UTC time from a J2000 time.
 */
public class UTC implements J2000,UTTime,EphemerisTime {
	public int yr,doy,hr,mn;
	public double sec;
	public double getUTC2000(int yr,int doy,int hr,int mn,double sec) {
		// Seconds past J2000 on the UTC day scale: whole days times 86400 plus time of day, less
		// HOUR12. setJ2000 adds HOUR12 back, so the two must change together.
		double utc2000=sec+mn*MINUTE+hr*HOUR
				  +LeapSecond.getUT2000Day(yr, doy)
				  *DAY-LeapSecond.HOUR12;
		return utc2000;
	}
	public UTC(int yr,int doy,int hr,int mn,double sec) {
		this.yr=yr;
		this.doy=doy;
		this.hr=hr;
		this.mn=mn;
		this.sec=sec;
	}
	/** Convenience constructor
	 * @param et ephemeris time
	 */
	public UTC(double et) {
		// setET fills every field, so no field is left at its default.
		setET(et);
	}
	public UTC(UTC utc) {
		yr=utc.yr;doy=utc.doy;
		hr=utc.hr;mn=utc.mn;sec=utc.sec;
	}

	public double getTimeOfDay() {
		return hr*HOUR+mn*MINUTE+sec;
	}
	public double getTAI() {
		return leap.getTAI(yr,doy,hr,mn,sec);
	}	
	public double getET() {
		// ET here is TT, which is TAI plus a fixed 32.184 s.
		return getTAI()+32.184;
	}
	public void setET(double et) {
		double tai2000=et-32.184;
		final double utc2000=leap.getUT2000(tai2000);
		setJ2000(utc2000);

	}
	private void setJ2000(double j2000) {
		// Adding HOUR12 moves the origin to a midnight, so whole days divide evenly; this mirrors
		// getUTC2000.
		double nt=(j2000+LeapSecond.HOUR12);
		int nday=(int) (nt/DAY);
		double dsec=nday*DAY;
		// The int cast truncates toward zero, so a negative count lands one day late; step back to
		// get the floor. Example: nt=-100 gives nday=-1 and sec=86300.
		if (nt<dsec) {
			nday--;
			dsec=nday*DAY;
		}
		sec=nt-dsec;
		
		hr=(int) (sec/HOUR);
		sec-=hr*HOUR;
		mn=(int) (sec/MINUTE);
		sec-=mn*MINUTE;
		// Leap years are taken as every fourth year, here and in the branch below. Example:
		// nday=-1 gives yr=-1 and doy=364, which ends as day 365 of 1999.
		if (nday<0) {
			yr=(nday+1)/365-1;
			int nLeapDay=yr /4;
			doy=nday-yr*365-nLeapDay;
			yr=2000+yr;
			if (yr % 4!=0 && doy>364) {
				doy-=365;yr++;
			} else if (yr%4==0 && doy>365) {
				doy-=366;yr++;
			}
		} else {
			yr=nday/365;
			// Leap days in the years before this one, counting 2000 itself. Example: nday=365
			// gives yr=1 and doy=-1, corrected to 2000 day 366.
			int nLeapDay=(yr+3)/4;
			doy=nday-yr*365-nLeapDay;
			yr=2000+yr;
			if (doy<0) {
				yr--;
				if (yr%4==0) doy+=366;
				else doy+=365;
			}
		}
		// doy is counted from zero up to here.
		doy++;
	}
		
	public void roundToHour(int mod) {
		// mod must be nonzero; integer division rounds down to a multiple, e.g. hr=17 and mod=6
		// give 12.
		hr=hr/mod*mod;
		mn=0;
		sec=0;
	}
	public void roundToMin(int mod) {
		mn=mn/mod*mod;
		sec=0;
	}
	public void roundToSec(int mod) {
		sec=(int)(sec/mod)*mod;
	}
	//avoid leap second identification errors!
	public String toString(String template) {
		// Seconds within a millisecond of 60 would print as 60.000, so the value is carried into
		// minute, hour, day and year instead.
		if (Math.abs(60-sec)<0.001) {
			//round up to next minute
			double s=0.0;
			int m=mn;
			int h=hr;
			int d=doy;
			int y=yr;
			if ((++m)==60) {
				h++;
				m=0;
				if (h==24) {
					d++;
					h=0;
					if (LeapSecond.isLeapYear(yr)) {
						//leap year
						if (d==367) {
							y++;
							d=1;
						}
					} else {
						if (d==366) {
							y++;
							d=1;
						}
					}
				}
			}
			return String.format(template,y,d,h,m,s);
		}
		return String.format(template, yr,doy,hr,mn,sec);
	}
	public String toString() {
		return toString("%04d %03dT%02d:%02d:%06.3f");
	}
	/** Create an ET given a UTC expressed in calendar day
	 * 
	 * @param yr
	 * @param doy
	 * @param hr 0 at midnight
	 * @param mn
	 * @param sec
	 * @return
	 */
	public static double getET(int yr,int doy,int hr,int mn,double sec) {
		return leap.getTAI(yr,doy, hr, mn, sec)+32.184;
	}
	public static String toString(TWindow etTWindow) {
		return new UTC(etTWindow.getStartTime())+"-"+new UTC(etTWindow.getStopTime());
	}

	private UTC() {		
	}
    /** Gets the current time in ephemeris time (ET).
     * @return The current time in ET seconds.
     */
    public static double currentET() {
     return J2000.createFromPosixToET(System.currentTimeMillis());
    }
    /** Return the current UTC time
     * @return
     */
    public static UTC currentUTC() {
    	return new UTC(currentET());
    }
	public double getJD() {
		return (((sec/60.0+mn)/60.0+hr)/24.0)+getJD(this.yr,doy);
	}
	/**
	 * Get the JD for a yyyy ddd date and 0 at midnight
	 * @param yr
	 * @param doy
	 * @return
	 */
	static public double getJD(int yr,int doy) {
		return UTTime.getUT2000Day(yr, doy)+2451544.5;
	}
	public String yyyyddd_hhmmss() {
		return String.format("%d%03d_%02d%02d%02d",yr,doy,hr,mn,(int)sec);
	}

	@Override
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		if (other == this) {
			return true;
		}
		if (!(other instanceof UTC)) {
			return false;
		}
		UTC otherUTC = (UTC) other;
		// equals and hashCode both go through getET, so two objects that map to the same ET are
		// equal.
		return otherUTC.getET()==getET();
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		long temp = Double.doubleToLongBits(getET());
		result = PRIME * result + (int) (temp ^ (temp >>> 32));
		return result;
	}
    /** 
     * Formats:<br>
     * 	{year},{doy},{hr, mn, sec}<br>
     * 	{Yyyy, {doy}T{hr,mn, sec}<br>
     * 	@param str
     * 	@return
	 * @throws BuildException 
     */
    public static UTC parse(String str) throws BuildException {
    	// Space, comma, colon, hyphen and T all separate fields; fields left out stay 0, except doy,
    	// which stays 1 so that a year alone gives January 1.
    	StringTokenizer toks=new StringTokenizer(str,", : - T");
    	UTC utc=new UTC(0,1,0,0,0);
    	parseField(toks,str,utc);
    	return utc;
    }

	protected static void parseField(StringTokenizer toks, String str, UTC jt) throws BuildException {
		jt.yr=JTimeParser.year4(Integer.parseInt(toks.nextToken()));
		if (!toks.hasMoreTokens()) return;
		jt.doy=Integer.parseInt(toks.nextToken());
		if (!toks.hasMoreTokens()) return;
		jt.hr=Integer.parseInt(toks.nextToken());
		if (!toks.hasMoreTokens()) return;
		jt.mn=Integer.parseInt(toks.nextToken());
		if (!toks.hasMoreTokens()) return;
		jt.sec=Double.parseDouble(toks.nextToken());

	}
	public static double parseET(String s) {
		// Fixed columns yyyy?ddd?hh?mm?ss with any one-character separator. Seconds are read only
		// when the string is longer than 16 characters, e.g. "2020-123T04:05:06".
		int yr=Integer.parseInt(s.substring(0,4));
		int doy=1,hr=0,mn=0;
		double sec=0;
		if (s.length()>=8) {
			doy = Integer.parseInt(s.substring(5, 8));
	
			if (s.length()>=11) {
				hr = Integer.parseInt(s.substring(9, 11));
				if (s.length()>=14) {
					mn = Integer.parseInt(s.substring(12, 14));
					if (s.length()>16) {
						sec = Double.parseDouble(s.substring(15));
					}
				}
			}
		}
		return getET(yr, doy, hr, mn, sec);
	}
}
