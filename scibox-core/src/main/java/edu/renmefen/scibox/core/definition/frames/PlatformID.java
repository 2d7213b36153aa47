package edu.renmefen.scibox.core.definition.frames;

import edu.renmefen.si.core.services.function.timeFunction.FrameID;

/**
 * Generic platform, with ephemeris and its own reference frame.
 *
 */
public interface PlatformID extends EphemerisID, FrameID
{

}
