package edu.renmefen.scibox.io.services.tle.propagate.j2propagator;

import edu.renmefen.si.core.services.collection.dict.StringKeyDictionary;

/**
 * The J2EphemerisPool is a dictionary of J2Calculator objects with the spacecraft name as the
 * key. 
 *
 */
public class J2EphemerisPool extends StringKeyDictionary<J2Calculator> {
  
  public J2EphemerisPool() {
    super( "J2 Orbiter" );
  }
  
  /**
   * Keys the calculator by getSatelliteName(), the name of its target ID.
   */
  public void put( J2Calculator orbiter ) {
    put( orbiter.getSatelliteName(), orbiter );
  }

}
