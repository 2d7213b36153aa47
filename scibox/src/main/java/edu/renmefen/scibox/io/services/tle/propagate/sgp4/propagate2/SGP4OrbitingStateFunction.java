/*
 * Wraps an SGP4 propagator, built from one TLE with WGS-84 constants, as a body-state function for
 * Earth in the EME2000 frame. Each query converts the time through UTC to a Julian day,
 * propagates, and copies position and velocity into the caller's BodyState. getBodyState returns
 * the J2000-rotated state and getTEMEState the unrotated TEME state. The constructor computes mean
 * period, semi-major axis, epoch and a validity window once. The static create methods read a
 * stream or file of element sets and build one function per set.
 */
package edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate2;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.frames.EME2000;
import edu.renmefen.scibox.core.definition.frames.PlanetID;
import edu.renmefen.scibox.core.services.bodyState.BodyStateFunctionBase;
import edu.renmefen.scibox.core.services.bodyState.SpacecraftIDBase;
import edu.renmefen.scibox.io.services.tle.TLE;
import edu.renmefen.scibox.io.services.tle.TLEOrbitingEphemeris;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate.SatelliteState;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.io.services.ascii.AsciiFileReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Vector;
import edu.renmefen.si.core.services.J2000.J2000;

public class SGP4OrbitingStateFunction extends BodyStateFunctionBase implements TLEOrbitingEphemeris {
    private SGP4 sgp4 = null;
    private double meanPeriod;
    private double a0;
    private double epoch;
    private TLE tle;

    
    
    public SGP4OrbitingStateFunction(String name, TLE tle) {
        super(PlanetID.Earth, new SpacecraftIDBase(name), EME2000.ID, "SGP4");
        this.tle = tle;
        SGP4Unit.GravConstants gvc = SGP4Unit.getgravconst(SGP4Unit.GravConstType.wgs84);
    		sgp4 = new SGP4(name, gvc, tle);
        
        epoch = tle.getEpoch();
        double meanMotion = tle.getMeanMotion();
        // 229.1831180523293 is minutes per day over 2π, matching xpdotp in SGP4, so revs/day
        // become rad/min; e.g. 15 rev/day gives 15 / 229.18 ≈ 0.0654 rad/min.
        double no = meanMotion / 229.1831180523293; // rad/min
        // One day divided by revolutions per day, in J2000.DAY units; e.g. 15 rev/day gives a
        // fifteenth of a day.
        meanPeriod = J2000.DAY/meanMotion;

    		// Mean-motion form of Kepler's third law, a = (xke / n)^(2/3), so the result is in the
    		// distance units implied by gvc.xke.
    		a0 = Math.pow(gvc.xke / no, 2.0 / 3.0);
    		
    		setTWindow(new TWindow(epoch - J2000.JYEARSEC * 10, epoch + J2000.JYEARSEC * 10)); // 20yrs starting 10 yrs *before* epoch
    }

    /**
     * Two line element definition
     * @return TLE 
     */
	@Override
	public TLE getTLE() 
	{
		return tle;
	}
    
    public double getEpoch() {
        return epoch;
    }
    
   
    @Override
    public BodyState getBodyState(double time, BodyState state) {
    	// The passed-in state is filled in place and returned, so it must be non-null; only
    	// position and velocity are written.
    	SatelliteState satState = sgp4.getStateJ2000(new UTC(time).getJD());
    	
		double[] pos = satState.getPosition();
		double[] vel = satState.getVelocity();
		state.position.set(pos[0], pos[1], pos[2]);
		state.velocity.set(vel[0], vel[1], vel[2]);

    		return state;
    }

	@Override
	public BodyState getTEMEState(double time, BodyState state) {
    	// Same as getBodyState, but the state stays in TEME with no rotation to J2000.
    	SatelliteState satState = sgp4.getState(new UTC(time).getJD());
    	
		double[] pos = satState.getPosition();
		double[] vel = satState.getVelocity();
		state.position.set(pos[0], pos[1], pos[2]);
		state.velocity.set(vel[0], vel[1], vel[2]);

    		return state;
    }

	public String getSatelliteName() {
		return sgp4.getSatelliteName();
	}

	public double getMeanOrbitalPeriod() { return meanPeriod; }
	public double getSemiMajorAxis() { return a0; }
	public double getInclination() { return tle.getInclination(); }
	public double getEccentricity() { return tle.getEccentricity(); }

	
	/**
	 * Create list of orbiters from tle source
	 * @param ins
	 * @return List<SGP4OrbitingStateFunction>
	 * @throws BuildException
	 */
	public static List<SGP4OrbitingStateFunction> create(InputStream ins) throws BuildException {
		
		try(AsciiFileReader in = new AsciiFileReader(ins)) {
			
     	   Vector<SGP4OrbitingStateFunction> list = new Vector<>();
     	   
     	   String name = in.readLine();
		   // Each pass consumes one record, either three lines or two, and stops when readLine
		   // returns null at end of input.
		   while (name != null) 
		   {
			   // short line is a name line followed by the two element lines
			   if (name.length() < 60) {
				   String line1 = in.readLine();
				   String line2 = in.readLine();
				   SGP4OrbitingStateFunction func = new SGP4OrbitingStateFunction(name, new TLE(line1, line2));
				   list.add(func);
			   }
			   else {
				   String line2 = in.readLine();
				   TLE tle = new TLE(name, line2);
				   SGP4OrbitingStateFunction func = new SGP4OrbitingStateFunction(tle.getName(), tle);
				   list.add(func);
			   }
			   
			   name = in.readLine();
		   }
		       
		   in.close();
		   return list;
		
		} catch (IOException | BuildException er) {
			// I/O and element-parsing failures are both wrapped in the same BuildException.
			throw new BuildException("Error creating orbiters", er);
		}
	}
	
	
	
	
	
	/**
	 * Create list of orbiters from file
	 * @param file
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws BuildException
	 */
	public static List<SGP4OrbitingStateFunction> create(File file) throws FileNotFoundException, IOException, BuildException {
	   
		
		// Try-with-resources closes the file stream after the list is built, including when create
		// throws.
		try (FileInputStream in = new FileInputStream(file)) {
			return create(in);
		}
		
		
	}
}
