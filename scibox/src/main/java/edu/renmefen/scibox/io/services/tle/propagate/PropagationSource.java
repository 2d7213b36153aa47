package edu.renmefen.scibox.io.services.tle.propagate;

/**
 * Identifies the kind of source a propagator works from.
 */
public enum PropagationSource {

  /**
   * A J2Calculator built from a TLE still reports KeplerianElements.
   */
  TLE, KeplerianElements;
}
