/*
 * Wraps an SGP4 propagator built from one TLE as an Earth-centred body-state function in the TEME
 * frame. The constructor sets up the propagator with WGS-84 gravity constants. It also caches the
 * epoch, the mean period and a mean semi-major axis, so the element getters need no propagation.
 * Each state query turns the requested time into a Julian date and copies the propagator's
 * position and velocity into the caller's BodyState. The static create methods read a text stream
 * of TLE records and build one instance per record.
 */
package edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate2;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.frames.PlanetID;
import edu.renmefen.scibox.core.definition.frames.TEME;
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

/**
 * This class implement an SGP4 satellite propagator.  
 */
public class SGP4OrbitingStateFunction extends BodyStateFunctionBase implements TLEOrbitingEphemeris
{
    private SGP4 sgp4 = null;  

    private double meanPeriod;
    private double a0;
    private double epoch;
    private TLE    tle;
    
    
    public SGP4OrbitingStateFunction(String name, TLE theTLE) 
    {
        super(PlanetID.Earth, new SpacecraftIDBase(name), TEME.ID, "SGP4");
        
        tle = theTLE;
        
        SGP4Unit.GravConstants gvc = SGP4Unit.getgravconst(SGP4Unit.GravConstType.wgs84);
        sgp4 = new SGP4(name, gvc, theTLE);
          
        this.epoch = theTLE.getEpoch();
        double meanMotionInRadPerDay = theTLE.getMeanMotion(); 
        double no    = meanMotionInRadPerDay / 229.1831180523293;
        meanPeriod   = 86400 / meanMotionInRadPerDay;
        // Kepler's third law in the form a = (xke/n)^(2/3), giving a in the units that go with the
        // gravity constants' xke.
        a0           = Math.pow( gvc.xke/no, 2./3.);
        
        // Declares the function valid for 3.15576e8 time units on either side of the TLE epoch.
        this.setTWindow(new TWindow(epoch-3.15576e8, epoch+3.15576e8));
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
        // The sgp4 library actually works in TEME, not J2000, so go ahead and
        //    have it give us the J2000 info.
        SatelliteState satState = sgp4.getStateJ2000( new UTC(time).getJD());
        
        double[] pos = satState.getPosition();
        double[] vel = satState.getVelocity();
        
        // Fills and returns the caller's object instead of allocating a new BodyState.
        state.position.set( pos[0], pos[1], pos[2]);
        state.velocity.set(vel[0], vel[1], vel[2]);
        
        return state;
    }
    
    
    @Override
    public BodyState getTEMEState(double time, BodyState state)
    {
        // Same steps as getBodyState, but takes the propagator's native TEME state.
        SatelliteState satState = sgp4.getState( new UTC(time).getJD());
        
        double[] pos = satState.getPosition();
        double[] vel = satState.getVelocity();
        
        state.position.set( pos[0], pos[1], pos[2]);
        state.velocity.set(vel[0], vel[1], vel[2]);
        
        return state;
    }
    
    public String getSatelliteName(){
        return sgp4.getSatelliteName();
    }

    @Override
    public double getMeanOrbitalPeriod() {
        return meanPeriod;
    }
    
    /**
     * Returns the value cached in the constructor from the TLE mean motion, not one derived from a
     * propagated state.
     */
    @Override
    public double getSemiMajorAxis() {
        return a0;
    }
    
    @Override
    public double getInclination() {
        return tle.getInclination();
    }
    
    @Override
    public double getEccentricity() {
        return tle.getEccentricity();
    }
    
    public static List<SGP4OrbitingStateFunction> create( InputStream ins) throws BuildException
    {
        try(AsciiFileReader in = new AsciiFileReader(ins))
        {
            Vector<SGP4OrbitingStateFunction> list = new Vector<>(); 
            String name = in.readLine();
            while(name != null)
            {
                if (name.length() < 60) 
                {   // TLE processing
                    String line1 = in.readLine();
                    String line2 = in.readLine(); 
                    SGP4OrbitingStateFunction func = new SGP4OrbitingStateFunction( name, new TLE(line1, line2));
                    list.add( func );
                }
                else 
                {   // CSV processing.
                    String line2 = in.readLine();
                    TLE tle      = new TLE(name, line2);
                    SGP4OrbitingStateFunction func = new SGP4OrbitingStateFunction( tle.getName(), tle);
                    list.add( func );
                }
                
                name = in.readLine();
            }
            
            in.close();
            return list;
        }
        catch (IOException | BuildException er) {
            throw new BuildException("Error creating orbiters", er);
        }
    }
    
    /**
     * Opens the file, delegates to create(InputStream), and lets try-with-resources close the
     * stream afterwards.
     */
    public static List<SGP4OrbitingStateFunction> create( File file) throws FileNotFoundException, IOException, BuildException
    {
        try(FileInputStream in = new FileInputStream( file);)
        {
            return create(in);
        }
    }
}
