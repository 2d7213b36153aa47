/*
 * Celestial body identifier backed by a name string, so any name can serve as a CelestialBodyID
 * through StringID.
 */
package edu.renmefen.scibox.core.services.bodyState.ids;

import edu.renmefen.scibox.core.definition.frames.CelestialBodyID;
import edu.renmefen.si.core.definition.StringID;

public class CelestialBodyIDBase extends StringID implements CelestialBodyID
   {
   public CelestialBodyIDBase (String name) { super (name); }
  
   }
