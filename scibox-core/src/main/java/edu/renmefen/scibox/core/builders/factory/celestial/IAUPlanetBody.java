/*
 * Tabulates shape, IAU orientation, mass and gravitational parameter for seven bodies, and derives
 * orbital period and semi-major axis from the DE402Orbit constant of the same name. create wraps a
 * constant in a PlanetBody that holds its own copy of the transform. getSurfaceVelocity reuses the
 * static helper in CelestialBodyBase with this constant's transform.
 */
package edu.renmefen.scibox.core.builders.factory.celestial;

import edu.renmefen.scibox.core.definition.frames.PlanetID;
import edu.renmefen.scibox.core.definition.models.celestial.shape.Ellipsoid;
import edu.renmefen.scibox.core.definition.models.celestial.shape.Simple3DShape;
import edu.renmefen.scibox.core.definition.models.celestial.shape.Sphere;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.PlanetBody;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public enum IAUPlanetBody
{
   //  shape, transform (pole right ascension, rate, pole declination, rate, prime meridian, rotation rate), mass, GM
   Mercury(  new Sphere(2440.0),new IAUPlanetTransform(PlanetID.Mercury,281.0097, -0.0328,61.4143,-0.0049,329.5469,6.1385025),   3.3021785067e+23  ,2.2032e+13  ),
   Venus(    new Sphere(6051.8),new IAUPlanetTransform(PlanetID.Venus  ,272.76   ,   0   ,67.16  ,   0   ,160.2  ,-1.4813688),   4.868998544e+24 ,3.24859e14 ),
   /**
    * Transform arguments are in the units that IAUCelestialBodyTransform converts from. A negative
    * rotation rate, as for Venus and Pluto, makes the prime meridian angle decrease with time.
    */
   Earth(    new Ellipsoid(6378.140,6378.140, 6356.750),new IAUPlanetTransform(PlanetID.Earth  ,   0    , -.641,  90.   , -.557,190.16,  360.9856235), 5.974241959e+24,3.986004418e14 ),
   Mars(     new Ellipsoid(3397   ,3397   , 3375.0 ),new IAUPlanetTransform(PlanetID.Mars          , 317.681,-.108 ,52.886,-.061,  176.901, 350.891983 ),6.41912207590e23,4.282837e+13 ),
   Jupiter(  new Ellipsoid(71492  ,71492, 66854  ),new IAUPlanetTransform(PlanetID.Jupiter,  268.05  , -.009,64.49 , .003 , 284.95 ,870.536642 ),    1.899165031510e+27,1.26686534e+17 ),           
   Saturn(   new Ellipsoid(60268  ,60268, 54364  ),new IAUPlanetTransform(PlanetID.Saturn ,  40.589  , -.036,83.537, -.004 ,  38.90 ,810.7939024 ),   5.6855797888e+26 ,3.79311870e+16 ),
   Pluto(    new Ellipsoid(1195   , 1195,  1195  ),new IAUPlanetTransform(PlanetID.Pluto  , 313.02   ,   0   ,9.09  ,   0    ,236.77,-56.3623195 ), 1.300000000e+22 ,8.71e+11 );
   
   private IAUPlanetTransform transform;
   private Simple3DShape      shape    ;
   private double             orbitalPeriod;
   private PlanetID           bodyID;
   private double             mass;
   private double             mu;
   
   private IAUPlanetBody(Simple3DShape shape, IAUPlanetTransform transform, double mass,double mu)
   {
      this.shape = shape;
      this.transform = transform;
      this.mass = mass;
      // Converts GM from cubic metres to cubic kilometres per second squared, so Earth's
      // 3.986004418e14 becomes 398600.4418.
      this.mu = mu/1e9;
      
      // Reads DE402Orbit while this enum is initialised, so the two enums must keep matching names
      // or valueOf throws.
      DE402Orbit orbit = DE402Orbit.valueOf(name());
      
      orbitalPeriod = orbit.getOrbit().getMeanOrbitalPeriod();
      bodyID        = PlanetID.valueOf(name());
   }
   
   public static IAUPlanetBody valueOf(PlanetID planet)
   {
      return(valueOf(planet.name()));
   }

   public Simple3DShape getShape()
   {
      return(shape);
   }

   public PlanetID getBodyID()
   {
      return(bodyID);
   }
   
   public IAUPlanetTransform getBodyTransform()
   {
      return(transform);
   }

   public String getSourceID()
   {
      // A fixed label, unlike the "IAU" source ID that create gives to the bodies it builds.
      return("IAUPlanetBody");
   }

   public double getOrbitalPeriod()
   {
      return(orbitalPeriod);
   }

   public double getSemiMajorAxis()
   {
      // Applies Kepler's third law in AU and Julian years, a = T^(2/3). Example: a period of
      // 3.15576e7 s is one year, giving 1 AU or 1.49597870691e8 km.
      return(Math.pow((orbitalPeriod/3.155760e7),2.0/3.0)*1.495978706910000e+08);
   }

   public double getMass()
   {
      return(mass);
   }

   public double getMeanRotationRate()
   {
      return(transform.getMeanRotationRate());
   }

   public VecXYZ getSurfaceVelocity(VecXYZ surface, VecXYZ velocity)
   {
      return(CelestialBodyBase.getSurfaceVelocity(transform, surface, velocity));
   }

   public PlanetBody create()
   {
      return(new IAUPanetBodyBase(this));
   }

   public double mu()
   {
      return(mu);
   }
 
}
