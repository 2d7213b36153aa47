package edu.renmefen.scibox.io.services.tle.propagate.orbit;

import edu.renmefen.scibox.io.services.tle.TLE;
import edu.renmefen.scibox.io.services.tle.propagate.J2Parameters;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate.SatelliteState;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.io.services.csv.CSVLine;

import java.io.Serializable;
import edu.renmefen.si.core.services.J2000.J2000;

//TODO: + eventually make immutable?


/**
 * 
 * KeplerianElements
 * 
 * Keplerian Element calculations
 * 
 * This class represents a set of Keplerian Elements for an orbit
 * 
 *
 */
public class KeplerianElements implements Serializable
{

    /**
     * The angles i, raan, perigee and meanAnomaly are held in radians. The CSV constructor and
     * toCSVString convert from and to degrees.
     */
    private static final long serialVersionUID = -6977079952417764608L;
    private String name;
    private String scId;
    private double a;
    private double i;
    private double e;
    private double raan;
    private double perigee;
    private double meanAnomaly;
    private double time;
    private double mu;
    
	/**
	 * Values are stored exactly as given, so angles must already be in radians. Note that time
	 * comes before semiMajorAxis in the parameter order.
	 */
	public KeplerianElements(String name, String scId, double time, double semiMajorAxis, double eccentricity, double inclination, double rightAscensionNode, double perigee, double meanAnomaly, double mu)
	{
	    this.name = name;
	    this.scId = scId;
		this.time = time;
		this.a = semiMajorAxis;
		this.e = eccentricity;
		this.i = inclination;
		this.raan = rightAscensionNode;
		this.perigee = perigee;
		this.meanAnomaly = meanAnomaly;
		this.time = time;
		this.mu = mu;
	}

	// angles in the CSV line are given in degrees
	public KeplerianElements(CSVLine csv, double mu) throws BuildException
	{
		// Rewinds so a caller may already have consumed columns. Column order is name, scId, time,
		// a, e, i, raan, perigee, meanAnomaly, the same order toCSVString writes.
		csv.reset();
		
		name = csv.next();
		scId = csv.next();
		time = UTC.parseET(csv.next());
		a    = csv.nextDouble();
		e    = csv.nextDouble();
		i    = Math.toRadians(csv.nextDouble());
		raan = Math.toRadians(csv.nextDouble());
		perigee = Math.toRadians(csv.nextDouble());
		meanAnomaly = Math.toRadians(csv.nextDouble());
		
		this.mu = mu;
	}

	//TODO: make this exception aware
	//converts a Satellite State to a KeplerianElements assumes state is J2000 frame
	public KeplerianElements(SatelliteState state,double time, double mu)
	{
	    double[] pos =  state.getPosition();
	    double[] vel = state.getVelocity();
	    double r = magnitude(pos);
	    this.mu = mu;
	    this.time = time;
	    
	    double [] h = crossProduct(pos,vel); //specific angular momentum vector
	    // Together with the loop below this gives e = (v x h)/mu - r/|r|.
	    double [] ev = crossProduct(vel,h); //eccentricity vector
	    
	    for(int i=0;i<3;i++)
	        ev[i] = (ev[i]/mu) - (pos[i]/r);
	    e = Math.sqrt(dotProduct(ev, ev)); //eccentricity
	    a = dotProduct(h,h)/(mu*(1-e*e)); //semi-major axis
	    
	    //I dont know of a good why to check for flaws in this result for specially cased orbits
	    double v = magnitude(vel);
	    // Vis-viva replaces the value above: a = mu*r/(2*mu - r*v^2). For a circular orbit v^2 =
	    // mu/r, which gives a = r.
	    a = mu*r/(2*mu - r*v*v);
	    
	    double[] zAxis = {0,0,1};
	    i = Math.acos(dotProduct(zAxis,h) / Math.sqrt(dotProduct(h,h)));
	    
	    double[] n = crossProduct(zAxis,h); //ascending node vector
	    double[] xAxis = {1,0,0};
	    double[] yAxis = {0,1,0};
	    // acos yields 0..pi, and the flip below extends raan to 0..2pi. For an equatorial orbit n
	    // has zero length, so raan comes out NaN.
	    raan = Math.acos(dotProduct(xAxis,n) / Math.sqrt(dotProduct(n,n)));
	    if(dotProduct(n,yAxis)<0) //rotate around if n points to negative y
	    {
	        raan = (2*Math.PI) - raan;
	    }
	    // With e = 0 the divisor is zero, so a circular orbit gives NaN here.
	    perigee = Math.acos(dotProduct(n,ev)/(magnitude(n)*e));
	    if(dotProduct(ev, zAxis) < 0) //rotate around if e points to negative z
	    {
	        perigee = (2*Math.PI) - perigee;
	    }

	    //Current position of Spacecraft
	    double theta = Math.acos(dotProduct(ev,pos)/(e*r));
	    // A negative pos.vel means the craft is moving toward perigee, so the true anomaly lies in
	    // pi..2pi.
	    if(dotProduct(pos,vel)<0) //rotate around if r goes toward perigee
	    {
	        theta = (2*Math.PI) - theta;
	    }
	    // acos returns 0..pi, and the mirror below puts E in the same half-orbit as theta.
	    double ea = Math.acos((e+Math.cos(theta))/(1+e*Math.cos(theta))); //eccentric anomaly
	    if(Math.PI<theta && theta<(2*Math.PI)) //should be within 0<=ea<=(2*Math.PI)
	    {
	        ea = (2*Math.PI) - ea;
	    }
	    
	    // For example, e = 0.1 and E = pi/2 give M = pi/2 - 0.1, about 1.4708.
	    meanAnomaly = ea - e*Math.sin(ea); //mean anomaly - Kepler's equation
	}
	
