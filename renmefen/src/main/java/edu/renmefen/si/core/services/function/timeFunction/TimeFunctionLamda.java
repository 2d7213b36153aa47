/*
 * Wraps a boxed DoubleFunction as a time function; each getValue call applies it to the time and
 * unboxes the Double.
 */
package edu.renmefen.si.core.services.function.timeFunction;

import java.util.function.DoubleFunction;

public class TimeFunctionLamda extends TimeFunctionBase
{
    private DoubleFunction<Double> lamda;

    public TimeFunctionLamda(DoubleFunction<Double> lamda)
    {
        this.lamda = lamda;
    }

  @Override
  public double getValue(double time)
  {
    // A null result from the wrapped function throws NullPointerException when it is unboxed here.
    return lamda.apply(time);
  }

}
