/*
 * Describes the slew maker for one platform. create joins two attitudes over two times,
 * estimateTStable works forward from a start time, and estimateTCurToBeStableBy works backward
 * from a required stable time.
 */
package edu.renmefen.scibox.core.services.schedule.platform.acs;

import edu.renmefen.scibox.core.definition.frames.PlatformID;
import edu.renmefen.scibox.core.definition.models.route.SCAttitude;

public interface SlewModelBuilder
{
	public PlatformID getSpacecraftID();

	double getMaxSlewTime();

	SCAttitude create(double tcur, SCAttitude cur, double tnext, SCAttitude next);

    double estimateTCurToBeStableBy(SCAttitude cur, double tStable, SCAttitude target);

	double estimateTStable(SCAttitude prev, double tcur, SCAttitude cur);
}
