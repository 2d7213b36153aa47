package edu.renmefen.scibox.core.definition.frames;

import edu.renmefen.si.core.services.function.timeFunction.FrameID;

/**
 * Marker interface (for easy identification) for inertial ReferenceFrames.
 *
 */
public interface InertialFrame extends FrameID
{

}
