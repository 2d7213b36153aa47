/*
 * Pairs a body model with a simple 3D shape so that both pass around as one body shape. The
 * generic parameter keeps the concrete shape type visible to callers of getShape.
 */
package edu.renmefen.scibox.io.services.shape;

import edu.renmefen.scibox.core.definition.models.celestial.shape.BodyModel;
import edu.renmefen.scibox.core.definition.models.celestial.shape.Simple3DShape;
import edu.renmefen.scibox.io.services.shape.constructor.BodyShapeT;
import edu.renmefen.si.core.definition.StringID;

public class Simple3DBodyShape<S extends Simple3DShape> extends StringID implements BodyShapeT<S>
{
	BodyModel model;
	S				shape;
	
    public Simple3DBodyShape(BodyModel model, S shape)
    {
    	this.model 	= model;
    	this.shape 	= shape;
    }

    
    @Override public BodyModel getModel() { return model; }
    @Override public S getShape() { return shape; }
}
