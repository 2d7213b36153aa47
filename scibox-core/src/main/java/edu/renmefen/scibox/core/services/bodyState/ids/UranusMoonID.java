package edu.renmefen.scibox.core.services.bodyState.ids;

import edu.renmefen.scibox.core.definition.frames.CelestialBodyID;
import edu.renmefen.scibox.core.definition.frames.PlanetBaryCenterID;

/**
 * CelestialBodyID for Uranus Moons
 *
 * From Bodies.h
 * #define URANUS_BARYCENTER            7
 * #define URANUS                       799
 * #define ARIEL                        701
 * #define UMBRIEL                      702
 * #define TITANIA                      703
 * #define OBERON                       704
 * #define MIRANDA                      705
 * #define CORDELIA                     706
 * #define OPHELIA                      707
 * #define BIANCA                       708
 * #define CRESSIDA                     709
 * #define DESDEMONA                    710
 *
 * #define JULIET                       711
 * #define PORTIA                       712
 * #define ROSALIND                     713
 * #define BELINDA                      714
 * #define PUCK                         715
 *
 */
public enum UranusMoonID implements CelestialBodyID
   {
   /**
    * Constants follow the list above, so ordinal + 701 gives each listed number, Puck 14 → 715.
    * Reordering breaks this.
    */
   Ariel,
   Umbriel,
   Titania,
   Oberon,
   Miranda,
   Cordelia,
   Ophelia,
   Bianca,
   Cressida,
   Desdemona,
   Juliet,
   Portia,
   Rosalind,
   Belinda,
   Puck;
   
   public PlanetBaryCenterID getBaryCenterID() { return PlanetBaryCenterID.UranusCenter; }
   }
