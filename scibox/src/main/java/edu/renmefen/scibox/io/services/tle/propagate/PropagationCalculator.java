package edu.renmefen.scibox.io.services.tle.propagate;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;

/**
 * Interface to allow reading state data from TLE or Keplerian propagators
 */
public interface PropagationCalculator {

  public String getSatelliteName();
  
  public int getSatelliteNumber();
  
  /**
   * Reports which kind of source this propagator was built from; J2Calculator always answers
   * KeplerianElements.
   */
  public PropagationSource getPropagationType();
  
  /**
   * Propagate the state to the given time
   * @param time the time
   * @param state the state to fill in
   * @return the state (position, velocity)
   */
  public BodyState getBodyState( double time, BodyState state );
}