	private double magnitude(double[] a){
	    return Math.sqrt((a[0]*a[0] + a[1]*a[1] + a[2]*a[2]));
	}
	
	private double [] crossProduct(double[] a, double[] b)
	{
	    double[] x = new double[3];
	    x[0] = a[1]*b[2] - a[2]*b[1];
	    x[1] = a[2]*b[0] - a[0]*b[2];
	    x[2] = a[0]*b[1] - a[1]*b[0];
	    return x;
	}
	
	private double dotProduct(double[] a, double[] b)
	{
	    return (a[0]*b[0])+(a[1]*b[1])+(a[2]*b[2]);
	}
	
	public KeplerianElements(TLE tle)
	{		
		this.name = tle.getName();
		this.scId = tle.getSSCID();
		
		this.mu = J2Parameters.EARTH.getMu();

		// Mean motion is in revolutions per day, so 15 rev/day gives a period of 5760 s. Kepler's
		// third law then gives a = (mu*(p/2pi)^2)^(1/3).
		final double p = J2000.DAY / tle.getMeanMotion(); // sec
		this.a = Math.pow( mu*Math.pow(p/2.0/Math.PI,2), 1.0/3.0 );

		this.e = tle.getEccentricity();
		this.i = tle.getInclination();
		this.raan = tle.getRightAscensonNode();
		this.perigee = tle.getPerigee();
		this.meanAnomaly = tle.getMeanAnomaly();
		
		//TODO: while we do have a standard guess at what our input for mu and time will be everywhere, this really can't be assumed
		//		and should be iterated
	 	this.mu = J2Parameters.EARTH.getMu();

		this.time = tle.getEpoch();

	}
	
	/**
	 * Returns a new array on each call, in the same order as the constructor arguments.
	 */
	public double[] getElementsInArray()
	{
		return new double[]{a,e,i,raan,perigee,meanAnomaly};
	}

    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }
    
    /**
     * @return the scId
     */
    public String getScId()
    {
        return scId;
    }

	/**
	 * @return the a
	 */
	public double getSemiMajorAxis()
	{
		return a;
	}

	/**
	 * @return the i
	 */
	public double getInclination()
	{
		return i;
	}

	/**
	 * @return the e
	 */
	public double getEccentricity()
	{
		return e;
	}

	/**
	 * @return the raan
	 */
	public double getRaan()
	{
		return raan;
	}

	/**
	 * @return the perigee
	 */
	public double getPerigee()
	{
		return perigee;
	}

	/**
	 * @return the meanAnomaly
	 */
	public double getMeanAnomaly()
	{
		return meanAnomaly;
	}
	
	public double getMeanMotion()
	{
		// Revolutions per day, as a TLE gives it: sqrt(mu/a^3) rad/s times 86400/(2 pi).
		return J2000.DAY/(2.0*Math.PI)*Math.sqrt( getMu()/Math.pow(getSemiMajorAxis(),3) );
	}

	/**
	 * @return the time
	 */
	public double getTime()
	{
		return time;
	}

	/**
	 * @return the mu
	 */
	public double getMu()
	{
		return mu;
	}
	
	@Override
	public String toString()
	{
		return ("Semi-Major Axis = "+a+'\n')+
			   ("Eccentricity = "+e+'\n')+
			   ("Inclination = "+Math.toDegrees(i)+'\n')+
			   ("Right Ascension of Ascending Node = "+Math.toDegrees(raan)+'\n')+
			   ("Argument of Perigee = "+Math.toDegrees(perigee)+'\n')+
			   ("Mean Anomaly = "+Math.toDegrees(meanAnomaly)+'\n')+
			   ("Mu = "+mu+'\n')+
			   ("Time = "+time);
	}
	
	public String toCSVString()
	{
		// Angles are written in degrees so that the CSV constructor can read the line back.
		return name+","+scId+","+String.valueOf(new UTC(time))+","+a+","+e+","+Math.toDegrees(i)+","+Math.toDegrees(raan)+","+Math.toDegrees(perigee)+","+Math.toDegrees(meanAnomaly);
	}
	
	/**
	 * Used only by copy, which sets every field.
	 */
	private KeplerianElements()
	{
	    
	}
	
	//TODO: this is hacky and a necessary evil in short term
	//get rid of this
	public void setTime(double time) {
	    this.time = time;
	}
	
	public KeplerianElements copy()
	{
	    // Field-by-field duplicate; the name and scId strings are shared with the original.
	    KeplerianElements dup = new KeplerianElements();
	    dup.name = this.name;
	    dup.scId = this.scId;
	    dup.time = this.time;
	    dup.a    = this.a;
	    dup.e    = this.e;
	    dup.i    = this.i;
	    dup.raan = this.raan;
	    dup.perigee = this.perigee;
	    dup.meanAnomaly = this.meanAnomaly;
	    dup.mu = this.mu;
	    return dup;
	}
	
}
