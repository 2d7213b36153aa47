/*
 * Shared implementation of a VecUTP time function in which subclasses supply only getUTP(t, buf)
 * and every other accessor routes through it. The constructor builds the three angle functions
 * once through overridable factory methods. Each angle function calls getUTP(t) on every
 * evaluation, which allocates a new VecUTP each time. get(DoubleList) gives a view that evaluates
 * on access.
 */
package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.services.collection.DoubleList;
import edu.renmefen.si.core.services.collection.VecUTPList;
import edu.renmefen.si.core.services.collection.VecUTPListBase;
import edu.renmefen.si.core.services.geometry.VecUTP;

public abstract class VecUTPFunctionBase implements VecUTPFunction
{
  private AngleTimeFunction phiFunc;
  private AngleTimeFunction thetaFunc;
  private AngleTimeFunction tiltFunc;

  /**
   * Subclass overrides of the create methods run during this constructor, before subclass fields
   * are assigned, so they must not read those fields.
   */
  public VecUTPFunctionBase()
  {
    init();
  }

  private void init()
  {
     phiFunc = createPhi();
     thetaFunc = createTheta();
     tiltFunc = createTilt();
  }

  public AngleTimeFunction phi()
  {
    return phiFunc;
  }

  public AngleTimeFunction theta()
  {
    return thetaFunc;
  }

  public AngleTimeFunction tilt()
  {
    return tiltFunc;
  }

  public VecUTP getUTP(double t)
  {
    return getUTP(t,new VecUTP());
  }

  /**
   * The returned list stores no values: size and get read xt on every call, so later changes to xt
   * show through.
   */
  public VecUTPList get(final DoubleList xt)
  {
    return new VecUTPListBase()
    {
      public int size()
      {
        return xt.size();
      }

      public VecUTP get(int i,VecUTP buffer)
      {
        return VecUTPFunctionBase.this.getValue(xt.get(i),buffer);
      }
    };
  }

  /**
   * Both getValue overloads go through getUTP, so the parametric-function view and the UTP view
   * always agree.
   */
  public VecUTP getValue(double t, VecUTP buf)
  {
    return getUTP(t,buf);
  }

  public VecUTP getValue(double t)
  {
    return getUTP(t);
  }


  protected AngleTimeFunction createTheta()
  {
    return new AngleTimeFunctionBase("dec")
    {
      public double getValue(double t)
      {
        return getUTP(t).theta;
      }
    };
  }

  protected AngleTimeFunction createPhi()
  {
    return new AngleTimeFunctionBase("ra")
    {
      public double getValue(double t)
      {
        return getUTP(t).phi;
      }
    };
  }

  protected AngleTimeFunction createTilt()
  {
    return new AngleTimeFunctionBase("dec")
    {
      public double getValue(double t)
      {
        // For example, theta 0 gives a tilt of pi/2, about 1.5708.
        return Math.PI/2.0-getUTP(t).theta;
      }
    };
  }
}
