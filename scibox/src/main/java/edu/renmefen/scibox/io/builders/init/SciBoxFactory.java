/*
 * Static helpers that forward to one SSBodyRouteFactory built from SciBoxInit's astro model when
 * the class first loads. They cover TLE orbiter dictionaries from a stream or a file, single TLE
 * orbiters, and that model's Earth.
 */
package edu.renmefen.scibox.io.builders.init;

import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.io.services.tle.TLE;
import edu.renmefen.scibox.io.services.tle.TLEOrbiter;
import edu.renmefen.scibox.io.services.tle.TLEOrbiterDict;
import edu.renmefen.si.core.definition.BuildException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

class SciBoxFactory {
   /**
    * Reaching this initializer first initializes SciBoxInit, which in turn builds the shared
    * application factory.
    */
   private static SSBodyRouteFactory ofEarth = 
         new SSBodyRouteFactory(SciBoxInit.astro());

   public static TLEOrbiterDict createOrbiters(InputStream loadFile) 
         throws BuildException, IOException {
      return ofEarth.createOrbiters(loadFile);
   }
   
   public static Planet getEarth() {
      return ofEarth.getEarth();
   }
   
   public static TLEOrbiterDict createOrbiters(File file) 
         throws BuildException, IOException {
      return ofEarth.createOrbiters(file);
   }
   
   public static TLEOrbiter createOrbiter( String orbiterName, TLE tle){
      return ofEarth.createSpaceOrbit(orbiterName, tle);
   }

}
