package edu.renmefen.scibox.io.services.shape.constructor;

import edu.renmefen.scibox.core.definition.models.celestial.shape.BodyShape;
import edu.renmefen.scibox.core.definition.models.celestial.shape.Simple3DShape;

/**
 * Common interface used to keep track of Simple3DShape with a shape model
 * 
 * @param <S>
 */
public interface BodyShapeT<S extends Simple3DShape> extends BodyShape
{
	
	/**
	 * Geometry of the shape; its runtime class is what findShape(Class, BodyModel) tests.
	 */
	public S getShape();

}
