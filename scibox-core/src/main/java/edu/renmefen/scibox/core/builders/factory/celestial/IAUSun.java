/*
 * Provides a ready Sun body: a sphere of radius 696000, GM in cubic kilometres per second squared,
 * and an IAU rotation whose pole does not drift.
 */
package edu.renmefen.scibox.core.builders.factory.celestial;

import edu.renmefen.scibox.core.definition.models.celestial.shape.Sphere;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBodyTransform;
import edu.renmefen.scibox.core.services.bodyState.ids.SunID;

public class IAUSun extends SunBase
{
   public static IAUSun Sun = new IAUSun();
  
   public IAUSun()
   {
      super("PCK0008");
      CelestialBodyTransform transform = new IAUCelestialBodyTransform(SunID.Sun,286.13,0,63.87,0,84.1,14.1844);
      init( new Sphere(696000.0), 1.32712440018e+11, transform );
   }
}
