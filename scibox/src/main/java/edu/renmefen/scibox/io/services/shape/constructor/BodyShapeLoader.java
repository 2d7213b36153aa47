/*
 * Names the loader type that fills a BodyShapePool with body shapes.
 */
package edu.renmefen.scibox.io.services.shape.constructor;

import edu.renmefen.si.io.services.sources.Loader;

public interface BodyShapeLoader extends Loader<BodyShapePool>
{
	
}
