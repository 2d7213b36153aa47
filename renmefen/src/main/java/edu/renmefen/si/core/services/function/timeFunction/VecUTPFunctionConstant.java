/*
 * A VecUTP function that gives the same vector at every time, held in a VecUTP built from the
 * constructor argument.
 */
package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.services.geometry.VecUTP;

public class VecUTPFunctionConstant extends VecUTPFunctionBase
{
  private VecUTP v0;

  public VecUTPFunctionConstant(VecUTP v0)
  {
    this.v0 = new VecUTP(v0);
  }

  public VecUTP getUTP(double t, VecUTP v)
  {
    return v.set(v0);
  }

}
