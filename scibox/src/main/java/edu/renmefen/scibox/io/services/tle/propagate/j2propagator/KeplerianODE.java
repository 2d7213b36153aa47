/*
 * Supplies J2 rates of six orbital elements for the Runge-Kutta integrator. The first three rates
 * are zero, so a, e and i stay fixed, while the last three change at rates set by n = sqrt(μ/a³),
 * (R/a)² and J2.
 */
package edu.renmefen.scibox.io.services.tle.propagate.j2propagator;

import edu.renmefen.scibox.io.services.tle.integrate.ODEMultiFunction;

/**
 * Represents the ODE describing 2-body motion with J2
 *
 */
public class KeplerianODE implements ODEMultiFunction {
  
  private int numODE = 6;
  
  private double planetRadius;
  private double mu;
  private double j2;
  private double pi2 = 2.0 * Math.PI;
  
  
  
  /**
   * Construct ODE
   * @param planetRadius - equatorial radius of planet
   * @param mu - gravitational parameter of planet
   * @param j2 - asymmetrical gravitational parameter J2 of planet
   */
  public KeplerianODE( double planetRadius, double mu, double j2) {
    this.planetRadius = planetRadius;
    this.mu           = mu;
    this.j2           = j2;
  }


  @Override
  public int getNumberODE() {
    return (numODE);
  }
  
  
  @Override
  public double[] deriv(double x, double[] y) {
   
    double a     = y[0];
    double e     = y[1];
    double i     = y[2] % pi2;
    double raan  = y[4] % pi2;
    
    
    double[] rtn = new double[6];
    rtn[0] = 0.0;
    rtn[1] = 0.0;
    rtn[2] = 0.0;
    
    double sinO   = Math.sin( raan );
    double sini   = Math.sin( i );
    double cosi   = Math.cos( i );
    // p is 1 − e² and appears squared in the denominators, so e near 1 makes the rates grow
    // without bound.
    double p      = (1.0 - e * e );
    double n      = Math.sqrt( mu / (a * a * a) );
    
    double r2overA2 = planetRadius * planetRadius / (a * a);
    double factor = 3.0 * j2 * r2overA2 / ( 4 * p * p );
    
    rtn[3] = -3.0 * r2overA2 * j2 * n * cosi / (2 * p * p);
    // This rate changes sign where sin²i = 0.8, near 63.4°, and rtn[3] is zero at 90° inclination.
    // With J2 = 0 both vanish and rtn[5] is just n.
    rtn[4] = (4.0 - 5.0 * sini * sini ) * (3.0 * j2 * n * r2overA2 ) / (4 * p * p);
    rtn[5] = n * (1.0 + 2.0 * factor * Math.sqrt(p) * ( 1.0 - 1.5 * sini * sini ));

    return rtn;

  }

}
