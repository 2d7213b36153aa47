package edu.renmefen.scibox.core.services.bodyState.ids;

import edu.renmefen.scibox.core.definition.frames.CelestialBodyID;
import edu.renmefen.scibox.core.definition.frames.PlanetBaryCenterID;

/**
 * CelestialBodyID for Pluto Moons
 *
 * From Bodies.h
 * #define PLUTO_BARYCENTER             9
 * #define PLUTO                        999
 * #define CHARON                       901
 *
 */
public enum PlutoMoonID implements CelestialBodyID
  {
  /**
   * Sole constant, ordinal 0, listed above as 901. Appending moons after it keeps that ordinal
   * stable.
   */
  Charon;
   
  public PlanetBaryCenterID getBaryCenterID() { return PlanetBaryCenterID.PlutoCenter; }
  }
