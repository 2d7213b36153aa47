/*
 * Declares the astronomy services the application draws on: a base frame, body-to-body state
 * functions, an Earth model, orbiters built from TLE data, an Earth-to-Moon state and an
 * ECI-to-J2K frame transform.
 */
package edu.renmefen.scibox.io.services.env;

import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.core.services.bodyState.FrameTransformFunction;
import edu.renmefen.scibox.io.services.tle.TLE;
import edu.renmefen.scibox.io.services.tle.TLEOrbiter;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;

public interface AstroModel
{
    FrameID getBaseFrame();

    BodyStateFunction create(EphemerisID fromBody, EphemerisID toBody);

	Planet createEarth();

	TLEOrbiter createOrbiter(String id, TLE tle);

	BodyStateFunction getEarthToMoon();

	FrameTransformFunction getECIToJ2K();
}
