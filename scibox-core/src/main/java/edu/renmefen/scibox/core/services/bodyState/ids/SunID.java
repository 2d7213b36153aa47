package edu.renmefen.scibox.core.services.bodyState.ids;

import edu.renmefen.scibox.core.definition.frames.CelestialBodyID;

/**
 * CelestialBodyID for the Sun
 * 
 * #define SUN  10      Sun Body Id from Bodies.h 
 *
 */
public enum SunID implements CelestialBodyID
   {
   /**
    * Unlike the moon enums, SunID declares no getBaryCenterID.
    */
   Sun;
   }
