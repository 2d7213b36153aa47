/*
 * Abstract planet body that keeps CelestialBodyBase's identity, shape, mu and spin transform and
 * adds a single stored epsilon value; subclasses supply the PlanetBody behaviour.
 */
package edu.renmefen.scibox.core.builders.factory.celestial;

import edu.renmefen.scibox.core.definition.frames.CelestialBodyID;
import edu.renmefen.scibox.core.definition.models.celestial.shape.Simple3DShape;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBodyTransform;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.PlanetBody;

public abstract class PlanetBodyBase<S extends Simple3DShape> extends CelestialBodyBase<S> implements PlanetBody
{
	/**
	 * Only the full constructor sets this; the two-argument builder constructor leaves it at 0.0.
	 */
	double epsilon;

	protected PlanetBodyBase(CelestialBodyID bodyID, String sourceID, S shape, double mu, double epsilon,CelestialBodyTransform spinTransform)
	{
		super(bodyID,sourceID,shape,mu,spinTransform);
		this.epsilon = epsilon;
	}
	//Constructor intended for builders
	protected PlanetBodyBase(CelestialBodyID bodyID,String sourceID){super(bodyID,sourceID);}
}
