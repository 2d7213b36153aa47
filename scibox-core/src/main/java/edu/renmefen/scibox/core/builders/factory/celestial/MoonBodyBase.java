/*
 * Moon body type that adds nothing to CelestialBodyBase beyond the MoonBody interface; its one
 * constructor hands every argument to the superclass unchanged.
 */
package edu.renmefen.scibox.core.builders.factory.celestial;

import edu.renmefen.scibox.core.definition.frames.CelestialBodyID;
import edu.renmefen.scibox.core.definition.models.celestial.shape.Simple3DShape;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBodyTransform;

public class MoonBodyBase<S extends Simple3DShape> extends CelestialBodyBase<S> implements MoonBody
{
	public MoonBodyBase(CelestialBodyID id, String sourceID, S shape, double mu, CelestialBodyTransform transform)
	{
		super(id,sourceID,shape,mu,transform);
	}
}
