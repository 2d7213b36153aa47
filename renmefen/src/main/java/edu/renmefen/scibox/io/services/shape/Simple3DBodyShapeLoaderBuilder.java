/*
 * Turns an argument list into a loader for one fixed body shape: two trimmed strings name the body
 * model, and a shape function is resolved through a dictionary shared by every create call.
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

public class Simple3DBodyShapeLoaderBuilder  extends StringID implements BodyShapeLoaderBuilder
{
	Simple3DShapeBuilderDict shapeDict = new Simple3DShapeBuilderDict();

	public Simple3DBodyShapeLoaderBuilder()
	{
		super("Simple3DShape");
	}

 	
	@Override
	public BodyShapeLoader create(StringArg[] args) throws BuildException {
		// The shape is built here rather than in load, so an unknown shape name raises
		// BuildException at once; fewer than three arguments, or a third one that is not a
		// StringFunc, fail with array or cast exceptions.
		return new Simple3DBodyShapeLoader(new Simple3DBodyShape<>(new BodyModelBase(args[0].getValue().trim(), args[1].getValue().trim()), shapeDict.create((StringFunc)args[2])));
	}

	class Simple3DBodyShapeLoader implements BodyShapeLoader
	{
		Simple3DBodyShape<Simple3DShape> shape;
		
		public Simple3DBodyShapeLoader(Simple3DBodyShape<Simple3DShape> shape) {
			super();
			this.shape = shape;
		}

		@Override
		public void load(BodyShapePool pool, StatusStream out) {
			pool.add(shape);
		}

		 
	}


}
