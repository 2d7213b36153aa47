package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class VecXYZBasis
{
  public VecXYZ xn = new VecXYZ(); // x normal vector.
  public VecXYZ yn = new VecXYZ(); // y normal vector.
  public VecXYZ zn = new VecXYZ(); // z normal vector.

  /**
   * Passes xn, yn and zn to transform.setTo and returns its result.
   */
  public MatrixXYZ set(MatrixXYZ transform)
  {
    return transform.setTo(xn,yn,zn);
  }
}
