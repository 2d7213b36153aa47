/*
 * Builds a Keplerian orbit about the Sun for each of seven planets from mean elements and their
 * linear rates, converting the table units at construction. Orbits are expressed in ECP2000.
 * getEMEOrbit wraps one in a rotation to EME2000, and add and load put all seven such wrappers
 * into an ephemeris pool. getSun supplies a Sun state fixed at the origin relative to the solar
 * system barycentre.
 */
package edu.renmefen.scibox.core.builders.factory.celestial;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.frames.EME2000;
import edu.renmefen.scibox.core.definition.frames.PlanetID;
import edu.renmefen.scibox.core.definition.frames.SolarSystemBaryCenter;
import edu.renmefen.scibox.core.services.bodyState.BodyStateFunctionBase;
import edu.renmefen.scibox.core.services.bodyState.collection.EMEEphemerisPool;
import edu.renmefen.scibox.core.services.bodyState.ids.SunID;
import edu.renmefen.scibox.core.services.bodyState.orbiting.InertialTransformedOrbitingEphemeris;
import edu.renmefen.scibox.core.services.bodyState.orbiting.KeplerianOrbit;
import edu.renmefen.scibox.core.services.bodyState.orbiting.OrbitingEphemeris;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.UTC;

public enum DE402Orbit
{   
   //                      a           e         IncD      LnodeD    LperiD    MnD        aDot      eDot        incDot       LnodeDot     LperiDot     NDot  
   Mercury(         0.38709893 , 0.20563069 ,  7.00487  ,   48.33167, 77.45645 , 252.25084,  0.000000660 , 0.00002527 ,  -23.510 ,  -446.30 ,   573.57 , 538101628.29 ),
   Venus(           0.72333199 , 0.00673230 ,  3.39471  ,   76.68069, 131.53298, 181.97973,  0.000000920 , -0.00004938,   -2.860 ,  -996.89 ,  -108.80 , 210664136.06 ),
   Earth(           1.00000011 , 0.01671022 ,  0.00005  ,  -11.26064, 102.94719, 100.46435, -0.000000050 , -0.00003804,  -46.940 , -18228.25 ,  1198.28 , 129597740.63 ),
   Mars(            1.52366231 , 0.09341233 ,  1.85061  ,   49.57854, 336.04084, 355.45332, -0.000072210 ,  0.00011902,  -25.470 ,  -1020.19 ,  1560.78 , 68905103.78  ),
   Jupiter(         5.20336301 , 0.04839266 ,  1.30530  ,  100.55615,  14.75385,  34.40438,  0.000607370 , -0.00012880,   -4.150 ,   1217.17 ,   839.93 , 10925078.35 ),
   Saturn(          9.53707032 , 0.05415060 ,  2.48446  ,  113.71504,  92.43194,  49.94432, -0.003015300 , -0.00036762,    6.110 ,  -1591.05 , -1948.89 ,  4401052.95 ),
   Pluto(           39.48168677, 0.24880766 ,  17.14175 ,  110.30347, 224.06676, 238.92881, -0.000769120 ,  0.00006465,   11.070 ,   -37.33 ,  -132.25 ,  522747.9 );

   /**
    * Built once per constant in the constructor and shared by every caller of getOrbit.
    */
   private KeplerianOrbit orbit;

   private DE402Orbit(double a0, double e0, double inc0, double omega0, double w0, double M0,
         double ap, double ep, double incp, double omegap, double wp, double n0)
   {

      // Epoch of the mean elements, handed to the orbit as ephemeris time.
      UTC et0 = new UTC(2000, 1, 12, 0, 0.0);

      String source = "SSD.jpl.nasa.gov";
      // Semi-major axis goes from AU to km by 1.49597870691e8, and angles go from degrees to
      // radians. Each rate goes from per Julian century (3.15576e9 s) to per second, and the
      // angular rates start in arcseconds. Example: Earth's 1.00000011 AU becomes about 1.49598e8
      // km. PlanetID must have a constant with the same name, or valueOf throws.
      orbit = new KeplerianOrbit(SunID.Sun, PlanetID.valueOf(name()),StandardInertialFrame.ECP2000,source,
      new TWindow(-3.9447e9,3.9447e9),
      a0*1.495978706910e8,
      e0,
      Math.toRadians(inc0),
      Math.toRadians(omega0),
      Math.toRadians(w0),
      Math.toRadians( M0 ),
      et0.getET(),
      (ap * 1.495978706910e8) / 3.155760e+9,
      (ep) / 3.155760e9,
      arcsec2rad(incp) / 3.155760e9,
      arcsec2rad(omegap) / 3.155760e9,
      arcsec2rad(wp) / 3.155760e9,
      arcsec2rad(n0) / 3.155760e9);
   }

     /**
      * Divides by 3600 to get degrees and then converts to radians, so 3600 arcseconds gives about
      * 0.01745.
      */
     public static double arcsec2rad(double as)
     {
       return(Math.toRadians(as/3600.0));
     }
     
     public KeplerianOrbit getOrbit()
     {
        return(orbit);
     }
     
     /**
      * Creates a new wrapper on every call, rotating the ECP2000 orbit by that frame's matrix into
      * EME2000.
      */
     public OrbitingEphemeris getEMEOrbit()
     {
        return(new InertialTransformedOrbitingEphemeris(StandardInertialFrame.ECP2000.createMatrixXYZ(), EME2000.ID,orbit));
     }
     
     /**
      * Looks up by name; Enum.valueOf throws IllegalArgumentException for a planet with no
      * constant here.
      */
     public static DE402Orbit valueOf(PlanetID planet)
     {
        return(valueOf(planet.name()));
     }
     
     public static void add(EMEEphemerisPool pool)
     {
        for(DE402Orbit orbit : values())  pool.add(orbit.getEMEOrbit());
     }
     

     public static void load(EMEEphemerisPool pool)
     {
        for(DE402Orbit orbit : values())  pool.add(orbit.getEMEOrbit());
     }

     /**
      * Anonymous function whose barycentre-to-Sun state in EME2000 is zero position and zero
      * velocity at every time. Its window is unbounded, so any et is accepted.
      */
     public static BodyStateFunction getSun()
     {
        return(new BodyStateFunctionBase(SolarSystemBaryCenter.ID,SunID.Sun,EME2000.ID,"DE402")
        {
           {
              setTWindow(new TWindow(Double.NEGATIVE_INFINITY,Double.POSITIVE_INFINITY));
           }

           @Override
           public BodyState getBodyState(double et, BodyState buf)
           {
              // Overwrites and returns the caller's buffer instead of allocating a new state.
              buf.position.set(0.0, 0.0, 0.0);
              buf.velocity.set(0.0, 0.0, 0.0);
              return(buf);
           }
        });
     }
}
