/*
 * Propagates a satellite's Keplerian elements under J2 and gives the resulting position and
 * velocity in TEME or EME2000, chosen by the frame given at construction. The constructor builds
 * the propagator and records the elements' time as the epoch. It also derives the mean period and
 * an SGP4-style semi-major axis from the elements' mean motion, and limits the validity window
 * around the epoch. Both frame methods first propagate to the requested time and differ only in
 * the final conversion. The static create methods read pairs of name and CSV element lines into a
 * list of EME2000 functions.
 */
package edu.renmefen.scibox.io.services.tle.propagate.j2propagator;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.frames.EME2000;
import edu.renmefen.scibox.core.definition.frames.PlanetID;
import edu.renmefen.scibox.core.definition.frames.TEME;
import edu.renmefen.scibox.core.services.bodyState.BodyStateFunctionBase;
import edu.renmefen.scibox.core.services.bodyState.SpacecraftIDBase;
import edu.renmefen.scibox.io.services.tle.propagate.J2Parameters;
import edu.renmefen.scibox.io.services.tle.propagate.orbit.KeplerianElements;
import edu.renmefen.scibox.io.services.tle.propagate.orbit.KeplerianUtils;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate.SatelliteState;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate2.SGP4Unit;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.si.io.services.ascii.AsciiFileReader;
import edu.renmefen.si.io.services.csv.CSVLine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Vector;

public class J2OrbitingStateFunction extends BodyStateFunctionBase implements KEOrbitingEphemeris
{

	
	
	private KeplerianJ2Propagator j2Prop = null;
	private double meanPeriod,a0,epoch;
	
	private KeplerianElements ke;
	
	public J2OrbitingStateFunction(String name,
			KeplerianElements ke,
			FrameID frame,
			J2Parameters j2,

            double relTol,
            double absTol)
	{
		super(PlanetID.Earth,new SpacecraftIDBase(name),
				frame,
				"J2");		
		this.ke = ke;
        SGP4Unit.GravConstants gvc   = SGP4Unit.getgravconst(SGP4Unit.GravConstType.wgs84);
        j2Prop = new KeplerianJ2Propagator(ke, j2, relTol, absTol);
    	epoch  = ke.getTime();
    	
        // Unlike J2Calculator, this takes mean motion straight from the elements rather than from
        // a and μ; e.g. 15 rev/day gives about 0.06545 rad/min and a meanPeriod of 5760 s.
        double meanMotion = ke.getMeanMotion();
        // revolutions per day -> radians per minute
        double meanMotionRad = meanMotion/229.1831180523293;        
    	meanPeriod = 86400.0/meanMotion;
    	// Computes the semi-major axis from mean motion with the WGS-84 xke constant;
    	// getSemiMajorAxis returns this in place of the elements' own value.
    	a0 = Math.pow(gvc.xke/meanMotionRad, 2.0/3.0);
    	// valid for ten Julian years (in seconds) either side of the epoch
    	setTWindow(new TWindow(epoch-3.15576E08,epoch+3.15576E08));
	}
	
	public double getEpoch() {return epoch;}
	
	/**
	 * Dispatches on the construction frame. For a frame other than TEME or EME2000, position and
	 * velocity are set to freshly constructed VecXYZ values and no exception is raised. The
	 * caller's BodyState is filled and returned.
	 */
	@Override
	public BodyState getBodyState(double time, BodyState state)
	{				
	
		if (getFrameID().equals(TEME.ID))
			return getTEMEState(time,state);
		
		if (getFrameID().equals(EME2000.ID))
			return getJ2KBodyState(time,state);
		
		state.setTo(new VecXYZ(), new VecXYZ());
		return state;
	}
	
	public BodyState getJ2KBodyState(double time, BodyState state)
	{
		KeplerianElements orbit = j2Prop.propagate(time);
		SatelliteState 	  satState = KeplerianUtils.getStateJ2000(orbit);
		double[] pos = satState.getPosition();
		double[] vel = satState.getVelocity();
		
		state.position.set(pos[0], pos[1], pos[2]);
		state.velocity.set(vel[0], vel[1], vel[2]);
				
		return state;
		
	}

	@Override
	public BodyState getTEMEState(double time, BodyState state)
	{
		KeplerianElements orbit = j2Prop.propagate(time);
		SatelliteState 	  satState = KeplerianUtils.getStateTEME(orbit);
		double[] pos = satState.getPosition();
		double[] vel = satState.getVelocity();
		
		state.position.set(pos[0], pos[1], pos[2]);
		state.velocity.set(vel[0], vel[1], vel[2]);
				
		return state;
	}	
	
	/**
	 * Uses the name held in the elements, not the name given to the constructor.
	 */
	public String getSatelliteName()
	{
		return ke.getName();
	}

	@Override
	public double getMeanOrbitalPeriod()
	{
		return meanPeriod;
	}

	@Override
	public double getSemiMajorAxis()
	{
		return a0;
	}

	
	
	public static List<J2OrbitingStateFunction> create(
			InputStream ins,
			J2Parameters j2Param,
	        double relTol,
	        double absTol			
			) throws BuildException
	{
		try(AsciiFileReader in = new AsciiFileReader(ins))
		{
			Vector<J2OrbitingStateFunction> list = new Vector<>();
			
			for (String name = in.readLine();name!=null;name = in.readLine())
			{
				// Reads the same layout as J2J2KOrbiter files: a line under 60 characters is a
				// name, and the next line holds CSV elements parsed with the μ from j2Param;
				// longer lines are skipped. Unlike there, the name is not trimmed.
				if (name.length()<60)
				{
					String line1    = in.readLine();
					J2OrbitingStateFunction func = new J2OrbitingStateFunction(name, 
						   new KeplerianElements(new CSVLine(line1),j2Param.getMu()), 
						   EME2000.ID, 
						   j2Param, 
				           relTol, 
				           absTol);
					list.add(func);
				}				
				
			}
			in.close();
			return list;
		}catch (IOException | BuildException er)
		{
			throw new BuildException("Error creating orbiters",er);
		}
	}
	
	public static List<J2OrbitingStateFunction> create(
			File file,
			J2Parameters j2Param,
	        double relTol,
	        double absTol			
			) throws FileNotFoundException, IOException, BuildException
	{
		try (FileInputStream in = new FileInputStream(file))
		{
			return create(in,j2Param,relTol,absTol);
		}
	}

	@Override
	public KeplerianElements getKE()
	{
		return ke;
	}

	/**
	 * Inclination and eccentricity come from the initial elements, not the propagated orbit.
	 */
	@Override
	public double getInclination()
	{
		return ke.getInclination();
	}

	@Override
	public double getEccentricity()
	{
		return ke.getEccentricity();
	}
}
