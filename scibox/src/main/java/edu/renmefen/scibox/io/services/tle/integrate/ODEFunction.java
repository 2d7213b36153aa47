package edu.renmefen.scibox.io.services.tle.integrate;

/**
 * Interface for a differential equation method, of the form dy/dx = deriv(x,y)
 */
public interface ODEFunction {

  /**
   * Compute derivative
   * 
   * @param x - the independent variable
   * @param y - the dependent variable
   * @return the value of dy/dx evaluated at x, y
   */
  public double deriv(double x, double y);
}
