/*
 * A matrix function that can return its fixed matrix.
 */
package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public interface FixMatrixXYZFunction extends MatrixXYZFunction
{
   public MatrixXYZ getMatrix();
}
