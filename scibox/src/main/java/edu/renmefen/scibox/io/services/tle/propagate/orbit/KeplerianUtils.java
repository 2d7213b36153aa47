package edu.renmefen.scibox.io.services.tle.propagate.orbit;

import edu.renmefen.scibox.io.services.tle.propagate.sgp4.convert.Coordfk5;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate.SatelliteState;
import edu.renmefen.si.core.services.J2000.UTC;

import java.text.DecimalFormat;
import edu.renmefen.si.core.services.J2000.J2000;

public class KeplerianUtils {

    //formatting for a TLE
    
    private static DecimalFormat twoDigitFormat = new DecimalFormat("00");
	private static DecimalFormat fiveDigitFormat = new DecimalFormat("00000");
    private static DecimalFormat dayFormat = new DecimalFormat("000.########");
    private static DecimalFormat firstDerivFormat = new DecimalFormat(".00000000");
    //unused for prediction so no proper implementation
    private static String secDerivStr = " 00000-0";
    private static String bStarStr = " 00000-0";
    private static String ephType = "0";
    private static String elementNumStr = " 000";
    private static String chksum       = "0";
    private static DecimalFormat incFmt = new DecimalFormat("000.#####"); //inclination
    private static DecimalFormat raFmt = new DecimalFormat("000.####"); //right ascension
    private static DecimalFormat eccFmt = new DecimalFormat("0000000"); //e
    private static DecimalFormat perigFmt = new DecimalFormat("000.####"); //omega
    private static DecimalFormat maFmt = new DecimalFormat("###.####"); //mean anomaly
    private static DecimalFormat mmFmt = new DecimalFormat("00.########"); //mean motion, orbits per day
    private static String revNumStr = "00001";
    //frame conversion options
    private static int nutationOrder = 4;
    private static int eqeterms = 2;
    private static char processOption = 'a';
    
	/**
	 * Builds position and velocity from the elements in the same frame, J2000 per the line
	 * comments, with acceleration set to zero. Units follow mu: km and km/s when mu is in
	 * km^3/s^2.
	 */
	public static SatelliteState convertToDefaultState(KeplerianElements kepElements)
	{
	    double E = computeEccentricAnomaly(kepElements.getEccentricity(), kepElements.getMeanAnomaly()); //eccentric anomaly, radians
	    double v = computeTrueAnomaly(kepElements.getEccentricity(), E);     //true anomaly, radians
	    // Orbit radius r = a(1 - e cos E). With a = 7000, e = 0.1 and E = pi/2, r = 7000.
	    double r = kepElements.getSemiMajorAxis()*(1-kepElements.getEccentricity()*Math.cos(E));
	    double h = Math.sqrt(kepElements.getMu()*kepElements.getSemiMajorAxis()*(1-Math.pow(kepElements.getEccentricity(), 2))); // (km^2/s)
	    double p = kepElements.getSemiMajorAxis()*(1-Math.pow(kepElements.getEccentricity(), 2));    // semi-latus rectum
	    double opv = kepElements.getPerigee() + v;
	    double cosCOmega = Math.cos(kepElements.getRaan()); // cos(capital omega)
	    double sinCOmega = Math.sin(kepElements.getRaan()); // sin(capital omega)
	    double cosOpv = Math.cos(opv);
	    double sinOpv = Math.sin(opv);
	    double sini = Math.sin(kepElements.getInclination());
	    double cosi = Math.cos(kepElements.getInclination());
	    double sinv = Math.sin(v);
	    
	    // J2000 state
	    // begin state elements calculation
	    double x = r*(cosCOmega*cosOpv - sinCOmega*sinOpv*cosi); // km j2000
	    double y = r*(sinCOmega*cosOpv + cosCOmega*sinOpv*cosi); // km j2000
	    double z = r*(sini*sinOpv); // km j2000
	    // Radial velocity factor h*e*sin(v)/(r*p), applied to each position component below.
	    double tmp = (h*kepElements.getEccentricity())/(r*p);
	    double hor = h/r;
	    double vx = x*tmp*sinv - hor*(cosCOmega*sinOpv + sinCOmega*cosOpv*cosi); // km/s j2000
	    double vy = y*tmp*sinv - hor*(sinCOmega*sinOpv - cosCOmega*cosOpv*cosi); // km/s j2000
	    double vz = z*tmp*sinv + hor*sini*cosOpv; // km/s j2000

        double[] pos = {x,y,z};
        double[] vel = {vx,vy,vz};
        double[] a = {0,0,0};
        
        return new SatelliteState(pos, vel, a);
	}
	
