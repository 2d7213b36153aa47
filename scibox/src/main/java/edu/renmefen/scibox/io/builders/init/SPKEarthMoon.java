/*
 * Builds the Earth-Moon body as seen from the Sun. Its Sun-to-Moon state function adds the astro
 * model's Earth-to-Moon function to Earth's own Sun-to-body state. earthToMoon returns the
 * Earth-to-Moon term by itself.
 */
package edu.renmefen.scibox.io.builders.init;

import edu.renmefen.scibox.core.builders.factory.celestial.IAUSun;
import edu.renmefen.scibox.core.builders.factory.celestial.SSBodyBase;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.services.bodyState.collection.SummedEphemeris;
import edu.renmefen.scibox.io.services.astroModel.EarthMoon;
import edu.renmefen.scibox.io.services.celestial.IAUCelestialBody.EarthMoonBody;

public class SPKEarthMoon extends SSBodyBase implements EarthMoon {
   private BodyStateFunction earthToMoon = SciBoxInit.astro().getEarthToMoon();
   
   public SPKEarthMoon(){
      BodyStateFunction sunToMoon = 
       new SummedEphemeris(
           SciBoxInit.astro().createEarth().SunToBody(), 
           earthToMoon);
      init(IAUSun.Sun, EarthMoonBody.createTEME(), sunToMoon);
   }

@Override
public BodyStateFunction earthToMoon(){
   return earthToMoon;
   
}
}
