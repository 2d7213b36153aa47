package edu.renmefen.scibox.io.services.tle;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.services.bodyState.orbiting.OrbitingEphemeris;

/**
 * The TLEOrbitingEphemeris interface extends the normal OrbitingEphemeris
 * to support the case where a Two Line Element is used to encode
 * trajectory.  It returns the stored TLE and a TEME state.
 */
public interface TLEOrbitingEphemeris extends OrbitingEphemeris {

    /**
     * TLEOrbiter takes its body name and its written lines from this TLE.
     */
    TLE getTLE();

    BodyState getTEMEState(double time, BodyState state);
}
