package edu.renmefen.scibox.io.services.tle.integrate;

/**
 * Interface for a system of non-linear differential equation method, of the
 * form dy[]/dx = deriv(x,y[])
 */
public interface ODEMultiFunction {

  /**
   * @return the number of simultaneous differential equations
   */
  public int getNumberODE();

  /**
   * Compute derivatives
   * 
   * @param x - the independent variable
   * @param y - array of dependent variables
   * @return array of values of dy/dx
   */
  public double[] deriv(double x, double[] y);
}
