/*
 * Holds a celestial body's ID, source label, gravitational parameter, shape and transform, and
 * derives surface quantities from them. Subclasses can use the two-argument constructor and then
 * call init to supply shape, mu and transform. The static helpers give the velocity that rotation
 * imparts to a surface point, and a local frame whose z axis points from that point toward the
 * body centre.
 */
package edu.renmefen.scibox.core.builders.factory.celestial;

import edu.renmefen.scibox.core.definition.frames.CelestialBodyID;
import edu.renmefen.scibox.core.definition.models.celestial.shape.Simple3DShape;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBody;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBodyTransform;
import edu.renmefen.si.core.definition.StringID;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class CelestialBodyBase<S extends Simple3DShape> extends StringID implements CelestialBody
{
   private CelestialBodyID  bodyID;
   private String           sourceID;
   private double           mu;
   private S                shape;
   private CelestialBodyTransform transform;

   /**
    * Leaves shape, mu and transform null or zero, so init must follow before any getter or
    * getSurfaceVelocity is used.
    */
   protected CelestialBodyBase(CelestialBodyID bodyID, String sourceID)
   {
      super(bodyID.name());

      this.bodyID   = bodyID;
      this.sourceID = sourceID;   
   }
   
   public CelestialBodyBase(CelestialBodyID bodyID, String sourceID, S shape, double mu, CelestialBodyTransform transform)
   {
      this(bodyID,sourceID);
      init(shape,mu,transform);
   }
   
   protected void init(S shape, double mu, CelestialBodyTransform bodyTransform)
   {  
      this.shape = shape;
      this.mu    = mu;
      
      this.transform = bodyTransform;
   }
   
   /**
    * Copies the string ID, source ID, shape, mu and transform from body; the bodyID field keeps
    * its current value.
    */
   protected void init(CelestialBodyBase<S> body)
   {
      setStringID(body.getBodyID().name());
      sourceID = body.getSourceID();
      init(body.getShape(),body.mu(),body.getBodyTransform());
   }

   public CelestialBodyID getBodyID()
   {
      return(bodyID); 
   }

   public S getShape()
   {
      return(shape);
   }

   public double mu()
   {
      return(mu);
   }

   public CelestialBodyTransform getBodyTransform()
   {
      return(transform); 
   }

   public String getSourceID()
   {
      return sourceID;
   }
   
   public VecXYZ getSurfaceVelocity(VecXYZ surface, VecXYZ velocity)
   {
      return getSurfaceVelocity(transform, surface, velocity);
   } 

   public double getBodyRadius()
   {
      return(getShape().getRadius());
   }
   
   
   /**
    * Speed is the distance from the z spin axis times the mean rotation rate, and the direction is
    * UZ cross surface, normalised. Example: surface (6378,0,0) gives speed 6378 times the rate
    * along +y. The result is written into velocity, which is also returned.
    */
   public static VecXYZ getSurfaceVelocity(CelestialBodyTransform transform, VecXYZ surface, VecXYZ velocity)
   {
      double speed = Math.hypot(surface.x,surface.y)*transform.getMeanRotationRate();
      velocity.setToCross(VecXYZ.UZ, surface);
      velocity.norm().scale(speed);
      return(velocity);
   }
   
   /**
    * zn points from the surface point to the origin, yn is zn cross UZ and xn completes a
    * right-handed triad. For a point on the z axis, zn cross UZ is the zero vector.
    */
   public static MatrixXYZ getBodyFix2Solar(VecXYZ surface)
   {
      VecXYZ zn = (VecXYZ.createNegate(surface).norm());
      VecXYZ yn = (VecXYZ.createCross(zn,VecXYZ.UZ).norm());
      VecXYZ xn = (VecXYZ.createCross(yn,zn));
      
      return(MatrixXYZ.create(xn, yn, zn));
   } 


}
