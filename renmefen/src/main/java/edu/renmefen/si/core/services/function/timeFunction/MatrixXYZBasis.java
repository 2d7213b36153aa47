/*
 * Turns the inherited xn, yn and zn into a matrix. set() writes them into transform, and applyTo
 * writes them into a caller's buffer.
 */
package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class MatrixXYZBasis extends VecXYZBasis
{
   public MatrixXYZ transform = new MatrixXYZ();
   public MatrixXYZBasis()
   {
      // init is an empty hook called during construction.
      init();
   }
   public MatrixXYZ set()
   {
      return transform.setTo(xn, yn, zn);
   }
   protected void init()
   {
   }
   public final MatrixXYZ applyTo(MatrixXYZ buf)
   {
      return buf.setTo(xn, yn, zn);
   }
}
