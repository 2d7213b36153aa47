/*
 * Turns a numeric SPICE body code into an EphemerisID by range tests taken in order. 0 is the
 * solar system barycenter, 1 to 9 are planet barycenters and 10 is the Sun. Codes below 1000
 * ending in 99 are the planets. Each hundred from 400 to 999 holds one planet's moons, indexed
 * from that planet's x01 code.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.scibox.core.definition.frames.PlanetBaryCenterID;
import edu.renmefen.scibox.core.definition.frames.PlanetID;
import edu.renmefen.scibox.core.definition.frames.SolarSystemBaryCenter;
import edu.renmefen.scibox.core.services.bodyState.ids.EarthMoonID;
import edu.renmefen.scibox.core.services.bodyState.ids.JupiterMoonID;
import edu.renmefen.scibox.core.services.bodyState.ids.MarsMoonID;
import edu.renmefen.scibox.core.services.bodyState.ids.NeptuneMoonID;
import edu.renmefen.scibox.core.services.bodyState.ids.PlutoMoonID;
import edu.renmefen.scibox.core.services.bodyState.ids.SaturnMoonID;
import edu.renmefen.scibox.core.services.bodyState.ids.SunID;
import edu.renmefen.scibox.core.services.bodyState.ids.UranusMoonID;

import java.io.IOException;

/** Maps SPICE body IDs to ephemeris IDs.
 */
public class SpiceEphemerisID
{
  public EphemerisID getEphemerisID(int id) throws IOException
  {
    if (id >= 0)
    {
      if (id == 0)
      { // Solar System Bary center
        return SolarSystemBaryCenter.ID;
      }
      else if (id < 10)
      { // Planet bary centers 1 to 9
        return PlanetBaryCenterID.values()[id-1];
      }
      else if (id == 10)
      { // Sun
        return SunID.Sun;
      }
      else if (id % 100 == 99 && id < 1000)
      { // planets themselves
        // For example, 499 passes the 99 test, becomes 4, and picks the fourth PlanetID constant.
        id /= 100;
        return PlanetID.values()[id -1];
      }
      else if (id < 400)
      { // only the Earth's Moon is mapped below 400
        // This branch is reached for codes 11 to 399 that do not end in 99. Only 301 maps; every
        // other such code returns null rather than throwing.
        if (id == 301)
        { // Earth's Moon
          return EarthMoonID.Moon;
        }
        return null;
      }
      else if (id < 500)
      { // Mars Moons
        // Moon codes are offsets from the planet's first moon, so 402 gives index 1 of MarsMoonID.
        // A code such as 400 gives -1, and the array access then throws an index exception instead
        // of the IOException below.
        id -= 401;
        return MarsMoonID.values()[id];
      }
      else if (id < 600)
      { // Jupiter Moons
        id -= 501;
        return JupiterMoonID.values()[id];
      }
      else if (id < 700)
      { // Saturn Moons
        id -= 601;
        return SaturnMoonID.values()[id];
      }
      else if (id < 800)
      { // Uranus Moons
        id -= 701;
        return UranusMoonID.values()[id];
      }
      else if (id < 900)
      { // Neptune Moons
        id -= 801;
        return NeptuneMoonID.values()[id];
      }
      else if (id < 1000)
      { // Pluto Moons
        id -= 901;
        return PlutoMoonID.values()[id];
      }
    }

    // Negative codes and codes of 1000 or more end here; the message shows the code as received,
    // since only the mapped branches change id.
    throw new IOException("Unrecognized SPICE Body ID " + id);
  }
}
