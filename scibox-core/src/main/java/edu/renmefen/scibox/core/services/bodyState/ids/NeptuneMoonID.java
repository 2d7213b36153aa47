package edu.renmefen.scibox.core.services.bodyState.ids;

import edu.renmefen.scibox.core.definition.frames.CelestialBodyID;
import edu.renmefen.scibox.core.definition.frames.PlanetBaryCenterID;

/**
 * CelestialBodyID for Neptune Moons
 *
 * From Bodies.h
 * #define NEPTUNE_BARYCENTER           8
 * #define NEPTUNE                      899
 * #define TRITON                       801
 * #define NEREID                       802
 * #define NAIAD                        803
 * #define THALASSA                     804
 * #define DESPINA                      805
 * #define GALATEA                      806
 * #define LARISSA                      807
 * #define PROTEUS                      808
 *
 */
public enum NeptuneMoonID implements CelestialBodyID
   {
   /**
    * Constants follow the list above, so ordinal + 801 gives each listed number, Proteus 7 → 808.
    * Keep the order when adding constants.
    */
   Triton,
   Nereid,
   Naiad,
   Thalassa,
   Despina,
   Galatea,
   Larissa,
   Proteus;
   
   public PlanetBaryCenterID getBaryCenterID() { return PlanetBaryCenterID.NeptuneCenter; }
   }
