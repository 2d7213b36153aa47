/*
 * Registers, under the ID "SPK", a builder whose loaders open an input stream from the shared
 * InputStreamDict. Each loader hands that stream to SPKReader, which adds the file's ephemerides
 * to an EME ephemeris pool using the shared SpiceEphemerisID table.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.services.bodyState.collection.EMEEphemerisStatePool;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.ExecuteException;
import edu.renmefen.si.core.definition.StringID;
import edu.renmefen.si.core.services.collection.vector.StringArg;
import edu.renmefen.si.core.services.collection.vector.StringFunc;
import edu.renmefen.si.io.services.ascii.StatusStream;
import edu.renmefen.si.io.services.sources.InputStreamDict;

import java.io.IOException;
import java.io.InputStream;

/**
 * Builds loaders that read SPK files into an EME ephemeris pool.
 */
public class SPKEphemerisLoaderBuilder extends StringID implements EphemerisLoaderBuilder
{
    InputStreamDict inputDict;

    SpiceEphemerisID                 spiceIDs;

    public SPKEphemerisLoaderBuilder(InputStreamDict inputDict, SpiceEphemerisID spiceIDs)
    {
        super("SPK");
        this.inputDict = inputDict;
        this.spiceIDs = spiceIDs;
    }

    @Override
    public EphemerisLoader create(StringArg[] args) throws BuildException
    {
        // Exactly one argument is accepted, and it is cast to StringFunc, so any other StringArg
        // type fails with a ClassCastException rather than a BuildException.
        if (args != null)
        {
            if (args.length == 1)
            {
                return new SPKEphemerisLoader((StringFunc) args[0]);
            }
            else
                throw new BuildException("Invalid number of arguments " + args.length);
        }
        else
            throw new BuildException("Null Argument");
    }

    class SPKEphemerisLoader implements EphemerisLoader
    {
        StringFunc arg;

        public SPKEphemerisLoader(StringFunc arg)
        {
            this.arg = arg;
        }

        @Override
        public void load(EMEEphemerisStatePool pool, StatusStream out) throws ExecuteException
        {
            // The stream is closed when loading ends, and the function's first argument serves as
            // the source name; read and build failures are rethrown as ExecuteException.
            try (InputStream in = inputDict.create(arg))
            {
                SPKReader.addEMEEphemeris(pool, in, arg.getArgs()[0].toString(), spiceIDs);
            }
            catch (IOException | BuildException er)
            {
                throw new ExecuteException("Error load ephemeris into ephemeris pool", er);
            }
        }
    }
}
