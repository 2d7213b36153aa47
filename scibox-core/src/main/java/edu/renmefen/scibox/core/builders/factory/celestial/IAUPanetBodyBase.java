/*
 * Adapts an IAUPlanetBody constant into a PlanetBody, forwarding mass, orbital period and
 * semi-major axis to that constant.
 */
package edu.renmefen.scibox.core.builders.factory.celestial;

import edu.renmefen.scibox.core.definition.models.celestial.shape.Simple3DShape;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.PlanetBody;

class IAUPanetBodyBase extends PlanetBodyBase<Simple3DShape> implements PlanetBody
{
   IAUPlanetBody planet;

   public IAUPanetBodyBase(IAUPlanetBody planet)
   {
      // Passes a copy of the constant's transform, so each body built here holds its own transform
      // instance; 1.0e-4 goes to PlanetBodyBase as given.
      super(planet.getBodyID(),"IAU",planet.getShape(), planet.mu(), 1.0e-4, new IAUPlanetTransform(planet.getBodyTransform()));
      this.planet = planet;
   }

   @Override
   public double getMass()
   {
      return(planet.getMass());
   }
   
   public double getOrbitalPeriod()
   {
      return(planet.getOrbitalPeriod());
   }

   public double getSemiMajorAxis()
   {
      return(planet.getSemiMajorAxis());
   }
}
