/*
 * An SCAttitude that also reports a slew end time through getSlewEnd.
 */
package edu.renmefen.scibox.core.services.schedule.platform.acs;

import edu.renmefen.scibox.core.definition.models.route.SCAttitude;

public interface SlewModel extends SCAttitude
{
	public double getSlewEnd();
}
