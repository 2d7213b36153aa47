/*
 * A PublicFields spec whose createFunc builds an SVAttitude for a given SpaceTrajectory.
 */
package edu.renmefen.scibox.io.services.acs;

import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.si.core.definition.PublicFields;

public interface SVAttitudeSpec extends PublicFields {
   public SVAttitude createFunc(SpaceTrajectory trajectory);
}
