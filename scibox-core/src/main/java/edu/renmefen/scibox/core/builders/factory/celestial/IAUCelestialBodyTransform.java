/*
 * Models a body's orientation with a pole right ascension and declination that drift linearly in
 * time and a prime meridian angle that is quadratic in time. Constructors convert the table values
 * to radians and per-time rates. getBodyFix2J composes three rotations from these angles, and
 * getMatrixXYZ and getMeanRotationRate expose them through the shared transform interface.
 */
package edu.renmefen.scibox.core.builders.factory.celestial;

import edu.renmefen.scibox.core.definition.frames.CelestialBodyID;
import edu.renmefen.scibox.core.definition.frames.EME2000;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.J2000.J2000;

public class IAUCelestialBodyTransform extends CelestialBodyTransformBase
{
   private double alpha0  , alpha1  ;
   private double delta0  , delta1 ;
   private double W0,W1,W2;

   public IAUCelestialBodyTransform(CelestialBodyID planetID, double alpha0, double alpha1,
         double delta0  ,double delta1,
         double W0      ,double W1)
   {
      super(planetID,EME2000.ID);
      
      this.alpha0 = Math.toRadians(alpha0)           ;
      // Rates given per Julian century are divided by 3.15576e9 seconds before conversion to
      // radians.
      this.alpha1 = Math.toRadians(alpha1/3.155760e9)   ;
      this.delta0 = Math.toRadians(delta0)           ;
      this.delta1 = Math.toRadians(delta1/3.155760e9)   ;
      this.W0     = Math.toRadians(W0    )           ;
      // W1 is given in degrees per day; Earth's 360.9856235 becomes about 6.30039 rad per day
      // before division by J2000.DAY. W2 stays zero in this constructor.
      this.W1     = (Math.toRadians(W1))/J2000.DAY      ;
   }

   public IAUCelestialBodyTransform(CelestialBodyID planetID, double alpha0, double alpha1,
         double delta0  ,double delta1,
         double W0      ,double W1, double W2)
   {
      super(planetID, EME2000.ID);

      this.alpha0 = Math.toRadians(alpha0)           ;
      this.alpha1 = Math.toRadians(alpha1/3.155760e9)   ;
      this.delta0 = Math.toRadians(delta0)           ;
      this.delta1 = Math.toRadians(delta1/3.155760e9)   ;
      this.W0     = Math.toRadians(W0    )           ;
      this.W1     = (Math.toRadians(W1   ))/J2000.DAY      ;
      // The quadratic term is divided by 7.46496e9, which is 86400 squared.
      this.W2     = (Math.toRadians(W2   ))/7.464960e9   ;
   }

   /**
    * Copies the already converted values, so no unit conversion is repeated.
    */
   public IAUCelestialBodyTransform(IAUCelestialBodyTransform planet)
   {
      super(planet.getSourceFrame(), EME2000.ID);
      
      this.alpha0 = planet.alpha0     ;
      this.alpha1 = planet.alpha1     ;
      this.delta0 = planet.delta0     ;
      this.delta1 = planet.delta1     ;
      this.W0     = planet.W0         ;
      this.W1     = planet.W1         ;
      this.W2     = planet.W2         ;
   }

   @Override
   public MatrixXYZ getBodyFix2J(double t, MatrixXYZ rot)
   {
      // Spins about z by W, then about x by pi/2 minus the declination, then about z by pi/2 plus
      // the right ascension. The result is filled into rot and returned.
      rot.setToZRotate(W0+W1*t+W2*t*t);
      rot.xrot((Math.PI/2.0-(delta0+delta1*t)));       
      rot.zrot((Math.PI/2.0+(alpha0+alpha1*t)));
      
      return(rot);
   }

   @Override
   public MatrixXYZ getMatrixXYZ(double et, MatrixXYZ rot)
   {
      return(getBodyFix2J(et,rot));
   }

 
   
   @Override
   public String getSource()
   {
      return("IAU");
   }

   @Override
   public double getMeanRotationRate()
   {
      return(W1);
   }

   /**
    * Prints the stored radian values in constructor order; W2 is not included.
    */
   public String toString()
   {
      StringBuffer sb = new StringBuffer();
      sb.append(alpha0);
      sb.append(", ");
      sb.append(alpha1);
      sb.append(", ");
      sb.append(delta0);
      sb.append(", ");
      sb.append(delta1);
      sb.append(", ");
      sb.append(W0);
      sb.append(", ");
      sb.append(W1);
      return(sb.toString());
   }
}
