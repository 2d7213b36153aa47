/*
 * Holds a UTC instant as public year, month, day, hour, minute and second fields. Conversion from
 * ET goes through UTC, which yields year and day of year, and the day of year is then turned into
 * month and day using LeapSecond's month tables. Conversion back calls leap.getTAI with the
 * calendar fields and adds 32.184 seconds for ET. The string parsers accept either a month name or
 * a month number, and a 'T' splits the text into a date part and a time part. Equality and hashing
 * both use the computed ET, so only the instant matters.
 */
package edu.renmefen.si.core.services.J2000;

import edu.renmefen.si.core.definition.BuildException;

import java.util.StringTokenizer;

/** 
 * Convert from J2000 to UTC, serving up calendar day
 * 
 *  NOTE: This class has side effects!  Built for efficiency
 */
public class UTCCal implements UTTime,EphemerisTime,J2000 {
	public static enum MON {JAN, FEB, MAR, APR, MAY, JUN, JUL, AUG, SEP, OCT, NOV, DEC};
	
	public static final MON JAN=MON.JAN;
	public static final MON FEB=MON.FEB;
	public static final MON MAR=MON.MAR;
	public static final MON APR=MON.APR;
	public static final MON MAY=MON.MAY;
	public static final MON JUN=MON.JUN;
	public static final MON JUL=MON.JUL;
	public static final MON AUG=MON.AUG;
	public static final MON SEP=MON.SEP;
	public static final MON OCT=MON.OCT;
	public static final MON NOV=MON.NOV;
	public static final MON DEC=MON.DEC;
	
	
	public int yr,month,day,hr,mn;
	public double sec;
	

	/** Convenience constructor
	 * @param et ephemeris time
	 */
	public UTCCal(double et) {
		// setET is final, so a subclass cannot override it while this constructor is still
		// running.
		setET(et);
	}
	public UTCCal(int yr,MON mon,int day,int hr,int mn,double sec) {
		this.yr=yr;
		// The enum ordinal is zero-based, so one is added to store months as 1 to 12, with JAN
		// stored as 1.
		this.month=mon.ordinal()+1;
		this.day=day;
		this.hr=hr;
		this.mn=mn;
		this.sec=sec;
	}
	public UTCCal(int yr,int mon,int day,int hr,int mn,double sec) {
		this.yr=yr;
		this.month=mon;
		this.day=day;
		this.hr=hr;
		this.mn=mn;
		this.sec=sec;
	}
	public double getTimeOfDay() {
		return hr*HOUR+mn*MINUTE+sec;
	}
	public double getTAI() {
		return leap.getTAI(yr,month,day,hr,mn,sec);
	}
	public double getET() {
		// Adding 32.184 seconds to TAI gives the terrestrial time offset used here as ET.
		return getTAI()+32.184;
	}
	/** Use UTC as a helper to do the conversions
	 */
	final public void setET(double et) {
		UTC utc=new UTC(et);
		yr=utc.yr;
		//Leap year?
		final int [] imonth;
		if (UTTime.isLeapYear(utc.yr)) {
			imonth=LeapSecond.LEAP_MONTH;        
		} else {
			imonth=LeapSecond.REG_MONTH;
		}
		// The table entries are used as day counts before each month starts. The scan runs from
		// the last month down, and the first entry below doy gives both the month and the day
		// within it.
		month=1;
		for (int i=imonth.length-1;i>=0;i--) {
			if (utc.doy>imonth[i]) {
				month=i+1;
				day=utc.doy-imonth[i];
				break;
			}
			
		}
		hr=utc.hr;mn=utc.mn;sec=utc.sec;
	}
	
	/** Create an ET given a UTC day 
	 * @param yr
	 * @param mon
	 * @param date
	 * @param hr
	 * @param mn
	 * @param sec
	 * @return
	 */
	public static double getET(int yr,int mon,int date,int hr,int mn,double sec){
		return leap.getTAI(yr,mon,date,hr,mn,sec)+32.184;
	}
	