	//TODO: in this case it might be good to provide re-usable KepState, because looksl ike we are wasting
	//a lot of calcualions when we do frame transformations when set at high frequency, this isn't necessary when using hermite
	public static SatelliteState getStateJ2000(KeplerianElements kepElements)
	{
		return convertToDefaultState(kepElements);
	}
	
	public static SatelliteState getStateTEME(KeplerianElements kepElements)
	{
	    SatelliteState state = getStateJ2000(kepElements);
	    SatelliteState teme = new SatelliteState(); //each use allocates a chunk of memory
	    
	    // Converts seconds to Julian centuries, using 86400 * 36525 = 3155760000 s per century.
	    double time = kepElements.getTime();           // since Jan 1 2000 noon
	    double days = time / J2000.DAY;                  // days since Jan 1 2000 noon
	    double cent = days / J2000.JCENTURYDAY;                  // centuries since Jan 1 2000 noon
	    
	    Coordfk5.teme_j2k(teme,Coordfk5.Direction.REV, state, cent, nutationOrder, eqeterms, processOption); 
	    
	    return teme;
	}
	
    public static String[] convertToTLE(int id, KeplerianElements in) 
    {
        double time = in.getTime();
        UTC jt = new UTC(time);
        
        // Keeps only the last two digits of the year, as the TLE epoch field uses.
        int year = jt.yr%100;
        // Fractional day of year: doy 45 at 12:00:00 gives 45.5.
        double day = jt.doy + (jt.hr+(jt.mn/60.0)+(jt.sec/3600.0)) / 24.0;
        double a = in.getSemiMajorAxis();
        double mu = in.getMu();
        //km^3 * s^-2
        double mm = J2000.DAY/(2.0*Math.PI*Math.pow(a*a*a/mu, 0.5)); //86400 converts to seconds per day
        
        String line1 = "1 " + String.format("%05d",id) + "U 12345    " + String.format("%02d",year) + String.format("%012.8f",day) + "  " + firstDerivFormat.format(0.0) + " " + secDerivStr +" "+ bStarStr+" "+ephType+" "+elementNumStr+chksum;
        // Eccentricity is written with an implied leading decimal point and truncated by the int
        // cast, so 0.00123456 becomes 0012345.
        String line2 = "2 " + String.format("%05d",id) + " "    + String.format("%09.5f",Math.toDegrees(in.getInclination()))
        + " " + String.format("%8.4f",Math.toDegrees(in.getRaan())) + " " + String.format("%07d", (int)(in.getEccentricity()*10000000))
        + " " + String.format("%08.4f",Math.toDegrees(in.getPerigee())) + " " + String.format("%8.4f",Math.toDegrees(in.getMeanAnomaly()))
        + " " + String.format("%011.8f",mm) + revNumStr + chksum;
        
        return new String[]{line1,line2};
    }
	
	// solves Kepler's equation by fixed-point iteration, at most 30 steps
	public static double computeEccentricAnomaly(double eccentricity, double meanAnomaly)
	{
	    // Iterates E = M + e*sin(E), starting from E = M, and stops once successive values differ
	    // by at most 1e-15. With e = 0 it stops after one step with E = M.
	    double epsilon = 0.000000000000001;
	    double E0 = meanAnomaly; //TODO: I think we could guesstimate this as well, but hasn't been implemented yet
	    double E1 = E0 - (E0-eccentricity*Math.sin(E0)-meanAnomaly);
	    int counter = 0;
	    while(++counter<30 && Math.abs(E0-E1)>epsilon)
	    {
	        E0 = E1;
	        E1 = E0 - (E0-eccentricity*Math.sin(E0)-meanAnomaly);
	    }
	    // The % keeps the sign, so a negative meanAnomaly gives E in (-2pi, 0].
	    return E1 % (Math.PI*2);
	}
	
	public static double computeTrueAnomaly(double eccentricity, double eccentricAnomaly)
	{
	    // Uses tan(v/2) = sqrt((1+e)/(1-e)) tan(E/2). atan limits v to (-pi, pi), and e = 0
	    // returns v = E for E in that range.
	    double tmp = Math.sqrt((1.0+eccentricity)/(1.0-eccentricity))*Math.tan(0.5*eccentricAnomaly);
	    return 2.0*Math.atan(tmp);
	}
}
