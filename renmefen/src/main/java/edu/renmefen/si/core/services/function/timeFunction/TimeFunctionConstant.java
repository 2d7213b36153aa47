/*
 * A time function that returns the constructor's constant at every time, so the inherited searches
 * see a flat line.
 */
package edu.renmefen.si.core.services.function.timeFunction;

public class TimeFunctionConstant extends TimeFunctionBase
{
    private double constant;

    public TimeFunctionConstant(double constant)
    {
        this.constant = constant;
    }

  @Override
  public double getValue(double t)
  {
    return constant;
  }

}
