/*
 * Wraps an SGP4 propagator for one element set as a body-state function giving Earth-centred TEME
 * position and velocity, and also reports mean period, semi-major axis, inclination and
 * eccentricity. The constructor derives period and semi-major axis once from the mean motion and
 * sets a validity window symmetric about the element epoch. getBodyState and getTEMEState then
 * only query the propagator. The static create methods read a text stream of element sets,
 * accepting both named three-line entries and bare two-line entries.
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
import edu.renmefen.si.core.services.J2000.J2000;

public class SGT4OrbitingStateFunction extends BodyStateFunctionBase implements TLEOrbitingEphemeris
{
    /**
     * Propagator built once per element set, using WGS84 gravity constants.
     */
    private SGP4        sgp4        = null;
    private double      meanPeriod;
    private double      a0;
    private double      epoch;
    private TLE         tle;
    
    public SGT4OrbitingStateFunction(String name, TLE tle ) 
    {
        super(PlanetID.Earth, new SpacecraftIDBase(name), TEME.ID, "SGP4");
        this.tle = tle;
        SGP4Unit.GravConstants gvc = SGP4Unit.getgravconst(SGP4Unit.GravConstType.wgs84);
        sgp4    = new SGP4(name, gvc, tle);
        epoch   = tle.getEpoch();
        // Mean motion is in revolutions per day, so dividing the day length by it gives the time
        // for one orbit; at 15 rev/day that is one fifteenth of a day.
        double meanMotion   = tle.getMeanMotion();
        // rev/day to rad/min
        double no   = meanMotion / 229.1831180523293;
        
        //
        // calculate the number of seconds per orbit
        //
        meanPeriod = J2000.DAY/meanMotion;
        // Kepler's third law, n = xke * a^(-3/2), solved for a with no in radians per minute, so
        // a0 is in the length unit built into xke; a mean motion of zero makes no zero and a0
        // infinite.
        a0 = Math.pow(gvc.xke/no, 2./3.);
        // The window extends the same offset before and after the epoch, so it is centred on the
        // element set's epoch.
        setTWindow(new TWindow(epoch-3.15576e8, epoch+3.15576e8));
    }
    
    @Override
    public TLE  getTLE()    {return tle;}

    public double   getEpoch()  {return epoch;}
    
    @Override
    public BodyState getBodyState(double time, BodyState state)   {return getTEMEState(time, state);}
    
    @Override
    public BodyState getTEMEState(double t, BodyState state)
    {
        // The J2000 seconds are converted to a Julian date through UTC because the propagator
        // takes Julian dates.
        UTC             utc         = new UTC(t);
        SatelliteState  satState    = sgp4.getState(utc.getJD());
        double[]    pos     = satState.getPosition();
        double[]    vel     = satState.getVelocity();
        
        // Results are copied into the caller's buffer, which is returned, so no new state is
        // allocated per call.
        state.position.set(pos[0], pos[1], pos[2]);
        state.velocity.set(vel[0], vel[1], vel[2]);
        return state;
    }

    public double   getMeanOrbitalPeriod()  {return meanPeriod;}
    public double   getSemiMajorAxis()      {return a0;}
    public double   getInclination()        {return tle.getInclination();}
    public double   getEccentricity()       {return tle.getEccentricity();}

    public String   getSatelliteName()      {return sgp4.getSatelliteName();}
    
    public static List<SGT4OrbitingStateFunction> create(InputStream ins) throws BuildException
    {
        try(AsciiFileReader in = new AsciiFileReader(ins)) {
            Vector<SGT4OrbitingStateFunction>   list    = new Vector<>();
            String          line1;
            String          line2;
            
            for(String name=in.readLine(); name !=null; name=in.readLine()) {
                if(name.length() < 60) {
                    line1   = in.readLine();
                    line2   = in.readLine();
                    // Unlike the J2 reader, the name is passed here untrimmed.
                    SGT4OrbitingStateFunction func = new SGT4OrbitingStateFunction(name, new TLE(line1, line2));
                    list.add(func);
                }
                else {
                    line2 = in.readLine();
                    TLE tle = new TLE(name, line2);
                    SGT4OrbitingStateFunction func = new SGT4OrbitingStateFunction(tle.getName(), tle);
                    list.add(func);
                }
            }
            in.close();
            return list;
        }
        catch (IOException | BuildException er) {
            // I/O and parse failures are rethrown as one BuildException carrying the cause.
            throw new BuildException("Error creating orbiters", er);
        }
    }

    public static List<SGT4OrbitingStateFunction> create(File file)
    throws FileNotFoundException, IOException, BuildException
    {
        try(FileInputStream in = new FileInputStream(file)) {
            return create(in);
        }
    }
}
