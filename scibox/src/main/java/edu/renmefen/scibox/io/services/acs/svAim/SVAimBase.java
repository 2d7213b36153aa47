/*
 * Common base for the time functions that aim specs create. Each one keeps its spec and
 * trajectory, reports vectors in the frame of the trajectory's body state, and leaves getXYZ to
 * the subclass.
 */
package edu.renmefen.scibox.io.services.acs.svAim;

import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.scibox.io.services.acs.SVAim;
import edu.renmefen.scibox.io.services.acs.SVAimSpec;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunctionBase;

public abstract class SVAimBase<D extends SVAimSpec> extends VecXYZFunctionBase implements SVAim  
{
  protected D data;
  protected SpaceTrajectory sv;
  /**
   * The frame ID is read from sv before any field is set, so sv must be non-null.
   */
  public SVAimBase(D data, SpaceTrajectory sv)
  { super(sv.bodyState().getFrameID());
    this.sv = sv; 
    this.data = data;
  } 
  

  /**
   * Returns the spec given at construction, so a created function can be traced back to the spec
   * that built it.
   */
  @Override
  public D getSpec()
  {
    return data;
  }
}
