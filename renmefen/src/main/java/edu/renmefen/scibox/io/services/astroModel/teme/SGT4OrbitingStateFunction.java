/*
 * Propagates one satellite from a TLE with SGP4 and WGS84 gravity constants, giving Earth-centred
 * states in the TEME frame. The constructor derives the mean period and semi-major axis once from
 * the TLE mean motion and sets a validity window around the epoch. getBodyState forwards to
 * getTEMEState, which converts the time to a Julian date and fills the caller's buffer. The static
 * create methods parse TLE text into one instance per satellite.
 */
package edu.renmefen.scibox.io.services.astroModel.teme;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.frames.PlanetID;
import edu.renmefen.scibox.core.definition.frames.TEME;
import edu.renmefen.scibox.core.services.bodyState.BodyStateFunctionBase;
import edu.renmefen.scibox.core.services.bodyState.SpacecraftIDBase;
import edu.renmefen.scibox.io.services.tle.TLE;
import edu.renmefen.scibox.io.services.tle.TLEOrbitingEphemeris;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate.SatelliteState;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate2.SGP4;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate2.SGP4Unit;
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

public class SGT4OrbitingStateFunction extends BodyStateFunctionBase implements TLEOrbitingEphemeris 
{
	private SGP4 sgp4 = null;
	private double meanPeriod;
	private double a0;
	private double epoch;
	private TLE tle;
	
	public SGT4OrbitingStateFunction(String name, TLE tle)
	{
		super(PlanetID.Earth, new SpacecraftIDBase(name), TEME.ID, "SGP4");
		this.tle  = tle;
		SGP4Unit.GravConstants gvc = SGP4Unit.getgravconst(SGP4Unit.GravConstType.wgs84);
		sgp4 = new SGP4(name, gvc, tle);
		epoch = tle.getEpoch();
		
		double meanMotion = tle.getMeanMotion();
		double no = meanMotion/229.1831180523293; // to rad/min
		// Seconds per day divided by revolutions per day gives seconds per revolution. For a mean
		// motion of 15, the period is 86400 / 15 = 5760 s.
		meanPeriod = 86400.0/meanMotion;
		// Applies Kepler's third law in SGP4 units, a = (xke / n)^(2/3) with n in rad/min, so a0
		// comes out in the length unit implied by xke.
		a0 =  Math.pow(gvc.xke/no,2.0/3.0);
		// valid for ten Julian years either side of the epoch
		setTWindow(new TWindow(epoch - 10 * 365.25 * 86400.0, epoch + 10 * 365.25 * 86400.0));
	}

	@Override
	public TLE getTLE()
	{
		return tle;
	}

	public double getEpoch()
	{
		return epoch;
	}
	
	@Override
	public BodyState getBodyState(double time, BodyState state)
	{
		return getTEMEState(time, state);
	}

	/**
	 * Mutates and returns the passed buffer rather than allocating a new state. UTC turns t into
	 * the Julian date that sgp4.getState takes.
	 */
	@Override
	public BodyState getTEMEState(double t, BodyState state)
	{
		UTC utc = new UTC(t);
		SatelliteState satState = sgp4.getState(utc.getJD());
		double[] pos = satState.getPosition();
		double[] vel = satState.getVelocity();
		state.position.set(pos[0], pos[1], pos[2]);
	    state.velocity.set(vel[0], vel[1], vel[2]);
		return state;
	}

	public String getSatelliteName()
	{
		return sgp4.getSatelliteName();
	}

	/** Returns the mean orbital period, in seconds
	 * @return the mean orbital period, in seconds
	 */
	@Override
	public double getMeanOrbitalPeriod()
	{
		return  meanPeriod;
	}

	/** Returns the semi-major axis
	 * @return the semi-major axis
	 */
	@Override
	public double getSemiMajorAxis()
	{
		return a0;
	}
	
	@Override
	public double getInclination()
	{
		return tle.getInclination();
	}

	@Override
	public double getEccentricity()
	{
		return tle.getEccentricity();
	}
	
	
	/**
	 * Reads line groups until readLine returns null. A line shorter than 60 characters is taken as
	 * a name followed by two element lines. A longer line is itself the first element line, and
	 * the name then comes from the parsed TLE. IO and TLE build errors are rethrown as
	 * BuildException.
	 */
	public static List<SGT4OrbitingStateFunction> create(InputStream ins)  throws BuildException
	{
		try (AsciiFileReader in = new AsciiFileReader(ins))
		{
			Vector<SGT4OrbitingStateFunction> list = new Vector<>();
			String name = in.readLine();
			while (name != null)
			{
				if (name.length() < 60)
				{
					String line1 = in.readLine();
					String line2 = in.readLine();
					SGT4OrbitingStateFunction func = new SGT4OrbitingStateFunction(name, new TLE(line1, line2));
					list.add(func);
				}
				else
				{
					String line2 = in.readLine();
					TLE tle = new TLE(name, line2);
					SGT4OrbitingStateFunction func = new SGT4OrbitingStateFunction(tle.getName(), tle);
					list.add(func);
				}
				name = in.readLine();
			}
			in.close();
			return list;
		}
		catch (IOException | BuildException er)
		{
			throw new BuildException("Error creating orbiters", er);
		}
	}
	
	/**
	 * A missing file throws FileNotFoundException, while read errors inside create arrive as
	 * BuildException. The stream is closed after create returns.
	 */
	public static List<SGT4OrbitingStateFunction> create(File file) throws FileNotFoundException, IOException, BuildException
	{  
		try (FileInputStream in = new FileInputStream(file))
		{
			return create(in);
		}
	}
	
	
}
