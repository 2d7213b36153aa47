/*
 * Supplies a loader that adds one shape entry per IAUPlanetBody constant to a BodyShapePool. Each
 * entry pairs a model built from the literal IAUPlanetBody and the constant name with the planet
 * itself, and it fetches the planet's shape when asked.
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

	/**
	 * The params are ignored, so any arguments given to this builder have no effect.
	 */
	@Override
	public BodyShapeLoader create(StringArg[] params)
	{
		return new IAUPlanetShapeLoader();
	}

	class IAUPlanetShapeLoader extends StringID implements BodyShapeLoader
	{

		public IAUPlanetShapeLoader() 
		{
			super("IAUPlanetBody");

		}
		

		@Override
		public void load(BodyShapePool output, StatusStream messages)
		{
			// The literal model name equals IAUPlanetBody.class.getSimpleName(), which the IAU
			// frame loader uses. Changing it would stop the frame and the shape of one planet from
			// sharing model strings.
			for (IAUPlanetBody planet : IAUPlanetBody.values()) 
				output.add(new IAUBodyShape(new BodyModelBase("IAUPlanetBody", planet.name()), planet));
		}

	}
	
	class IAUBodyShape extends StringID implements BodyShapeT<Simple3DShape>
	{
		IAUPlanetBody planet;
		BodyModel model;
		public IAUBodyShape(BodyModel model, IAUPlanetBody planet)
		{
			super(planet.getClass().getSimpleName());
			this.planet =planet;
			this.model = model;
		}
		@Override
		public BodyModel getModel()
		{
			return model;
		}
		@Override
		public Simple3DShape getShape()
		{
			// Asks the planet on each call instead of storing the shape.
			return planet.getShape();
		}
		
	}

		
}
