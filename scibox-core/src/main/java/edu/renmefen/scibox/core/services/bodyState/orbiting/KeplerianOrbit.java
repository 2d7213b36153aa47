package edu.renmefen.scibox.core.services.bodyState.orbiting;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.scibox.core.services.bodyState.BodyStateFunctionBase0;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

/*
 * Keplerian orbit with orbital elements drifting linearly in time.
 */
public class KeplerianOrbit 
  extends BodyStateFunctionBase0
  implements OrbitingEphemeris
{	
	/**
	 * One arcsecond in radians, used as the Newton stopping tolerance.
	 */
	private static final double epsilon = Math.toRadians( 1.0 ) / (60.0*60.0) ;

	private double a0 ;
	private double ap ;
	private double e0 ;
	private double ep ;
	private double inc0 ;
	private double incp ;
	private double t0 ;
	private double M0 ;
	private double n0 ;
	private double omega0 ;
	private double omegap ;
	private double w0 ;
	private double wp ;
	private EphemerisID center ;
	private EphemerisID target ;
	private String sourceName ;
	private TWindow twindow ;

	protected MatrixXYZ rot ;
	
	@Override
    public double getEccentricity() {
		return e0 ;
	}

    public double getOrbitInclination() {
		return inc0 ;
	}

    public double getSemiMinorAxis() {
		return a0*java.lang.Math.sqrt( 1.0 - e0*e0 ) ;
	}

	@Override
    public double getSemiMajorAxis() {
		return a0 ;
	}

    public double getMeanMotion() {
		return n0 ;
	}

	@Override
    public double getMeanOrbitalPeriod() {
		return (2.0 * Math.PI)/n0 ;
	}

    public double getLongitudeOfPeriapse() {
		return w0 ;
	}

    public double getOmega() {
		return omega0 ;
	}

	@Override
    public double getInclination() {
		return inc0 ;
	}

	//returns the radius at eccentric anomaly, E
	//one will obtain true anomaly v via tan(v/2) = tan(E/2) * sqrt( (1+e) / (1-e))
    public double getR( double a, double e, double E ) {
		return a * (1.0 - e*Math.cos( E )) ;
	}

    public double getTrueAnomaly( double e, double E ) {
		return 2.0 * Math.atan( java.lang.Math.sqrt( (1.0 + e) / (1.0 -e) ) * java.lang.Math.tan( E / 2.0 ) ) ;
	}

	//solves Kepler's equation for E by Newton iteration
    public double getEccentricAnomaly( double e, double M ) {
		double error = 1.0 ;
		double E = M ;
		// Newton iteration on Kepler's equation, with no iteration limit.
		while( java.lang.Math.abs( error ) > epsilon ) {
			error = ( (E - e * java.lang.Math.sin( E )) - M) / (1.0 - e * java.lang.Math.cos( E )) ;
			E = E -error ;
		}
		return E ;
	}

    public double getMeanLongitude( double n, double t ) {
		double M = M0 + (t - t0)*n ;
		// % keeps the sign, so M can be negative for t before t0.
		M = M % (2.0 * Math.PI) ;//restrict to 360 degrees
		return M ;
	}
	
	/**
	 * Each drifting element is value0 + (t - t0) × rate.
	 */
	public double getEccentricity( double t ) {
		return e0 + ( t - t0 )*ep ;
	}
	
	public double getSemimajorAxis( double t ) {
		return a0 + ( t - t0 )*ap ;
	}
	
	public double getSemiminorAxis( double t ) {
		double a = getSemimajorAxis( t ) ;
		double e = getEccentricity( t ) ;
		return a*java.lang.Math.sqrt( 1.0 - e*e ) ;
	}
	
	public double getSemiMinorAxis( double t ) {
		double e = e0 + ( t - t0 )*ep ;
		double a = a0 + ( t - t0 )*ap ;
		return a * java.lang.Math.sqrt( (1.0 - e*e) ) ;
	}
	
	public double getLongitudeOfPeriapse( double t ) {
		return w0 + ( t - t0 )*wp ;
	}
	
	public double getOmega( double t ) {
		return omega0 + ( t - t0 )*omegap ;
	}
	
	public double getInclination( double t ) {
		return inc0 + ( t - t0 )*incp ;
	}
		
	/**
	 * Mean motion does not drift, so t is ignored.
	 */
	public double getMeanMotion( double t ) {
		return n0 ;
	}

	@Override
    public EphemerisID getCenterID() {
		return center;
	}
	
	@Override
    public String getSource() {
		return sourceName;
	}

	@Override
    public EphemerisID getTargetID() {
		return target;
	}
	
	@Override
    public TWindow getTWindow() {
		return twindow;
	}
	
	//rotate orbital frame to celestial to get BodyState in the celestial frame
	//we first need to get the state in the orbital frame
	//we get the mean anomaly, M
	//then we get the eccentric anomaly, E (the fun part)
	//then we get the radius, r, and the true anomaly, "v"
	//then we can get the state in the orbital frame
	//then we just do the rotations
	@Override
    public BodyState getBodyState( double t, BodyState state ) {
		double e = e0 + ( t - t0 )*ep ;
		double a = a0 + ( t - t0 )*ap ;
		double b = a * java.lang.Math.sqrt( (1.0 - e*e) ) ;
		double omega = getOmega( t ) ;
		double w = getLongitudeOfPeriapse( t ) ;
		double inc = getInclination( t ) ;
		double n = getMeanMotion( t ) ;

		// w here is a longitude of periapse, so mean longitude minus it gives the mean anomaly.
		double M = getMeanLongitude( n, t ) - w ;
		double E = getEccentricAnomaly( e, M ) ;
		double v = getTrueAnomaly( e, E ) ;
		double r = getR( a, e, E ) ;

		// Turns longitude of periapse into argument of periapse (ϖ - Ω). This must follow the M
		// computation, which needs ϖ.
		w = w - omega ;		

		double cosOm = java.lang.Math.cos( omega ) ;
		double sinOm = java.lang.Math.sin( omega ) ;
		double cosi = java.lang.Math.cos( inc ) ;
		double sini = java.lang.Math.sin( inc ) ;
		double coswv = java.lang.Math.cos( (v+w) ) ;
		double sinwv = java.lang.Math.sin( (v+w) ) ;

		double x = r * (coswv*cosOm - sinwv*sinOm*cosi) ;
		double y = r * (coswv*sinOm + sinwv*cosOm*cosi) ;
		double z = r * sinwv*sini ;
		state.position.set( x, y, z );

		double cosw = java.lang.Math.cos( w ) ;
		double sinw = java.lang.Math.sin( w ) ;
		double cosE = java.lang.Math.cos( E ) ;
		double sinE = java.lang.Math.sin( E ) ;
		double nar = (n*a) / r ;

		double l1 = ( cosOm*cosw - sinOm*sinw*cosi ) ;
		double l2 = -( cosOm*sinw + sinOm*cosw*cosi ) ;
		x = nar * (b*l2*cosE - a*l1*sinE) ;
		double m1 = ( sinOm*cosw + cosOm*sinw*cosi ) ;
		double m2 = -sinOm*sinw + cosOm*cosw*cosi ;
		y = nar * (b*m2*cosE - a*m1*sinE) ;
		double n1 = sinw*sini ;
		double n2 = cosw*sini ;
		z = nar * (b*n2*cosE - a*n1*sinE) ;
		state.velocity.set( x, y, z );

		return state;
	}
	

	/**
	 * Elliptical orbit model
	 */
	public KeplerianOrbit(EphemerisID center,
					  				   EphemerisID target,
					  				   FrameID frame, 
					  				   String sourceName,
                                       TWindow twindow,
					  				   double a0, //semmajor
					  				   double e0, //eccentricity
					  				   double inc0, //orbit inclination
					  				   double omega0, // longitude of ascending node (omega)
					  				   double w0, // longitude of periapse (w + omega)
					  				   double M0, // mean anomaly at epoch
					  				   double t0, // epoch
					  				   double ap, // semi-major drift rate
					  				   double ep, // eccentricity drift rate
					  				   double incp, // inclination drift rate
					  				   double omegap, // omega drift rate
					  				   double wp, // longitude of periapse drift rate
					  				   double n0) { // mean motion at epoch
		// Unlike ConicOrbit, w0 here is a longitude of periapse (argument plus node).
		super(frame);

		this.center = center;
		this.target = target;
		this.sourceName = sourceName ;
		this.twindow = twindow ;
		
		this.a0 = a0 ;
		this.e0 = e0 ;
		this.inc0 = inc0 ;
		this.omega0 = omega0 ;
		this.w0 = w0 ;
		this.M0 = M0 ;
		this.t0 = t0 ;
		this.ap = ap ;
		this.ep = ep ;
		this.incp = incp ;
		this.omegap = omegap ;
		this.wp = wp ;
		this.n0 = n0 ;

		rot = MatrixXYZ.create();
		}

	/**
	 * For example, 3600 arcseconds gives one degree, π/180.
	 */
	public static double arcsec2rad( double as ) {
		return java.lang.Math.toRadians( as / 3600.0 ) ;
	}
	}
