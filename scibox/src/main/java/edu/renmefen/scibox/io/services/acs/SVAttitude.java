/*
 * Combines a matrix time function with SCAttitude and exposes its SVAttitudeSpec. getSC2J maps a
 * time and a matrix to a MatrixXYZ.
 */
package edu.renmefen.scibox.io.services.acs;

import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public interface SVAttitude extends MatrixXYZFunction, SCAttitude {
   public SVAttitudeSpec getSpec();
  @Override
  public MatrixXYZ getSC2J(double et, MatrixXYZ sc2j);
}
