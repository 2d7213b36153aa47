/*
 * Represents a satellite around a WGS84 TEME Earth whose state comes from an SGP4 propagator, and
 * builds lists of them from element-set text. Parsing is left to NamedTLEDictionary; create then
 * turns each named entry into an orbiter with its own propagator.
 */
package edu.renmefen.scibox.io.services.astroModel.teme;

import edu.renmefen.scibox.io.services.tle.NamedTLEDictionary;
import edu.renmefen.scibox.io.services.tle.TLE;
import edu.renmefen.scibox.io.services.tle.TLEOrbiter;
import edu.renmefen.si.core.definition.BuildException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Sgp4TEMEOrbiter extends TLEOrbiter
{
    public Sgp4TEMEOrbiter(WGS84_TEME earth, String name, TLE tle)
    {
        super(earth, new SGT4OrbitingStateFunction(name, tle));
    }
    
    //----------------------------------------------------------------------------//
    
    protected Sgp4TEMEOrbiter(Sgp4TEMEOrbiter orbiter)
    {
        // Reuses the source's state function and Earth. The cast needs the source's body to be a
        // WGS84_TEME, which holds when the source was built by these constructors.
        super((WGS84_TEME)orbiter.getSSBody(), orbiter.bodyState());
    }
    
    //----------------------------------------------------------------------------//

    @Override
    public SGT4OrbitingStateFunction    bodyState()     {return (SGT4OrbitingStateFunction)super.bodyState();}
 
    //----------------------------------------------------------------------------//
    
    public static ArrayList<Sgp4TEMEOrbiter> create(WGS84_TEME earth, InputStream ins) throws BuildException
    {
        NamedTLEDictionary   tles = NamedTLEDictionary.create(ins);

        ArrayList<Sgp4TEMEOrbiter> list = new ArrayList<>();
        // The list follows the dictionary's iteration order, with one orbiter per entry.
        tles.forEach((tle)->{
            list.add(new Sgp4TEMEOrbiter(earth, tle.name(), tle.get()));
        });
        return list;
    }

    public static ArrayList<Sgp4TEMEOrbiter> create(WGS84_TEME earth, File file)
    throws BuildException, FileNotFoundException, IOException
    {
        // The file stream is closed after parsing, whether or not it succeeds.
        try(FileInputStream in = new FileInputStream(file)) {
            return create(earth, in);
        }
    }
}
