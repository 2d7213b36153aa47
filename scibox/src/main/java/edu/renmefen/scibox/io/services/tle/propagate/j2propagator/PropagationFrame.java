package edu.renmefen.scibox.io.services.tle.propagate.j2propagator;

/**
 * <p>
 * Describes the reference frame used for some process
 * </p>
 *
 */
public enum PropagationFrame {
  /**
   * The frames a propagation can be expressed in: TEME or J2000.
   */
  TEME, 
  J2000
}
