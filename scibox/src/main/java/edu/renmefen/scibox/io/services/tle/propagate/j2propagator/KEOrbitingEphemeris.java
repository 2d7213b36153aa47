package edu.renmefen.scibox.io.services.tle.propagate.j2propagator;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.services.bodyState.orbiting.OrbitingEphemeris;
import edu.renmefen.scibox.io.services.tle.propagate.orbit.KeplerianElements;

/**
 * Interface that is a OrbitingStateFunction that also keeps a KeplerianElements model of the spacecraft
 *
 */
public interface KEOrbitingEphemeris extends OrbitingEphemeris {
  
  public KeplerianElements getKE();
  /**
   * Fills the given state in TEME, whatever frame the ephemeris otherwise reports.
   */
  public BodyState getTEMEState( double time, BodyState state );

}
