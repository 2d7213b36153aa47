package edu.renmefen.scibox.io.services.spice.serialization;

import edu.renmefen.si.io.services.sources.LoaderBuilder;

/**
 * Named source of BodyFixFrameLoader instances.
 * 
 */
public interface BodyFixFrameLoaderBuilder extends LoaderBuilder<BodyFixFramePool, BodyFixFrameLoader>
{
	
}
