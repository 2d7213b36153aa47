/*
 * Implements RouteFactory with Earth, taken once from the given AstroModel, as the default central
 * body. Conic and Keplerian orbits, ship routes, flight paths and stations are built around earth
 * unless another SSBody is passed in. TLE orbiters are passed to the AstroModel, and TLE files are
 * read by NamedTLEDictionary. The two-argument route, createRoute, takes everything from the
 * WayPointRouteModel and does not use earth.
 */
package edu.renmefen.scibox.io.builders.init;

import edu.renmefen.scibox.core.builders.factory.route.FlightPathBase;
import edu.renmefen.scibox.core.builders.factory.route.ShipRouteBase;
import edu.renmefen.scibox.core.builders.factory.route.StationBase;
import edu.renmefen.scibox.core.builders.factory.route.space.SpaceOrbitBase;
import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoints;
import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.core.definition.models.route.FlightPath;
import edu.renmefen.scibox.core.definition.models.route.ShipRoute;
import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.scibox.core.definition.models.route.StaticLocation;
import edu.renmefen.scibox.core.services.bodyState.SpacecraftIDBase;
import edu.renmefen.scibox.core.services.bodyState.orbiting.ConicOrbit;
import edu.renmefen.scibox.core.services.navigation.WayPointRouteModel;
import edu.renmefen.scibox.io.services.env.AstroModel;
import edu.renmefen.scibox.io.services.env.RouteFactory;
import edu.renmefen.scibox.io.services.tle.NamedTLEDictionary;
import edu.renmefen.scibox.io.services.tle.TLE;
import edu.renmefen.scibox.io.services.tle.TLEOrbiter;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.J2000.TWindow;

import java.io.File;
import java.io.IOException;
import edu.renmefen.si.core.services.J2000.J2000;

class SSBodyRouteFactory implements RouteFactory {
   private Planet earth;
   private AstroModel astro;
   
   public SSBodyRouteFactory(AstroModel astro){
      // Each caller of getEarth receives this same Planet, which is kept for the factory's
      // lifetime.
      earth = astro.createEarth();
      this.astro = astro;
   }
   
   @Override
   public Planet getEarth(){
      return earth;
   }


   /**
    * Builds a conic orbit about Earth from one state at time t. The orbit uses Earth's body ID,
    * Earth's base inertial frame and Earth's gravitational parameter mu.
    */
   public ConicOrbit create(
         EphemerisID sv, String sourceName, TWindow twindow,
         double t, BodyState state) {
      return ConicOrbit.create(
            earth.getBodyID(), 
            sv, 
            earth.getBaseInertialFrame(), 
            sourceName, twindow, t, state, earth.getBody().mu());

   }

   @Override
   public SpaceOrbit createKeplerianOrbit(
         String name, 
         double epoch, double eccentricity, double inclination, 
         double rightAscension, double longitudeOfPeriapse, 
         double meanLongitude, double orbitalPeriod) 
               {
      return createKeplerianOrbit(
            earth, 
            name, 
            epoch, 
            eccentricity, 
            inclination, 
            rightAscension, 
            longitudeOfPeriapse, 
            meanLongitude, 
            orbitalPeriod);
   }


   @Override
   public SpaceOrbit createKeplerianOrbit(
         SSBody ssbody, 
         String name, double epoch, double eccentricity, double inclination, 
         double rightAscension, double longitudeOfPeriapse, 
         double meanLongitude, double orbitalPeriod) 
               {
      // The orbit is valid from one J2000.JYEARSEC before the epoch to one J2000.JYEARSEC after
      // it, centred on the epoch.
      TWindow twindow = new TWindow(epoch-J2000.JYEARSEC, epoch+J2000.JYEARSEC);
      // Mean motion is one revolution in radians divided by the period, so a period of 86400 gives
      // about 7.27e-5 per time unit. A zero period gives an infinite mean motion, which then flows
      // into the semi-major axis.
      double meanMotion = 2*Math.PI/orbitalPeriod;
      // The central body derives the semi-major axis from the mean motion, so the caller gives a
      // period instead of a size.
      double semiMajor = ssbody.semiMajorAxis(meanMotion);
      
      // The elements are expressed in the target frame of the body's fixed-to-inertial transform
      // and are tagged with the source name "Ideal".
      ConicOrbit orbit = new ConicOrbit(
            ssbody.getBodyID(),
            new SpacecraftIDBase(name),
            ssbody.BCF2BCI().getTargetFrame(),
            "Ideal", twindow,
            semiMajor, eccentricity, inclination,
            rightAscension, longitudeOfPeriapse, meanLongitude, epoch, meanMotion);
      // The orbit is wrapped together with its central body, so the SpaceOrbit result keeps both.
      return new SpaceOrbitBase(ssbody, orbit);
   }

    @Override
      public NamedTLEDictionary create(File tleFile) throws IOException, BuildException {
         return NamedTLEDictionary.create(tleFile);
      }
   
    @Override
  public TLEOrbiter createSpaceOrbit(String name, TLE tle) {
    return astro.createOrbiter(name, tle);
  }

@Override
public ShipRoute createShipRoute(String name, WayPoints wayPoints) throws BuildException {
  return new ShipRouteBase(name, earth, wayPoints);
}

@Override
public FlightPath createFlightPath(String routeID, WayPoints wayPoints) throws BuildException {
  return new FlightPathBase(routeID, earth, wayPoints);
}

@Override
public ShipRoute createRoute(WayPointRouteModel route){
  // Name and path both come from the model itself, with no central body supplied.
  return new ShipRouteBase(route.name(), route);
}

@Override
public StaticLocation createStation(String name, SurfacePoint pt) {
  return new StationBase(earth, name, pt);
}

}
