/*
 * Supplies a loader that adds one body-fixed frame per IAUPlanetBody constant to a
 * BodyFixFramePool. Each frame pairs a model keyed by the enum's simple class name and the
 * constant name with that planet's own transform.
 */
package edu.renmefen.scibox.io.services.spice;

import edu.renmefen.scibox.core.builders.factory.celestial.IAUPlanetBody;
import edu.renmefen.scibox.io.services.shape.BodyModelBase;
import edu.renmefen.scibox.io.services.spice.serialization.BaseBodyFixFrame;
import edu.renmefen.scibox.io.services.spice.serialization.BodyFixFrameLoader;
import edu.renmefen.scibox.io.services.spice.serialization.BodyFixFrameLoaderBuilder;
import edu.renmefen.scibox.io.services.spice.serialization.BodyFixFramePool;
import edu.renmefen.si.core.definition.StringID;
import edu.renmefen.si.core.services.collection.vector.StringArg;
import edu.renmefen.si.io.services.ascii.StatusStream;

public class IAUPlanetFrameLoaderBuilder extends StringID implements BodyFixFrameLoaderBuilder
{

	public IAUPlanetFrameLoaderBuilder()
	{
		super("IAUPlanetFrame");
	}

	/**
	 * The params are ignored, and each call returns a new loader that behaves the same way.
	 */
	@Override
	public BodyFixFrameLoader create(StringArg[] params)
	{
		return new IAUPlanetFrameLoader();
	}

	class IAUPlanetFrameLoader extends StringID implements BodyFixFrameLoader
	{

		public IAUPlanetFrameLoader() 
		{
			super("IAUPlanetBody");

		}
		

		@Override
		public void load(BodyFixFramePool output, StatusStream messages)
		{
			// These model strings match the ones IAUPlanetShapeLoaderBuilder uses, so a planet's
			// frame and its shape carry the same model name and body name.
			for (IAUPlanetBody planet : IAUPlanetBody.values()) 
				output.add(new BaseBodyFixFrame(new BodyModelBase(IAUPlanetBody.class.getSimpleName(), planet.name()), planet.getBodyTransform()));
		}

	}
		
}
