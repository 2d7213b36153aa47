/*
 * Builds an ephemeris pool from an SPK resource file, keeping only segments whose target name is a
 * requested body or that name with "Center" appended. The file is opened through ResourceLoader
 * and parsed by SPKReader with a fresh SpiceEphemerisID table. The segments are then filtered by
 * index, and the ones kept are copied into the pool.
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

public class BSPBuilder extends SingletonBuilder<EMEEphemerisPool> {

    private String     filename;
    private String[]   bodyID;

    public BSPBuilder(String filename, String... bodyID) {
        super(filename);
        this.filename = filename;
        this.bodyID = bodyID;
    }

    @Override
    protected EMEEphemerisPool build() throws BuildException {

        EMEEphemerisPool pool = new EMEEphemerisPool(name());

        SpiceEphemerisID spiceID = new SpiceEphemerisID();

        HashSet<String> bodies = new HashSet<>();

        // Each name also admits its Center variant, so "Earth" keeps targets named Earth and
        // EarthCenter; the set also makes repeated names harmless.
        for (String s : bodyID) {
            bodies.add(s);
            bodies.add(s + "Center");
        }

        try (InputStream is = ResourceLoader.loadFile(this.getClass(), filename);) {

            SPKEphemerisPool spk = SPKReader.read(is, filename, spiceID);

            IntegerVector subset = spk.filterIndex(func -> {
                return (bodies.contains(func.getTargetID().name()));

            });

            pool.addAll(spk.get(subset));

        } catch (IOException er) {
            // Failures while opening or reading the file surface as BuildException, and
            // try-with-resources closes the stream in either case.
            throw new BuildException("Error creating ephmeris pool", er);
        }

        return pool;
    }

}
