/*
 * Derives the axis and angle function views from getAxisAngle(t, buffer), which subclasses
 * implement. The one-argument getAxisAngle allocates a fresh AxisAngle on each call.
 */
package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.services.geometry.AxisAngle;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public abstract class AxisAngleFunctionBase implements AxisAngleFunction
{

   @Override
   public TimeFunction createAngleFunction()
   {
      return new TimeFunctionBase()
      {
         @Override
         public double getValue(double t)
         {
            return getAxisAngle(t).angle;
         }
      };
   }


   @Override
   public VecXYZFunction createAxisFunction()
   {
      return new VecXYZFunctionBase(null)
      {
         @Override
         public VecXYZ getXYZ(double t, VecXYZ v)
         {
            // Copies the axis into the caller's vector; the axis function is created with a null
            // frame.
            return v.setTo(getAxisAngle(t).axis);
         }
      };
   }


   @Override
   public AxisAngle getAxisAngle(double t)
   {
      return getAxisAngle(t, new AxisAngle());
   }

}
