/*
 * Declares a loader that appends body-fixed frames to a pool and logs to a status stream. A load
 * may fail with ExecuteException.
 */
package edu.renmefen.scibox.io.services.spice.serialization;

import edu.renmefen.si.core.definition.ExecuteException;
import edu.renmefen.si.io.services.ascii.StatusStream;
import edu.renmefen.si.io.services.sources.Loader;

/**
 * Loads body-fixed frames into a BodyFixFramePool.
 * 
 */
public interface BodyFixFrameLoader extends Loader<BodyFixFramePool>
{
	 public void load(BodyFixFramePool frames, StatusStream log) throws ExecuteException;
}
