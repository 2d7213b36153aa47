/*
 * Narrows SlewModelBuilder so create returns the subtype A and callers need no cast.
 */
package edu.renmefen.scibox.core.services.schedule.platform.acs;

import edu.renmefen.scibox.core.definition.models.route.SCAttitude;

public interface SlewModelBuilderT<A extends SCAttitude> extends SlewModelBuilder
{
	@Override
	public A create(double tcur, SCAttitude cur, double tnext, SCAttitude next);
}
