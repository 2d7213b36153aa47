/*
 * Holds one set of classical orbital elements together with a name, an ID, an epoch and the
 * gravitational parameter they belong to. The elements can be built from explicit values, a CSV
 * row with angles in degrees, a Cartesian position and velocity state, or a TLE record. After
 * construction only setTime changes a field. The text outputs turn the stored angles into degrees.
 */
package edu.renmefen.scibox.io.services.tle.propagate.orbit;

import edu.renmefen.scibox.io.services.tle.TLE;
import edu.renmefen.scibox.io.services.tle.propagate.J2Parameters;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate.SatelliteState;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.io.services.csv.CSVLine;

import java.io.Serializable;

public class KeplerianElements implements Serializable
{
    private static final long serialVersionUID = -6977079952417764608L;
    
	private String name;
	private String scId;  
	private double a;	// Semi-major Axis    
	private double i;   // Inclination
	private double e;   // Eccentricity       
	
	private double raan;
	private double perigee;      	
	private double meanAnomaly;     	
	/**
	 * Epoch in the numeric form returned by UTC.parseET and formatted again by new UTC(time) in
	 * toCSVString.
	 */
	private double time;
	private double mu;
	

	public KeplerianElements(String name, String scId, double time, double semiMajorAxis, double eccentricity, double inclination, double rightAscensionNode, double perigee, double meanAnomaly, double mu) {
		this.name = name;
		this.scId = scId;
		this.time = time;
		a = semiMajorAxis;
		e = eccentricity;
		i = inclination;
		raan = rightAscensionNode;
		this.perigee = perigee;
		this.meanAnomaly = meanAnomaly;
		this.time = time;
        this.mu = mu;
	}
	
    /**
     * csv.first() rewinds the cursor, so a line that was already partly read still parses from its
     * first column. The four angles are read in degrees and stored in radians, in the same column
     * order that toCSVString writes.
     */
    public KeplerianElements(CSVLine csv, double mu) throws BuildException
    {
        csv.first();
        name        = csv.next();           // StateObject name
        scId        = csv.next();           // SSCID
        time        = UTC.parseET(csv.next());       // TIME
        a           = csv.nextDouble();     // SMA
        e           = csv.nextDouble();     // ECC
        i   = Math.toRadians(csv.nextDouble());  // INC
        raan        = Math.toRadians(csv.nextDouble());  // RAAN
        perigee     = Math.toRadians(csv.nextDouble());  // AOP
        meanAnomaly = Math.toRadians(csv.nextDouble());  // MEA
        this.mu = mu;
    }

    
    /**
     * Uses h = r×v, the eccentricity vector (v×h)/mu − r/|r| and the node vector n = k×h, and
     * takes each angle from an arccos whose half is fixed by a sign test. The divisions by e and
     * |n| need an orbit that is neither circular nor equatorial. At e = 0 or |n| = 0 the affected
     * angles come out NaN.
     */
    public KeplerianElements(SatelliteState s, double time, double mu){
        
        double[] pos = s.getPosition();
        double[] vel = s.getVelocity();
        double r = magnitude(pos);
        
        this.mu = mu;
        this.time = time;
  
        double[] h = crossProduct(pos,vel);
        double[] ev = crossProduct(vel,h);
        for(int i=0;i<3;i++)
            ev[i]=ev[i]/mu - pos[i]/r;
        e = Math.sqrt(dotProduct(ev,ev));
        a = dotProduct(h,h)/(mu*(1-e*e));
        
        double v = magnitude(vel);
        // Vis-viva, v² = mu(2/r − 1/a), solved for a. For example, r = 7000, v = 7.5 and mu =
        // 398600 give a = 398600·7000/(797200 − 393750) ≈ 6916.
        a = mu*r/(2*mu - r*v*v);
        
        double[] k = {0,0,1};
        i = Math.acos(dotProduct(k,h)/Math.sqrt(dotProduct(h,h)));
        
        double[] n = crossProduct(k,h);
        double[] I = {1,0,0};
        double[] J = {0,1,0};
        // acos only returns values from 0 to π, so a negative y component of n places the node in
        // the other half: 2π − raan.
        raan = Math.acos(dotProduct(I,n)/Math.sqrt(dotProduct(n,n)));
        if(dotProduct(n,J) < 0)
            raan = 2*Math.PI-raan;
        
        perigee = Math.acos(dotProduct(n,ev)/(magnitude(n)*e));
        if(dotProduct(ev,k) <0)
            perigee = 2*Math.PI-perigee;
        
        // True anomaly. A negative r·v means the body is heading toward perigee, so the angle lies
        // past π.
        double theta = Math.acos(dotProduct(ev,pos)/(e*r));
        if(dotProduct(pos,vel)<0)
            theta = 2*Math.PI-theta;
        
        // Eccentric anomaly from cos E = (e + cos θ)/(1 + e cos θ), placed in the same half-orbit
        // as θ. Kepler's equation M = E − e sin E then gives the mean anomaly.
        double ea = Math.acos((e+Math.cos(theta))/(1+e*Math.cos(theta)));
        if(Math.PI<theta && theta < 2*Math.PI)
            ea = 2*Math.PI-ea;
        
        meanAnomaly = ea-e*Math.sin(ea);
        
    
    }
    
