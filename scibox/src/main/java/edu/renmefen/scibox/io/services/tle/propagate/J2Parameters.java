/*
 * Fixed per-body constants for the J2 propagator. Each constant carries a display name, equatorial
 * radius, J2 coefficient and gravitational parameter, which are read back through the getters.
 * KeplerianJ2Propagator takes the radius, J2 and μ from one of these values.
 */
package edu.renmefen.scibox.io.services.tle.propagate;

/**
 * The J2Parameters class. The J2 gravity coefficient, equatorial radius and
 * gravitational parameter of the central body are required to use the J2
 * propagator
 *
 */
public enum J2Parameters {
  
  /**
   * Arguments run name, radius, J2, μ; the Earth row holds the standard km and km³/s² figures. A
   * J2 of zero, as for PLUTO, leaves only the plain mean-motion rate in KeplerianODE.
   */
  MERCURY ("Mercury",    2439.700, 6.0E-5,           22032.09),
  VENUS   ("Venus",      6051.893, 4.458E-6,         324858.63),
  EARTH   ("Earth",      6378.137, 1.08263E-3,       398600.4418),
  MOON    ("Moon",       1738.100, 2.0270E-4,        4902.800066),
  MARS    ("Mars",       3396.200, 1.96045E-3,       42828.3),
  JUPITER ("Jupiter",   71492.000, .014736,          126686537),
  SATURN  ("Saturn",    60268.000, .016298,          37931187),
  URANUS  ("Uranus",    25559.000, 3.34343E-3,       5793947.0),
  MEPTUNE ("Neptune",   24764.000, 3.411E-3,         6835107.0),
  PLUTO   ("Pluto",      1195.000, 0.,               830);
  
  private String name;
  private double radius;
  private double j2;
  private double mu;
  
  J2Parameters(String name, double radius, double j2, double mu) {
    this.name   = name;
    this.radius = radius;
    this.j2     = j2;
    this.mu     = mu;
  }
  
  public String getName() {
    return name;
  }
  
  public double getRadius() {
    return radius;
  }
  
  public double getJ2() {
    return j2;
  }
  
  public double getMu() {
    return mu;
  }
}
