/*
 * Spacecraft attitude as a time-indexed matrix function, with a separate getSC2J query per time.
 */
package edu.renmefen.scibox.core.definition.models.route;

import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public interface SCAttitude extends MatrixXYZFunction //getValue is SC2BCF
{
  public MatrixXYZ getSC2J(double time, MatrixXYZ out);
}
