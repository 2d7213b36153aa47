/*
 * Registers two shape loader builders in a dictionary named BodyShapeLoader: the builder for the
 * built-in IAU planet shapes and the Simple3D body shape builder.
 */
package edu.renmefen.scibox.io.services.spice;

import edu.renmefen.scibox.io.services.shape.Simple3DBodyShapeLoaderBuilder;
import edu.renmefen.scibox.io.services.shape.constructor.BodyShapeLoader;
import edu.renmefen.scibox.io.services.shape.constructor.BodyShapeLoaderBuilder;
import edu.renmefen.scibox.io.services.shape.constructor.BodyShapePool;
import edu.renmefen.si.io.services.sources.LoaderBuilderDict;

public class BodyShapeLoaderDict  extends LoaderBuilderDict<BodyShapePool, BodyShapeLoader, BodyShapeLoaderBuilder>
{
	private static final long serialVersionUID = -8381994317369547949L;
	
	public BodyShapeLoaderDict()
	{
		super("BodyShapeLoader");
		addItem(new IAUPlanetShapeLoaderBuilder());
		addItem(new Simple3DBodyShapeLoaderBuilder());
	}

}
