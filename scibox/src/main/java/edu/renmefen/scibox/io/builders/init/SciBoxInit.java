/*
 * Holds a single SciBoxAppFactoryInit, created when the class initializes, and exposes its astro
 * model, its route factory and the factory itself statically.
 */
package edu.renmefen.scibox.io.builders.init;

import edu.renmefen.scibox.io.services.env.AstroModel;
import edu.renmefen.scibox.io.services.env.RouteFactory;
import edu.renmefen.scibox.io.services.env.SciBoxAppFactory;

public class SciBoxInit{
   private static SciBoxAppFactoryInit factory = new SciBoxAppFactoryInit();
   
   public static AstroModel astro(){
      return factory.astro();
   }
   public static RouteFactory route(){
      return factory.route();
   }
   public static SciBoxAppFactory factory(){
      return factory;
   }
}