    private double magnitude(double[] a){
        return Math.sqrt(a[0]*a[0]+a[1]*a[1]+a[2]*a[2]);
    }
    
    private double[] crossProduct(double[] a, double[] b){
        
        double[] x = new double[3];
        x[0] = a[1]*b[2] - a[2]*b[1];
        x[1] = a[2]*b[0] - a[0]*b[2];
        x[2] = a[0]*b[1] - a[1]*b[0];
        return x;
    }
    
    private double dotProduct (double[] a,double[] b){
        return a[0]*b[0]+a[1]*b[1]+a[2]*b[2];
    }
    
	/**
	 * Takes e and the angles exactly as the TLE returns them, with no unit conversion, and uses
	 * Earth's mu from J2Parameters.
	 */
	public KeplerianElements(TLE tle) {		
		name = tle.getName();
		scId = tle.getSSCID();
		mu = J2Parameters.EARTH.getMu();
		double p = 86400/tle.getMeanMotion(); // Mean Motion to Period
		// Kepler's third law, a = (mu(P/2π)²)^(1/3). For example, P = 86400 and mu = 398600.4418
		// give a ≈ 42241. getMeanMotion reverses this step.
		a = Math.pow(mu * Math.pow(p/2/Math.PI,2), 1/3.); // Period to Semi-major Axis
		e = tle.getEccentricity();
		i = tle.getInclination();
		raan = tle.getRightAscensonNode();
		perigee = tle.getPerigee();
		meanAnomaly = tle.getMeanAnomaly();
		mu = J2Parameters.EARTH.getMu();
		this.time = tle.getEpoch();
	}
	
	
	/**
	 * Returns a new array in the order a, e, i, raan, perigee, meanAnomaly, so changing it leaves
	 * this object untouched.
	 */
	public double[] getElementsInArray(){
		
		return new double[] {a,e,i,raan,perigee,meanAnomaly};
		
	}
	
	public String getName(){
	    return name;
	}
	
	public String getScId(){
	    return scId;
	}
	
	public double getSemiMajorAxis(){
		return a;
	}
	
	public double getInclination(){
		return i;
	}
	
	public double getEccentricity(){
		return e;
	}

	public double getRaan(){
		return raan;
	}
	
	public double getPerigee(){
		return perigee;
	}

	public double getMeanAnomaly(){
		return meanAnomaly;
	}
	
	public double getMeanMotion(){
		
		// 86400/(2π) times the angular rate sqrt(mu/a³), which gives revolutions per day.
		return 86400/(2*Math.PI)*Math.sqrt(getMu()/Math.pow(getSemiMajorAxis(),3));
		
	}
	
	public double getTime(){
		return time;
	}
		
	public double getMu(){
		return mu;
	}
	
	
	@Override
	public String toString(){
		 
		return 	"Semi-Major Axis = " + a + "\n"+
        		"Eccentricity = " + e + "\n"+
        		"Inclination = " + Math.toDegrees(i) + "\n"+
        		"Right Ascension of Ascending Node = " + Math.toDegrees(raan) + "\n"+
        		"Argument of Perigee = " + Math.toDegrees(perigee) + "\n"+
        		"Mean Anomaly = " + Math.toDegrees(meanAnomaly) + "\n" + 
        		"Mu = " + mu  + "\n" + "Time = " + time;
	}
	
    public String toCSVString()
    {
        String rtn;
        rtn  =           name      + ",";
        rtn += ""      + scId          + ",";                                               
        rtn += ""      + new UTC(time) + "," ;
        rtn += ""      + a             + ",";
        rtn += ""      + e             + ","; 
        rtn += ""      + Math.toDegrees(i)         + ",";
        rtn += ""      + Math.toDegrees(raan)      + ",";                                              
        rtn += ""      + Math.toDegrees(perigee)   + ",";                                                      
        rtn += ""      + Math.toDegrees(meanAnomaly);  
        
        return rtn;
    }
	
	private KeplerianElements() {};

    public void setTime(double time) {
        this.time = time;
    }
    
    /**
     * Copies field by field through the private constructor. setTime on the copy leaves the
     * original's epoch unchanged.
     */
    public KeplerianElements copy(){
        KeplerianElements dup = new KeplerianElements();
        dup.name = name;
        dup.scId = scId;
        dup.time = time;
        dup.a = a;
        dup.e = e;
        dup.i = i;
        dup.raan = raan;
        dup.perigee = perigee;
        dup.meanAnomaly = meanAnomaly;
        dup.mu = mu;
        return dup;
    }

	
    
}
