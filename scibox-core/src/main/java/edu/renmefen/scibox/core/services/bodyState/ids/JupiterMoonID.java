package edu.renmefen.scibox.core.services.bodyState.ids;

import edu.renmefen.scibox.core.definition.frames.CelestialBodyID;
import edu.renmefen.scibox.core.definition.frames.PlanetBaryCenterID;

/**
 * CelestialBodyID for Jupiter Moons
 *
 * From Bodies.h
 * #define JUPITER_BARYCENTER           5
 * #define JUPITER                      599
 * #define IO                           501
 * #define EUROPA                       502
 * #define GANYMEDE                     503
 * #define CALLISTO                     504
 * #define AMALTHEA                     505
 * #define HIMALIA                      506
 * #define ELARA                        507
 * #define PASIPHAE                     508
 * #define SINOPE                       509
 * #define LYSITHEA                     510
 * #define CARME                        511
 * #define ANANKE                       512
 * #define LEDA                         513
 * #define THEBE                        514
 * #define ADRASTEA                     515
 * #define METIS                        516
 *
 */
public enum JupiterMoonID implements CelestialBodyID
   {
   /**
    * Constants follow the list above, so ordinal + 501 gives each listed number, for example Metis
    * 15 → 516. Reordering or inserting constants breaks this.
    */
   Io,
   Europa,
   Ganymede,
   Callisto,
   Amalthea,
   Himalia,
   Elara,
   Pasiphae,
   Sinope,
   Lysithea,
   Carme,
   Ananke,
   Leda,
   Thebe,
   Adrastea,
   Metis;
   
   /**
    * Every constant returns the same barycenter ID.
    */
   public PlanetBaryCenterID getBaryCenterID() { return PlanetBaryCenterID.JupiterCenter; }
   }
