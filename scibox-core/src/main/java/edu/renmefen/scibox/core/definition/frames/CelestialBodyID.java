package edu.renmefen.scibox.core.definition.frames;

import edu.renmefen.si.core.services.function.timeFunction.FrameID;

/**
 * Generic celestial body, inertial reference.
 *
 */
public interface CelestialBodyID extends EphemerisID, FrameID
{

}
