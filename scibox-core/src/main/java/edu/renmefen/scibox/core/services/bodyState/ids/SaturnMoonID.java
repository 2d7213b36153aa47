package edu.renmefen.scibox.core.services.bodyState.ids;

import edu.renmefen.scibox.core.definition.frames.CelestialBodyID;
import edu.renmefen.scibox.core.definition.frames.PlanetBaryCenterID;

/**
 * CelestialBodyID for Saturn Moons
 *
 * From Bodies.h
 * #define SATURN_BARYCENTER            6
 * #define SATURN                       699
 * #define MIMAS                        601
 * #define ENCELADUS                    602
 * #define TETHYS                       603
 * #define DIONE                        604
 * #define RHEA                         605
 * #define TITAN                        606
 * #define HYPERION                     607
 * #define IAPETUS                      608
 * #define PHOEBE                       609
 * #define JANUS                        610
 * #define EPIMETHEUS                   611
 * #define HELENE                       612
 * #define TELESTO                      613
 * ATLAS                     615
 * PROMETHEUS                616
 * PANDORA                   617
 * PAN                       618
 */
public enum SaturnMoonID implements CelestialBodyID
   {
   /**
    * Ordinal + 601 gives the listed numbers for Mimas through Telesto and Atlas through Pan.
    * Calypso has no entry in the list.
    */
   Mimas,
   Enceladus,
   Tethys,
   Dione,
   Rhea,
   Titan,
   Hyperion,
   Iapetus,
   Phoebe,
   Janus,
   Epimetheus,
   Helene,
   Telesto,
   Calypso,
   Atlas,
   Prometheus,
   Pandora,
   Pan;
   
   public PlanetBaryCenterID getBaryCenterID() { return PlanetBaryCenterID.SaturnCenter; }
   }
