/*
 * Single-constant enum for the Earth's natural satellite, which reports
 * PlanetBaryCenterID.EarthCenter as its barycenter.
 */
package edu.renmefen.scibox.core.services.bodyState.ids;

import edu.renmefen.scibox.core.definition.frames.CelestialBodyID;
import edu.renmefen.scibox.core.definition.frames.PlanetBaryCenterID;

/**
 * Natural Satellite or Moon
 */
public enum EarthMoonID implements CelestialBodyID
   { Moon;

   public PlanetBaryCenterID getBaryCenterID() { return PlanetBaryCenterID.EarthCenter; }
   }
