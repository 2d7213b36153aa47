package edu.renmefen.scibox.io.services.shape;

import edu.renmefen.scibox.io.services.shape.constructor.Simple3DShapeBuilder;
import edu.renmefen.si.core.definition.StringID;

/**
 * Base for shape builders. The name given here is the key Simple3DShapeBuilderDict uses to find
 * the builder.
 */
abstract class AbstractShapeBuilder extends StringID
    implements Simple3DShapeBuilder
{
	////////////////////////////////////////////////////////////////////////////
	// Constructor
	
	/**
	 * Constructs a shape builder with the given name
	 */
	public AbstractShapeBuilder(String name)
	{
		super(name);
	}
}
