/*
 * Sun body with a Sphere shape whose constructor fixes the ID to SunID.Sun and takes only a source
 * string; a separate anonymous ID named "Sun" is exposed as a constant.
 */
package edu.renmefen.scibox.core.builders.factory.celestial;

import edu.renmefen.scibox.core.definition.frames.CelestialBodyID;
import edu.renmefen.scibox.core.definition.models.celestial.shape.Sphere;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Sun;
import edu.renmefen.scibox.core.services.bodyState.ids.SunID;

public class SunBase extends CelestialBodyBase<Sphere> implements Sun
{
	//Generic default ID
	public static final CelestialBodyID Sun = new CelestialBodyID()
	{
		@Override public String name() {return "Sun";}
	};

	protected SunBase(String source)
	{
		super(SunID.Sun,source);
	}
}
