/*
 * Creates loaders, registered under the name Simple3DShape, that each hold one prebuilt body shape
 * and add it to a shape pool when loaded. create takes the body model from the first two trimmed
 * arguments. It builds the shape from the third argument through the shape builder dictionary. The
 * loader's load ignores its status stream.
 */
package edu.renmefen.scibox.io.services.shape;

import edu.renmefen.scibox.core.definition.models.celestial.shape.Simple3DShape;
import edu.renmefen.scibox.io.services.shape.constructor.BodyShapeLoader;
import edu.renmefen.scibox.io.services.shape.constructor.BodyShapeLoaderBuilder;
import edu.renmefen.scibox.io.services.shape.constructor.BodyShapePool;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.StringID;
import edu.renmefen.si.core.services.collection.vector.StringArg;
import edu.renmefen.si.core.services.collection.vector.StringFunc;
import edu.renmefen.si.io.services.ascii.StatusStream;

public class Simple3DBodyShapeLoaderBuilder extends StringID implements BodyShapeLoaderBuilder
{
	Simple3DShapeBuilderDict shapeDict = new Simple3DShapeBuilderDict();
	
	
	public Simple3DBodyShapeLoaderBuilder()
	{
		super("Simple3DShape");
	}
	
	
	@Override public BodyShapeLoader create(StringArg[] args) throws BuildException
	{
		// The shape is built here, so a shape name with no builder raises BuildException in create
		// rather than later in load.
		return new Simple3DBodyShapeLoader(new Simple3DBodyShape<>(new BodyModelBase(args[0].getValue().trim(), args[1].getValue().trim()), shapeDict.create((StringFunc) (Object) args[2])));
	}
	
	
	class Simple3DBodyShapeLoader implements BodyShapeLoader
	{
		Simple3DBodyShape<Simple3DShape> shape;
		
		
		public Simple3DBodyShapeLoader(Simple3DBodyShape<Simple3DShape> shape)
		{
			this.shape = shape;
		}
		
		
		@Override public void load(BodyShapePool pool, StatusStream out)
		{
			pool.add(shape);
		}
	}
}
