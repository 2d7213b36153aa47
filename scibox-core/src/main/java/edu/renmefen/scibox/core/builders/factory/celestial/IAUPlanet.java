/*
 * Assembles a Planet for each of seven bodies by pairing the DE402Orbit and IAUPlanetBody
 * constants of the same name, with IAUSun.Sun as the central body. The inner class keeps the body,
 * the orbit and a solar-longitude helper built from the Sun-to-planet EME2000 orbit.
 */
package edu.renmefen.scibox.core.builders.factory.celestial;

import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.PlanetBody;
import edu.renmefen.scibox.core.services.bodyState.orbiting.OrbitingEphemeris;

public enum IAUPlanet
{
   Mercury,  
   Venus,  
   Earth,  
   Mars,  
   Jupiter,  
   Saturn,  
   Pluto;  
   
   public Planet create()
   {
      // Both name lookups succeed for every constant here, because the three enums list the same
      // seven names.
      return(new IAUPlanetBase(DE402Orbit.valueOf(name()),IAUPlanetBody.valueOf(name())));
   }
   
   class IAUPlanetBase extends PlanetBase
   { 
      private DE402Orbit orbit;
      private PlanetBody body;
      private PlanetSolarLongitude solarLongitude;

   
      public IAUPlanetBase(DE402Orbit de402,IAUPlanetBody planet)
      {
         body    = planet.create() ;
         orbit   = de402;
         
         OrbitingEphemeris sunToPlanet = de402.getEMEOrbit();
         init(IAUSun.Sun, body, sunToPlanet);

         try
         {
            // Any exception is rethrown as a RuntimeException with a fixed message, so
            // construction never yields a planet without a solar longitude.
            solarLongitude  = PlanetSolarLongitude.create(body, sunToPlanet);
         }
         catch(Exception er)
         {
            throw new RuntimeException("Major implementation error");
         }

      }
   
      @Override
      public PlanetBody getBody()
      {
         return(body);
      } 
   
      @Override
      public double getMass()
      {
         return(getBody().getMass());
      }
   
   
      
      @Override
      public double getOrbitalPeriod()
      {
         // Builds a fresh EME2000 wrapper on each call, as does getSemiMajorAxis.
         return(orbit.getEMEOrbit().getMeanOrbitalPeriod());
      }
   
   
      @Override
      public double getSemiMajorAxis()
      {
         return(orbit.getEMEOrbit().getSemiMajorAxis());
      }
   
      public PlanetSolarLongitude solarLongitude()
      {
         return(solarLongitude);
      }
   
   
   }


}
