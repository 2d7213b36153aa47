/*
 * A state listener that is handed a spacecraft attitude through setSCAttitude.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform;

import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.si.core.services.state.StateListener;

public interface SCAttitudeListener extends StateListener {
	void setSCAttitude(SCAttitude attitude);
}
