/*
 * Models a satellite around a WGS84 TEME Earth whose state comes from a J2-perturbed propagator
 * seeded with Keplerian elements, and reads and writes lists of such satellites as text. Each
 * satellite is stored as two lines, a name and then its elements as a CSV line. write produces
 * that pairing and create reads it back, building a new propagator for every pair with the shared
 * J2 parameters and tolerances. The element object is kept beside the propagator so write can emit
 * it again.
 */
package edu.renmefen.scibox.io.services.astroModel.teme;

import edu.renmefen.scibox.core.builders.factory.route.space.SpaceOrbitBase;
import edu.renmefen.scibox.core.definition.frames.TEME;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.io.services.tle.propagate.J2Parameters;
import edu.renmefen.scibox.io.services.tle.propagate.j2propagator.J2OrbitingStateFunction;
import edu.renmefen.scibox.io.services.tle.propagate.orbit.KeplerianElements;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.io.services.ascii.AsciiFileOutputStream;
import edu.renmefen.si.io.services.ascii.AsciiFileReader;
import edu.renmefen.si.io.services.csv.CSVLine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

public class J2TEMEOrbiter extends SpaceOrbitBase
{
    /**
     * The elements the propagator was seeded with; getKE returns this same object.
     */
    private KeplerianElements ke;
    
    public J2TEMEOrbiter(WGS84_TEME earth, String name, KeplerianElements ke, J2Parameters j2Params, double relTol, double absTol)
    {
        // The propagator is built in the TEME frame with the given relative and absolute
        // tolerances before the elements are stored.
        super(earth, new J2OrbitingStateFunction(name, ke, TEME.ID, j2Params, relTol, absTol));
        this.ke = ke;
    }
    
    /**
     * Both constructors hand the base a J2OrbitingStateFunction, which this narrowing cast relies
     * on.
     */
    @Override
    public J2OrbitingStateFunction  bodyState()         {return (J2OrbitingStateFunction)super.bodyState();}
    
    //----------------------------------------------------------------------------//

    protected J2TEMEOrbiter(J2TEMEOrbiter orbiter)
    {
        // Reuses the source's Earth body, state function and element object rather than building a
        // new propagator.
        super((Planet) orbiter.getSSBody(), orbiter.bodyState());
        this.ke  = orbiter.getKE();
    }
    
    //----------------------------------------------------------------------------//

    public KeplerianElements getKE()   {return ke;}
    
    //----------------------------------------------------------------------------//

    public static void write(Collection<? extends J2TEMEOrbiter> list, File file) throws IOException
    {
        try(AsciiFileOutputStream out = new AsciiFileOutputStream(file)) {
            for(J2TEMEOrbiter sv : list) {
                // The name is written untrimmed; create trims it when reading.
                out.println(sv.name());
                out.println(sv.getKE().toCSVString());
            }
            out.close();
        }
    }

    //----------------------------------------------------------------------------//
    
    public static ArrayList<J2TEMEOrbiter> create(Planet earth, InputStream ins,
                                                   J2Parameters j2Params, 
                                                   double relTol, double absTol) throws BuildException
    {
        try(AsciiFileReader in = new AsciiFileReader(ins)) {
            ArrayList<J2TEMEOrbiter>    list = new ArrayList<>();
            
            // Each name line shorter than 60 characters consumes the next line as its CSV
            // elements. A line of 60 or more characters is skipped on its own without reading a
            // partner line, so the line after it is then treated as a name.
            for(String name=in.readLine(); name !=null; name=in.readLine()) {
                if(name.length() < 60) {
                    String      elements    = in.readLine();
                    CSVLine     elList      = new CSVLine(elements);
                    // earth must be a WGS84_TEME, otherwise the cast throws ClassCastException,
                    // which the catch below does not wrap. The elements are parsed with the
                    // gravitational parameter from j2Params.
                    J2TEMEOrbiter func = new J2TEMEOrbiter((WGS84_TEME)earth, 
                                                           name.trim(), 
                                                           new KeplerianElements(elList, j2Params.getMu()), 
                                                           j2Params, relTol, absTol);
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

    //----------------------------------------------------------------------------//
    
    public static ArrayList<J2TEMEOrbiter> create(Planet earth, File file, 
                                                  J2Parameters j2Params, double relTol, double absTol)
    throws BuildException, FileNotFoundException, IOException
    {
        // Opens the file and delegates; the stream is closed whether the parse returns or throws.
        try(FileInputStream in = new FileInputStream(file)) {
            return create(earth, in, j2Params, relTol, absTol);
        }
    }
}
