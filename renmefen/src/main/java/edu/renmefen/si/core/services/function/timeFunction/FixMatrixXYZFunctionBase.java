/*
 * A matrix function that returns one fixed matrix for every t.
 */
package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class FixMatrixXYZFunctionBase extends MatrixXYZFunctionBase implements FixMatrixXYZFunction
{
   private MatrixXYZ constant = new MatrixXYZ();

   public FixMatrixXYZFunctionBase(FrameID source, FrameID target, MatrixXYZ fix)
   {
      super(source, target);
      // Copies fix into its own matrix, so later changes to the caller's fix do not affect
      // results.
      constant.setTo(fix);
   }

   @Override
   public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf)
   {
      // Writes the constant into the caller's buffer and returns it.
      return buf.setTo(constant);
   }

   @Override
   public MatrixXYZ getMatrix()
   {
      return MatrixXYZ.create(constant);
   }
}
