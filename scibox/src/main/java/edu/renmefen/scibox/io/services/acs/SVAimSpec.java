/*
 * A PublicFields spec whose createFunc builds an SVAim for a given SpaceTrajectory.
 */
package edu.renmefen.scibox.io.services.acs;

import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.si.core.definition.PublicFields;

public interface SVAimSpec extends PublicFields {
   public SVAim createFunc(SpaceTrajectory trajectory);
}
