/*
 * A package-private abstract base that only passes a FrameID on to VecXYZFunctionBase.
 */
package edu.renmefen.si.core.services.function.timeFunction;

abstract class TransformedVecXYZFunction extends VecXYZFunctionBase
{
  protected TransformedVecXYZFunction(FrameID frame)
  {
    super(frame);
  }
  
  
}
