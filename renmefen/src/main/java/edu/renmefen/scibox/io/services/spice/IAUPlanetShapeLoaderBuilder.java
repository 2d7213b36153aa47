/*
 * Provides a loader that fills a pool with one shape per IAUPlanetBody constant. Each shape is
 * tagged with a model named by the enum class and the constant, and it reads its geometry from
 * that constant.
 */
package edu.renmefen.scibox.io.services.spice;

import edu.renmefen.scibox.core.builders.factory.celestial.IAUPlanetBody;
import edu.renmefen.scibox.core.definition.models.celestial.shape.BodyModel;
import edu.renmefen.scibox.core.definition.models.celestial.shape.Simple3DShape;
import edu.renmefen.scibox.io.services.shape.BodyModelBase;
import edu.renmefen.scibox.io.services.shape.constructor.BodyShapeLoader;
import edu.renmefen.scibox.io.services.shape.constructor.BodyShapeLoaderBuilder;
import edu.renmefen.scibox.io.services.shape.constructor.BodyShapePool;
import edu.renmefen.scibox.io.services.shape.constructor.BodyShapeT;
import edu.renmefen.si.core.definition.StringID;
import edu.renmefen.si.core.services.collection.vector.StringArg;
import edu.renmefen.si.io.services.ascii.StatusStream;

public class IAUPlanetShapeLoaderBuilder extends StringID implements BodyShapeLoaderBuilder
{
	public IAUPlanetShapeLoaderBuilder()
	{
		super("IAUPlanetShape");
	}
 	
	@Override
	public BodyShapeLoader create(StringArg[] args) {
		// Arguments are ignored, so every loader produced behaves the same.
		return new IAUPlanetShapeLoader();
	}

	class IAUPlanetShapeLoader extends StringID implements BodyShapeLoader
	{
		public IAUPlanetShapeLoader()
		{
			super(IAUPlanetBody.class.getSimpleName());
		}

 		@Override
		public void load( BodyShapePool pool, StatusStream out) {
			// Each call adds one entry per constant, so a constant C is registered under the model
			// pair "IAUPlanetBody" and "C"; calling load again adds the whole set again.
			for(IAUPlanetBody planet : IAUPlanetBody.values())
 				pool.add(new IAUBodyShape(new BodyModelBase(IAUPlanetBody.class.getSimpleName(), planet.name()), planet));
 		}

	}

	class IAUBodyShape extends StringID implements BodyShapeT<Simple3DShape>
	{
		IAUPlanetBody planet;
		BodyModel model;

		public IAUBodyShape(BodyModel model, IAUPlanetBody planet)
		{
			super(planet.getClass().getSimpleName());
			this.planet = planet;
			this.model = model;
		}

		@Override
		public BodyModel getModel() {
			return model;
		}

		@Override
		public Simple3DShape getShape() {
			// Asks the enum constant on each call instead of storing the shape, so this wrapper
			// holds only the constant and its model.
			return planet.getShape();
		}
	}
}
