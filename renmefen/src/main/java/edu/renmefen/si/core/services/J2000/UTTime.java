package edu.renmefen.si.core.services.J2000;

/** Interface supporting UTC times.
 * Provides as base in base class functions for common
 * times and calculations.
 */
public interface UTTime {
	/**Returns the Julian Date - Note that this is stored at UT1 case when displayed
	 * TODO: add offset for UT1
	 * @return
	 */
	public double getJD();
	
	/**Returns the Julian Date for UT1
	 * 
	 * Julian Date for UT1 is simply DUT1 offset to the standard Julian date.
	 * This implementation is the generic version, and it is recommended to override it for the leap 
	 * second scenario.
	 * 
	 * @return the Julian Date for UT1
	 */
	default public double getUT1(double dut1) {
		// Standard scenario: Julian date for UT1 is simply DUT1 offset to the standard Julian date
		return this.getJD() + dut1;
	}
	
	/**Returns the Modified Julian Date 
	 * @return
	 */
	default public double getMJD() {
		// The Modified Julian Date counts from JD 2400000.5.
		return this.getJD() - 2400000.5;
	}
	
	/**Returns the number of Julian centuries since J2000.
	 * 
	 * This implementation is the generic version, and it is recommended to override it for the leap 
	 * second scenario (by using the implementation of {@code getUT1}).
	 * 
	 * @return the number of Julian centuries since J2000 
	 */
	default public double getTUT1(double dut1) {
		// 2451545.0 is the JD of J2000.0 (2000 Jan 1 12h), and a Julian century is 36525 days.
		return ( this.getUT1(dut1) - J2000.JD2000 ) / J2000.JCENTURYDAY;
	}
	
	/**Returns the International Atomic Time system (TAI)
	 * @return
	 */
	public double getTAI();

	/**Returns the Terrestrial Time system (TT)
	 * @return
	 */
	default public double getTT() {
		// TT runs a fixed 32.184 s ahead of TAI.
		return getTAI()+32.184;
	}

	static final double K=0.001657;
	static final double EB=0.01671;
	static final double M0=6.239996;
	static final double M1=1.99096871E-7;
	
	/** The periodic term used to offset to Barycentric Dynamical Time (TDB)
	 * @param utc
	 * @return the seconds offset
	 */
	static public double getSinTerm(double utc) {
		// TDB minus TT is approximated as K sin E, with E = M + EB sin M. M is the mean anomaly M0
		// + M1*t, with t in seconds past J2000, M1 in radians per second and K in seconds.
		return K*Math.sin(M0+M1*utc+EB*Math.sin(M0+M1*utc));		
	}
	/**Returns the Barycentric Dynamical Time system (TDB)
	 * @return
	 */
	default public double getTDB() {
		final double tt=getTT();
		// The periodic term is evaluated at TT, although the parameter is named utc.
		return getTT()+getSinTerm(tt);
	}
	static boolean isLeapYear(int year) {
		 return LeapSecond.isLeapYear(year);
	}
	static int getDOY(int year,int month,int day) {
		return LeapSecond.getDOY(year,month,day);
	}
	static double getUT2000Day(int year,int month,int day) {
		return LeapSecond.getUT2000Day(year,month,day);
	}	
	static public double getUT2000Day(int yr,int doy) {
		return LeapSecond.getUT2000Day(yr,doy);
	}	
}
