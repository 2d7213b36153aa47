package edu.renmefen.scibox.io.services.shape.constructor;

import edu.renmefen.si.io.services.sources.LoaderBuilder;

/**
 * Shape Builder interface used for shape builder dictionary
 * 
 *
 */
public interface BodyShapeLoaderBuilder extends LoaderBuilder<BodyShapePool, BodyShapeLoader>
{
	
}
