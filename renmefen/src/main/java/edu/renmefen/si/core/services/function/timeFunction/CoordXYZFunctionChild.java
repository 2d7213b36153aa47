package edu.renmefen.si.core.services.function.timeFunction;

/**
 * Base for a vector function that keeps a parent vector function.
 */
abstract class CoordXYZFunctionChild extends VecXYZFunctionBase
{
   protected VecXYZFunction parent;

   public CoordXYZFunctionChild(FrameID frame, VecXYZFunction parent)
   {
      super(frame);
      this.parent = parent;
   }
}
