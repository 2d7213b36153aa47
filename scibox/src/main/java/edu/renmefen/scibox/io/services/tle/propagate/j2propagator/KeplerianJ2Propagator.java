/*
 * Propagates Keplerian elements under J2 by integrating the six element rates of KeplerianODE from
 * one fixed start epoch. The constructors capture the initial elements, their array form and their
 * epoch. Each propagate call integrates from that start to the requested time and wraps the result
 * in a new KeplerianElements, with the three angles reduced modulo 2π.
 */
package edu.renmefen.scibox.io.services.tle.propagate.j2propagator;

import edu.renmefen.scibox.io.services.tle.integrate.RungeKutta;
import edu.renmefen.scibox.io.services.tle.propagate.J2Parameters;
import edu.renmefen.scibox.io.services.tle.propagate.orbit.KeplerianElements;
import edu.renmefen.si.core.definition.BuildException;

/**
 * The Class KeplerianJ2Propagator.
 */
public class KeplerianJ2Propagator {

  private final KeplerianElements initial;
  private final double[] yStart;
  private final double t0;
  private final double relTolerance;
  private final double absTolerance;
  
  private final double pi2 = 2.0 * Math.PI;
  private double deltaT = 1800.0;
  
  private final double odePlanetRadius;
  private final double odeMu;
  private final double odeJ2;
  

  public KeplerianJ2Propagator( KeplerianElements initial, double planetRadius, double j2, double relTolerance, double absTolerance) throws BuildException {
    
    // Here μ comes from the elements; the J2Parameters constructor takes it from params instead.
    this.initial    = initial.copy();
    this.yStart     = initial.getElementsInArray();
    this.t0         = initial.getTime();

    this.relTolerance = relTolerance;
    this.absTolerance = absTolerance;

    this.odePlanetRadius = planetRadius;
    this.odeMu           = initial.getMu();
    this.odeJ2           = j2;
  }
  
  
  public KeplerianJ2Propagator( KeplerianElements initial, J2Parameters params, double relTolerance, double absTolerance) {
    
    this.initial    = initial.copy();
    this.yStart     = initial.getElementsInArray();
    this.t0         = initial.getTime();

    this.relTolerance = relTolerance;
    this.absTolerance = absTolerance;

    this.odePlanetRadius = params.getRadius();
    this.odeMu           = params.getMu();
    this.odeJ2           = params.getJ2();
  }
  
 
  /**
   * Gets the initial elements.
   *
   * @return the first elements set
   */
  public KeplerianElements getInitialElements() {
    return initial;
  }

  public void setInitialStepSize(double stepSize) {
    deltaT = stepSize;
  }
  
  public KeplerianElements propagate( double time )
  {

    KeplerianODE        ode        = new KeplerianODE( odePlanetRadius, odeMu, odeJ2 );
    RungeKutta integrator = new RungeKutta( ode );
    
    // Steps are sized near deltaT, with at least three. Example: a 120 s span gives
    // floor(120/1800) = 0, so 3 steps of 40 s and RK4. A 3600 s span gives 2 steps of 1800 s, and
    // a 200 s span gives 3 steps of about 66.7 s; both use Fehlberg.
    int nSteps = (int)Math.floor( Math.abs( ( time - t0)/deltaT ) );
    if (nSteps < 1) nSteps = 3;
    // A negative span gives a negative step, so earlier times are integrated backward.
    double stepSize = (time-t0)/nSteps;
    double[] yout;
    // short spans use fixed-step RK4, longer ones the adaptive Fehlberg method
    if (Math.abs( stepSize ) < 60.0 && nSteps < 4) {
      yout = integrator.solveRK4( t0, time, yStart, stepSize );
    } else {
      yout = integrator.solveRKFehlberg( t0, time, yStart, stepSize, relTolerance, absTolerance );
    }
    

    // Java's % keeps the sign, so negative angles stay in (−2π, 0].
    KeplerianElements elements = new KeplerianElements( initial.getName(), initial.getScId(),time, yout[0], yout[1], yout[2], yout[3] % pi2, yout[4] % pi2, yout[5] % pi2, initial.getMu() );

    return ( elements );
  }
}
