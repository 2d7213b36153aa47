/*
 * Builder registered under the id "SPK" that turns one string argument into a loader. The loader
 * opens the input named by that argument through the shared InputStreamDict and reads it as an SPK
 * file. It adds each segment, converted to EME2000, to the given pool. The stream is closed by
 * try-with-resources, and I/O or build failures are rethrown wrapped in ExecuteException.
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

public class SPKEphemerisLoaderBuilder  extends StringID implements EphemerisLoaderBuilder
{
   InputStreamDict inputDict;
   SpiceEphemerisID spiceIDs;
   
   public SPKEphemerisLoaderBuilder(InputStreamDict inputDict, SpiceEphemerisID spiceIDs)
   {
      super("SPK");
      this.inputDict = inputDict;
      this.spiceIDs = spiceIDs;
   }

   @Override
   public EphemerisLoader create(StringArg[] args) throws BuildException
   {
      // Only exactly one argument is accepted; a null array or any other count throws
      // BuildException. The cast requires that argument to be a StringFunc.
      if (args!=null)
      {
     if (args.length==1)
     {
        return new SPKEphemerisLoader((StringFunc)args[0]);
     }
        throw new BuildException("Invalid number of arguments "+args.length);
      }
      throw new BuildException("Null Argument");
   }

   class SPKEphemerisLoader implements EphemerisLoader
   {
      StringFunc arg;
      
      public SPKEphemerisLoader(StringFunc arg)
      {
         this.arg = arg;
      }

      public void load(EMEEphemerisStatePool pool, StatusStream out) throws ExecuteException
      {
         try (InputStream in = inputDict.create(arg))
         {
            // The function's first argument is used as the source name attached to each segment.
            SPKReader.addEMEEphemeris(pool, in, arg.getArgs()[0].toString(), spiceIDs); 
         }
         catch (IOException|BuildException er)
         {
            throw new ExecuteException("Error load ephemeris into ephemeris pool", er);
         }
      }
   }
}
