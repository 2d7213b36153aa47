/*
 * Builds an ephemeris pool from a SPICE binary SPK resource, keeping only the segments whose
 * target is one of the requested bodies. The file is opened through ResourceLoader relative to
 * this class and parsed by SPKReader into an SPKEphemerisPool. That pool is then filtered by
 * index, and the chosen entries are copied into a new pool named by name().
 */
package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.services.bodyState.collection.EMEEphemerisPool;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.SingletonBuilder;
import edu.renmefen.si.core.services.classUtil.ResourceLoader;
import edu.renmefen.si.core.services.collection.IntegerVector;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;

/**
 * A SPICE BSP ephemeris builder
 * 
 * 
 */
public class BSPBuilder extends SingletonBuilder<EMEEphemerisPool> 
{
    private String filename;
    private String[] bodyID;
    
    public BSPBuilder(String filename, String... bodyID)
    {
        super(filename);
        this.filename = filename;
        this.bodyID = bodyID;
    }
    
    @Override
    protected EMEEphemerisPool build() throws BuildException
    {
        EMEEphemerisPool pool = new EMEEphemerisPool(name());
        SpiceEphemerisID spiceID = new SpiceEphemerisID();
        // Each requested name s admits both s and s + "Center", so for "Mars" targets named "Mars"
        // or "MarsCenter" pass the filter. With no names given, no target passes.
        HashSet<String> bodies = new HashSet<String>();
        for (String s : bodyID)
        {
            bodies.add(s);
            bodies.add(s + "Center");
        }
        
        // The try-with-resources block closes the stream once reading ends, and an IOException
        // from opening or reading becomes a BuildException.
        try (InputStream is = ResourceLoader.loadFile(getClass(), filename))
        {
            SPKEphemerisPool spk = SPKReader.read(is, filename, spiceID);
            IntegerVector subset = spk.filterIndex(func -> bodies.contains(func.getTargetID().name()));
            pool.addAll(spk.get(subset));
            return pool;
        }
        catch (IOException e)
        {
            throw new BuildException("Error creating ephmeris pool", e);
        } 
    }
}