	/** Create an ET given a UTC day 
	 * @param yr
	 * @param mon
	 * @param date
	 * @param hr
	 * @param mn
	 * @param sec
	 * @return
	 */
	public static double getET(int yr,MON mon,int date,int hr,int mn,double sec){
		return leap.getTAI(yr,mon.ordinal()+1,date,hr,mn,sec)+32.184;
	}
	public String getMON() {
		// month is 1-based, so a value outside 1 to 12 throws an index exception here.
		return MON.values()[month-1].name();
	}
	public String toString() {
		return String.format("%d %02d/%02d %02d:%02d:%06.3f",yr,month,day,hr,mn,sec);
		
	}
	public String toMonthString() {
		return String.format("%d %s %02d %02d:%02d:%06.3f",yr,getMON(),day,hr,mn,sec);
	}
	public static String toString(TWindow etTWindow) {
		return new UTCCal(etTWindow.getStartTime())+"-"+new UTCCal(etTWindow.getStopTime());
	}

		
	/** Return the current UTC time
	 * @return
	 */
	public static UTCCal currentUTC() {
		return new UTCCal(UTC.currentET());
	}
	/** Get the JD.
	 */
	public double getJD() {
		// Worked example for 2000 January 1 at 12:00: 734000 - 3500 + 30 + 1 + 1721013.5 gives
		// 2451544.5, and the half day added by the time terms gives 2451545.0.
		double jd=367.0*yr-Math.floor(7.0*(yr+Math.floor((month+9)/12.0))*0.25)
					+Math.floor(275*month/9.0)+day+1721013.5
					+(((sec/60.0+mn)/60.0+hr)/24.0);
		return jd;
	}
	public static String yyyymmdd_hhmmss() {
		UTCCal utc=currentUTC();		
		// Seconds are cut down to a whole number, not rounded.
		return String.format("%d%02d%02d_%02d%02d%02d", utc.yr,utc.month,utc.day,utc.hr,utc.mn,(int)utc.sec);
	}
	static public int getDOY(int yr,int month,int day) {
		return LeapSecond.getDOY(yr, month, day);
	}
	@Override
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		if (other == this) {
			return true;
		}
		if (!(other instanceof UTCCal)) {
			return false;
		}
		UTCCal otherUTCCal = (UTCCal) other;
		// Two objects are equal only when their computed ET values match exactly as doubles.
		return otherUTCCal.getET()==getET();
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		long temp = Double.doubleToLongBits(getET());
		result = PRIME * result + (int) (temp ^ (temp >>> 32));
		return result;
	}
	  /** Accepts the following formats:<br>
     *      {year},{month},{day}<br>
     * 		{year}:ddd:{hh:mm:ss.s}<br>
     * 		"yyyy mmm dd"<br>
     * 		"yyyy{doy}T hh:mm:ss.s"<br>
     * @param toks
     * @return
     * @throws BuildException 
     */	
    public static UTCCal parse(StringTokenizer toks) throws BuildException {
    	int year=JTimeParser.year4(parse(toks,"year"));
    	// A year alone gives January 1, while a year and month give day 1 of that month.
    	if (!toks.hasMoreTokens()) return new UTCCal(year,1,1,0,0,0);
    	String tok=null;
    	int month=0;
    	tok=toks.nextToken();
    	
    	// A first letter means a month name such as "Mar". Otherwise the month field is read as a
    	// number.
    	if (Character.isLetter(tok.charAt(0))) {
    	
	    	try {
	    		month=toIntMonth(tok);
	    	} catch (Exception er) {
	    		throw new BuildException("Error parsing month field, "+tok,er);
	    	}
    	} else {
    		try {
    			month=Integer.parseInt(tok);
    		} catch (Exception er) {
    			throw new BuildException("Error parsing numeric month field, "+tok,er);
    		}    		
    	}
    	if (!toks.hasMoreTokens()) return new UTCCal(year,month,1,0,0,0);
    	int day=parse(toks,"day");
    	if (!toks.hasMoreTokens()) return new UTCCal(year,month,day,0,0,0);
    	int hr=parse(toks,"hour");
    	if (!toks.hasMoreTokens()) return new UTCCal(year,month,day,hr,0,0);
    	int min=parse(toks,"minute");
    	if (!toks.hasMoreTokens()) return new UTCCal(year,month,day,hr,min,0);
    	try {
    		double sec=Double.parseDouble(toks.nextToken());
    		return new UTCCal(year,month,day,hr,min,sec);
    	} catch (Exception er) {
    		throw new BuildException("Error parsing day of seconds field",er);
    	}
    }
    private double parseTime(StringTokenizer toks) throws BuildException {
    	// Builds a second of the day from hour, minute and second tokens, and stops at the first
    	// field that is missing.
    	double hr=parse(toks,"hour")*HOUR;
    	if (!toks.hasMoreTokens()) return hr;
    	double min=parse(toks,"minute")*60;
    	if (!toks.hasMoreTokens()) return hr+min;
    	try {
    		double sec=Double.parseDouble(toks.nextToken());
    		return hr+min+sec;
    	} catch (Exception er) {
    		throw new BuildException("Error parsing day of seconds field",er);
    	}    	
    }
    public static UTCCal parse(String str) throws BuildException {
    	int T=str.lastIndexOf('T');
    	// Splitting is skipped when the T comes right after a 'C', so the T in a trailing "UTC" is
    	// not taken as the date and time separator. Example: "2020-05-01T12:30:00" splits into
    	// "2020-05-01" and "12:30:00".
    	if (T>0 && str.charAt(T-1)!='C') {
    		return parse(str.substring(0,T),str.substring(T+1));
    	}
    	StringTokenizer toks=new StringTokenizer(str,", : - /");
    	return parse(toks);
    	
    }
	/**
	 * Unlike the single tokenizer form, this form needs year, month, day and hour, and throws
	 * BuildException when the month or day is missing.
	 */
	private static UTCCal parse(String date, String time) throws BuildException {
    	StringTokenizer toks=new StringTokenizer(date,", : - /");
    	int year=JTimeParser.year4(parse(toks,"year"));
    	if (!toks.hasMoreTokens()) throw new BuildException("Invalid UTC date");
    	String tok=null;
    	int month=0;
    	tok=toks.nextToken();
    	
    	if (Character.isLetter(tok.charAt(0))) {
    	
	    	try {
	    		month=toIntMonth(tok);
	    	} catch (Exception er) {
	    		throw new BuildException("Error parsing month field, "+tok,er);
	    	}
    	} else {
    		try {
    			month=Integer.parseInt(tok);
    		} catch (Exception er) {
    			throw new BuildException("Error parsing numeric month field, "+tok,er);
    		}    		
    	}
    	if (!toks.hasMoreTokens()) throw new BuildException("Invalid UTC date");
    	int day=parse(toks,"day");
    	toks=new StringTokenizer(time,", : - /");
    	int hr=parse(toks,"hour");
    	if (!toks.hasMoreTokens()) return new UTCCal(year,month,day,hr,0,0);
    	int min=parse(toks,"minute");
    	if (!toks.hasMoreTokens()) return new UTCCal(year,month,day,hr,min,0);
    	try {
    		double sec=Double.parseDouble(toks.nextToken());
    		return new UTCCal(year,month,day,hr,min,sec);
    	} catch (Exception er) {
    		throw new BuildException("Error parsing day of seconds field",er);
    	}
	}
	/**
	 * Only a bad number is wrapped in BuildException. A missing token lets the tokenizer's
	 * NoSuchElementException propagate.
	 */
	private static int parse(StringTokenizer toks,String field) throws BuildException {
		String s=null;
		try {
			s=toks.nextToken();
			return Integer.parseInt(s);
		} catch (NumberFormatException er) {
			throw new BuildException("Error parseing "+field+" field "+s,er);
		}
	}
	public static int toIntMonth(String month) throws BuildException {
		// Only the first three letters count, in any case, so "september" becomes SEP. Names
		// shorter than three characters throw before the lookup, and unknown names make valueOf
		// throw IllegalArgumentException.
		String s=month.toUpperCase().substring(0,3);
		MON mon=MON.valueOf(s);
		if (mon!=null) return mon.ordinal()+1;
		throw new BuildException("Invalid month field");
	}
}
