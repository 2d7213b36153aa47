/*
 * Enum of the two Mars satellites, Phobos and Deimos, each of which reports
 * PlanetBaryCenterID.MarsCenter as its barycenter.
 */
package edu.renmefen.scibox.core.services.bodyState.ids;

import edu.renmefen.scibox.core.definition.frames.CelestialBodyID;
import edu.renmefen.scibox.core.definition.frames.PlanetBaryCenterID;

/**
 * Natural Satellite or Moon
 */
public enum MarsMoonID implements CelestialBodyID
   { Phobos,
     Deimos;

   public PlanetBaryCenterID getBaryCenterID() { return PlanetBaryCenterID.MarsCenter; }
   }
