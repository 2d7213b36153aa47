/*
 * Package-private planet variant offering only the six-coefficient form, so the quadratic meridian
 * term stays zero, plus a copy constructor.
 */
package edu.renmefen.scibox.core.builders.factory.celestial;

import edu.renmefen.scibox.core.definition.frames.PlanetID;

class IAUPlanetTransform extends IAUCelestialBodyTransform
{
   public IAUPlanetTransform(PlanetID planetID, double alpha0, double alpha1,
         double delta0  ,double delta1,
         double W0      ,double W1)
   {
      super(planetID,alpha0,alpha1,delta0,delta1,W0,W1);
   }

   public IAUPlanetTransform(IAUPlanetTransform planet)
   {
      super(planet);
   }
}
