/*
 * Models a two-body elliptical orbit and gives position and velocity at time t. It advances the
 * mean anomaly linearly from epoch, solves Kepler's equation by Newton iteration, and rotates the
 * orbital-plane state by node longitude, inclination and argument of periapse. The elements sit in
 * mutable fields read by getBodyState and the getters. They come either from the public
 * constructor or from a position/velocity state at epoch plus a gravitational parameter via create
 * or set, which overwrites an existing instance in place. Eccentricity at or above 1 makes create
 * and set throw a RuntimeException.
 */
package edu.renmefen.scibox.core.services.bodyState.orbiting;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.scibox.core.services.bodyState.BodyStateFunctionBase0;
import edu.renmefen.si.core.definition.Math2;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class ConicOrbit 
  extends BodyStateFunctionBase0
  implements OrbitingEphemeris
{	
	/**
	 * One arcsecond in radians (about 4.85e-6). It is both the Newton convergence tolerance and
	 * the margin for treating an inclination as exactly 0 or π.
	 */
	protected final static double epsilon = Math.toRadians( 1.0 ) / (60.0*60.0) ;

	private double a0 ;
	/**
	 * Always derived as a0·sqrt(1−e0²), by the constructor, create and set; never passed in.
	 */
	private double b0 ;
	private double e0 ;
	private double inc0 ;
	private double t0 ;
	private double M0 ;
	private double n0 ;
	private double omega0 ;
	private double w0 ;
	private EphemerisID center ;
	private EphemerisID target ;
	private String sourceName ;
	private TWindow twindow ;

	@Override
    public double getEccentricity() {
		return e0 ;
	}

    public double getOrbitInclination() {
		return inc0 ;
	}

    public double getSemiMinorAxis() {
		return b0 ;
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
		// For example, n0 = 0.001 rad per time unit gives about 6283.2 time units.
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
		// For example, a=10000 and e=0.1 give 9000 at E=0 (periapse) and 11000 at E=π (apoapse).
		return a * (1.0 - e*Math.cos( E )) ;
	}

    public double getTrueAnomaly( double e, double E ) {
		// atan keeps v/2 in (−π/2, π/2), so v falls in (−π, π). When e=0, v equals E. An e of 1 or
		// more makes the square root NaN.
		return 2.0 * Math.atan( java.lang.Math.sqrt( (1.0 + e) / (1.0 -e) ) * java.lang.Math.tan( E / 2.0 ) ) ;
	}

	//solves Kepler's equation for E by Newton iteration
    public double getEccentricAnomaly( double e, double M ) {
		// Seeding error with 1.0 forces at least one step; the loop stops once a Newton correction
		// is smaller than epsilon.
		double error = 1.0 ;
		double E = M ;
		while( java.lang.Math.abs( error ) > epsilon ) {
			// Newton step f/f′ with f(E)=E−e·sinE−M and f′(E)=1−e·cosE. Example: e=0.1, M=1 gives
			// E=1.0890 after step one, then 1.0886, after which the correction is below epsilon.
			error = ( (E - e * java.lang.Math.sin( E )) - M) / (1.0 - e * java.lang.Math.cos( E )) ;
			E = E -error ;
		}
		return E ;
	}

    public double getMeanLongitude( double n, double t ) {
		// Mean anomaly from the epoch value and elapsed time; t before t0 counts backwards.
		double M = M0 + (t - t0)*n ;
		// Java's % keeps the dividend's sign, so the result lies in (−2π, 2π). For example, 7
		// becomes 0.7168 and −7 becomes −0.7168.
		M = M % (2.0 * Math.PI) ;//restrict to 360 degrees
		return M ;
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
		// Writes into the caller's state buffer and returns the same object, so position and
		// velocity must already exist on it.
		double M = getMeanLongitude( n0, t ) ;
		double E = getEccentricAnomaly( e0, M ) ;
		double v = getTrueAnomaly( e0, E ) ;
		double r = getR( a0, e0, E ) ;

		double w = w0 ;		

		double cosOm = java.lang.Math.cos( omega0 ) ;
		double sinOm = java.lang.Math.sin( omega0 ) ;
		double cosi = java.lang.Math.cos( inc0 ) ;
		double sini = java.lang.Math.sin( inc0 ) ;
		double coswv = java.lang.Math.cos( (v+w) ) ;
		double sinwv = java.lang.Math.sin( (v+w) ) ;

		// Perifocal-to-inertial rotation of the point at argument of latitude v+w.
		double x = r * (coswv*cosOm - sinwv*sinOm*cosi) ;
		double y = r * (coswv*sinOm + sinwv*cosOm*cosi) ;
		double z = r * sinwv*sini ;
		state.position.set( x, y, z );

		double cosw = java.lang.Math.cos( w ) ;
		double sinw = java.lang.Math.sin( w ) ;
		double cosE = java.lang.Math.cos( E ) ;
		double sinE = java.lang.Math.sin( E ) ;
		// dE/dt = n/(1−e·cosE) = n·a/r. Velocity is the derivative of the perifocal point (a·cosE
		// − a·e, b·sinE).
		double nar = (n0*a0) / r ;

		// l1,m1,n1 are the periapse unit vector P in the reference frame; l2,m2,n2 are the
		// in-plane perpendicular Q.
		double l1 = ( cosOm*cosw - sinOm*sinw*cosi ) ;
		double l2 = -( cosOm*sinw + sinOm*cosw*cosi ) ;
		x = nar * (b0*l2*cosE - a0*l1*sinE) ;
		double m1 = ( sinOm*cosw + cosOm*sinw*cosi ) ;
		double m2 = -sinOm*sinw + cosOm*cosw*cosi ;
		y = nar * (b0*m2*cosE - a0*m1*sinE) ;
		double n1 = sinw*sini ;
		double n2 = cosw*sini ;
		z = nar * (b0*n2*cosE - a0*n1*sinE) ;
		state.velocity.set( x, y, z );
  		
		return state;
	}
	

	/**
	 * Elliptical orbit model
	 */
	public ConicOrbit(EphemerisID center,
					  				   EphemerisID target,
					  				   FrameID frame, 
					  				   String sourceName,
                                       TWindow twindow,
					  				   double a0, //semmajor
					  				   double e0, //eccentricity
					  				   double inc0, //orbit inclination
					  				   double omega0, // longitude of ascending node
					  				   double w0, // argument of periapse
					  				   double M0, // mean anomaly at epoch
					  				   double t0, // epoch
					  				   double n0) { // mean motion at epoch
		// Angles are in radians. Elements are stored as given; only b0 is computed.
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
		this.n0 = n0 ;
		this.b0 = a0 * java.lang.Math.sqrt( (1 - e0*e0) ) ;
		}

	/**
	 * Leaves every element at zero until create or set fills them.
	 */
	protected ConicOrbit(FrameID frame) 
    {
        super(frame);
    }
    
    
	public static ConicOrbit create(
	        EphemerisID center,
            EphemerisID target,
            FrameID frame, 
            String sourceName, 
            TWindow twindow, 
			double t0, // epoch
			BodyState state, // state at epoch
			double gm )
	{
	    ConicOrbit orbit = new ConicOrbit(frame);
	    orbit.sourceName = sourceName;
	    orbit.center = center;
	    orbit.target = target;
	    orbit.twindow = twindow ;
	    
		VecXYZ r = VecXYZ.create( state.position ) ;
		VecXYZ v = VecXYZ.create( state.velocity ) ;
        // Specific angular momentum, normal to the orbit plane. Zero for purely radial motion,
        // which makes the inclination below NaN.
        VecXYZ h = VecXYZ.createCross( r, v ) ;

		// acos gives an inclination in [0, π].
		double inc = java.lang.Math.acos( h.z / h.R() ) ;
		// z × h points toward the ascending node.
		VecXYZ n = VecXYZ.createXYZ( -h.y, h.x, 0.0 ) ;
		// Within one arcsecond of equatorial the node is undefined, so the x axis serves as node
		// line and lnode becomes 0.
		if (java.lang.Math.abs( inc ) < epsilon ) {
			inc = 0 ;
			n.set( 1, 0, 0 ) ;
		} else if (java.lang.Math.abs( inc - Math.PI ) < epsilon ) {
			inc = Math.PI ;
			n.set( 1, 0, 0 ) ;
		}
			
		// atan2 returns (−π, π]; the shift maps it to [0, 2π).
		double lnode = java.lang.Math.atan2( n.y, n.x ) ;
		if (lnode < 0) {
			lnode = lnode + 2.0*Math.PI ;
		}
		
        VecXYZ e = new VecXYZ() ;
        // Eccentricity vector ((v²−gm/r)·r − (r·v)·v)/gm: it points at periapse and its length is
        // the eccentricity.
        e.setTo(r).scale(Math2.pow2(v.R()) - gm / r.R());
        e.addScaled(-r.dot(v), v);
        e.scale(1.0/gm);

        double ecc = Math2.roundTo(e.R(),1.0,1e-9); 
        
        // Semi-latus rectum h²/gm, then periapse distance. For example, p=9900 and e=0.1 give
        // rp=9000, and a=rp/(1−e)=10000 below.
        double p = h.dot(h)/gm;
        double rp = p/(1+ecc);
        
		double argp  = 0.0 ;
		if (ecc == 0) { 
		    argp = 0 ;
		} else {
			 argp = n.pitch(e);
			// When periapse lies below the reference plane, the angle is replaced by 2π minus
			// itself. An equatorial orbit uses the side of the node line instead.
			if ((inc == 0 || inc == Math.PI) ? e.y * Math.cos( inc ) < 0 : e.z < 0){      
				argp = 2*Math.PI - argp;
		    }
		}
		
		double nu;
		// A circular orbit has no periapse, so the true anomaly is measured from the node line,
		// matching argp = 0.
		if (ecc == 0){ 
			nu = n.pitch( r );
		} else {
			nu = e.pitch(r);
		}

		// r·v < 0 means the body is heading toward periapse, so E and M are taken negative.
		double sense = 1.0 ;
		if (r.dot(v) < 0) 
		    sense = -1.0 ;
				
		// Checked before any division by 1−ecc.
		if ( ecc >=1 ) {
			throw new RuntimeException( "Non-elciptic bodystate for " + center + "-" + target ) ;
		}
		orbit.a0 = rp/(1-ecc);
		double rad = r.R(); 
		// From r·cosν = a(cosE − e). acos yields E in [0, π], so the sign comes from sense. For
		// example, e=0 and r=a give E=ν.
		double EA  = java.lang.Math.acos( ecc + (rad/orbit.a0) * java.lang.Math.cos( nu ) );
		// Kepler's equation M = E − e·sinE, giving the epoch mean anomaly.
		double MA = (EA - ecc*java.lang.Math.sin( EA ))*sense;

		orbit.t0 = t0 ;
		orbit.e0 = ecc ;
		orbit.M0 = MA ;
		orbit.w0 = argp ;
		orbit.inc0 = inc ;
		orbit.omega0 = lnode ;
		orbit.a0 = rp/(1-ecc) ;
		orbit.b0 = orbit.a0 * java.lang.Math.sqrt( (1 - ecc*ecc) ) ;
		// n = sqrt(gm/a³). For example, gm=398600.4418 and a=7000 give n≈1.078e-3 rad/s and a
		// period near 5828 s.
		orbit.n0 = Math.sqrt(gm / Math.pow( orbit.a0, 3 ));
		return orbit;
    }
	

	//resets the given orbit from a state at epoch
	public static void set(        
	        EphemerisID center,
            EphemerisID target,
            TWindow twindow, 
			double t0, // epoch
			BodyState state, // state at epoch
			double gm,
			ConicOrbit orbit	)
	{
	    // Same derivation as the state-based create, written into an existing orbit. The frame and
	    // source name are left as they were.
	    orbit.center = center;
	    orbit.target = target;
	    orbit.twindow = twindow ;
	    
		VecXYZ r = VecXYZ.create( state.position ) ;
		VecXYZ v = VecXYZ.create( state.velocity ) ;
        VecXYZ h = VecXYZ.createCross( r, v ) ;

		double inc = java.lang.Math.acos( h.z / h.R() ) ;
		VecXYZ n = VecXYZ.createXYZ( -h.y, h.x, 0.0 ) ;
		if (java.lang.Math.abs( inc ) < epsilon ) {
			inc = 0 ;
			n.set( 1, 0, 0 ) ;
		} else if (java.lang.Math.abs( inc - Math.PI ) < epsilon ) {
			inc = Math.PI ;
			n.set( 1, 0, 0 ) ;
		}
			
		double lnode = java.lang.Math.atan2( n.y, n.x ) ;
		if (lnode < 0) {
			lnode = lnode + 2.0*Math.PI ;
		}
		
        VecXYZ e = new VecXYZ() ;
        e.setTo(r).scale(Math2.pow2(v.R()) - gm / r.R());
        e.addScaled(-r.dot(v), v);
        e.scale(1.0/gm);

        double ecc = Math2.roundTo(e.R(),1.0,1e-9); 
        
        double p = h.dot(h)/gm;
        double rp = p/(1+ecc);
        
		double argp  = 0.0 ;
		if (ecc == 0) { 
		    argp = 0 ;
		} else {
			 argp = n.pitch(e);
			if ((inc == 0 || inc == Math.PI) ? e.y * Math.cos( inc ) < 0 : e.z < 0){      
				argp = 2*Math.PI - argp;
		    }
		}
		
		double nu;
		if (ecc == 0){ 
			nu = n.pitch( r );
		} else {
			nu = e.pitch(r);
		}

		double sense = 1.0 ;
		if (r.dot(v) < 0) 
		    sense = -1.0 ;
				
		if ( ecc >=1 ) {
			throw new RuntimeException( "Non-elciptic bodystate" ) ;
		}
		orbit.a0 = rp/(1-ecc);
		double rad = r.R(); 
		double EA  = java.lang.Math.acos( ecc + (rad/orbit.a0) * java.lang.Math.cos( nu ) );
		double MA = (EA - ecc*java.lang.Math.sin( EA ))*sense;

		orbit.t0 = t0 ;
		orbit.e0 = ecc ;
		orbit.M0 = MA ;
		orbit.w0 = argp ;
		orbit.inc0 = inc ;
		orbit.omega0 = lnode ;
		orbit.a0 = rp/(1-ecc) ;
		orbit.b0 = orbit.a0 * java.lang.Math.sqrt( (1 - ecc*ecc) ) ;
		orbit.n0 = Math.sqrt(gm / Math.pow( orbit.a0, 3 ));
	}
	

	@Override
    public String toString() {
		// Periapse and apoapse are a(1−e) and a(1+e). Angles are printed in degrees, and the epoch
		// is formatted through UTC.
		StringBuffer s = new StringBuffer() ;
		s.append( " Semimajor axis = " ) ;
		s.append( a0 ) ;
		s.append( " Semiminor axis = " ) ;
		s.append( b0 ) ;
		s.append( " eccentricity = " ) ;
		s.append( e0 ) ;
		s.append( " periapse = " ) ;
		s.append( a0*(1.0 - e0) ) ;
		s.append( " apoapse = " ) ;
		s.append( a0*(1.0 + e0) ) ;
		s.append( " mean rate = " ) ;
		s.append( n0 ) ;
		s.append( " mean period = " ) ;
		s.append( (2.0*Math.PI)/n0 ) ;
		s.append( " argument of periapse = " ) ;
		s.append( Math.toDegrees( w0 ) ) ;
		s.append( " inclination = " ) ;
		s.append( Math.toDegrees( inc0 ) ) ;
		s.append( " longitude of ascending node = " ) ;
		s.append( Math.toDegrees( omega0 ) ) ;
		s.append( " time of epoch = " ) ;
		s.append( new UTC(t0) ) ;
		s.append( " mean longitude at t0 = " ) ;
		s.append( Math.toDegrees( M0 ) ) ;
		return s.toString() ;
	}
	

	public static ConicOrbit create( BodyStateFunction func, double t0, double gm )
	{
        // Samples func at t0 into a fresh BodyState and fits it with set, taking the frame from
        // func.
        ConicOrbit orbit = new ConicOrbit(func.getFrameID()) ;
        set( func.getCenterID(), func.getTargetID(), func.getTWindow(), t0, func.getBodyState( t0, new BodyState() ), gm, orbit ) ;
        return orbit ;
	}

}
