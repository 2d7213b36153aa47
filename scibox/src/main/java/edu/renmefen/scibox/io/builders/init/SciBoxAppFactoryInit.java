/*
 * Acts as the application-wide factory. It loads a TEME astro model from a BSP ephemeris file for
 * five named bodies and builds a route factory and Earth from that model. It also whitelists a
 * fixed set of PublicFields classes for serialization. Both constructors run the registrations
 * after the base factory is set up. Any class that cannot be instantiated makes construction fail.
 */
package edu.renmefen.scibox.io.builders.init;

import edu.renmefen.scibox.core.definition.bodyState.NavState;
import edu.renmefen.scibox.core.definition.bodyState.WayPoint;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.core.services.celestial.stars.TiledStarCatalog;
import edu.renmefen.scibox.core.services.fov.RingFOV;
import edu.renmefen.scibox.core.services.fov.SliceFOV;
import edu.renmefen.scibox.core.services.fov.WedgeFOV;
import edu.renmefen.scibox.io.services.astroModel.TEMEModel;
import edu.renmefen.scibox.io.services.env.AstroModel;
import edu.renmefen.scibox.io.services.env.RouteFactory;
import edu.renmefen.scibox.io.services.env.SciBoxAppFactory;
import edu.renmefen.scibox.io.services.payloadModel.power.AnalogPowerSpec;
import edu.renmefen.scibox.io.services.payloadModel.power.DiscretePowerSpec;
import edu.renmefen.scibox.io.services.payloadModel.power.LabeledPower;
import edu.renmefen.scibox.io.services.spice.spk.BSPBuilder;
import edu.renmefen.scibox.io.services.stars.ADCPPM.ADCPPMStarCatalog;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.geometry.AzRange;
import edu.renmefen.si.core.services.geometry.LeftAzRange;
import edu.renmefen.si.io.builders.serializer.AppFactoryInit;
import edu.renmefen.si.io.services.pubField.PublicFieldsEnvelop;

public class SciBoxAppFactoryInit extends AppFactoryInit implements SciBoxAppFactory {
   /**
    * Declaration order matters: routeFactory and earth are initialized from astroModel, so this
    * field must come first or they would receive null.
    */
   protected AstroModel astroModel = new TEMEModel(
         new BSPBuilder(
               "bsp/de432s.bsp", "Sun", "Earth", "Moon", "Venus",  "Mars" ));
   protected SSBodyRouteFactory routeFactory = new SSBodyRouteFactory(astroModel);
   protected Planet earth = astroModel.createEarth();

   public SciBoxAppFactoryInit(){
      this(new AppFactoryInit());
   }
   
   protected SciBoxAppFactoryInit(AppFactoryInit appFactory){
      // Field initializers run when super returns, so astroModel, routeFactory and earth already
      // exist before any class is registered.
      super(appFactory);
      registerIO(NavState.class);
      registerIO(WayPoint.class);
      registerIO(PublicFieldsEnvelop.class);
      registerIO(AnalogPowerSpec.class);
      registerIO(DiscretePowerSpec.class);
      registerIO(LabeledPower.class);
      registerIO(LeftAzRange.class);
      registerIO(AzRange.class);
      registerIO(WedgeFOV.class);
      registerIO(RingFOV.class);
      registerIO(SliceFOV.class);
   }

   /**
    * Creates a throwaway instance first, so a class without a usable no-argument constructor is
    * rejected before being added to the whitelist by simple name. Any exception is wrapped in a
    * RuntimeException that names the class.
    */
   protected void registerIO(Class<? extends PublicFields> cls){
      try {
         cls.newInstance();
         io().getWhiteList().addSimpleName(cls);               
      } catch( Exception er ){
         throw new RuntimeException("The public field class, " + cls.getName() + " cannot be instantiated", er);
      }
   }
   
   @Override
   public AstroModel astro(){
      return astroModel;
   }

   public Planet getEarth() {
      return earth;
   }
   @Override
   public RouteFactory route() {
      return routeFactory;
   }
   
   @Override
   public TiledStarCatalog getStarCatalog() {
      try {
         // Each call builds a new catalog. A BuildException turns into an unchecked exception that
         // does not carry the original cause.
         return ADCPPMStarCatalog.create();
     } catch (BuildException e) {
    	 throw new RuntimeException("Missing star catalog");
     }
   }
}
