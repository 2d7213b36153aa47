/*
 * Aims at a point on the central body's surface given by altitude, longitude and latitude.
 * createFunc builds a static point on the trajectory's body from these fields. It subtracts the
 * spacecraft position from that point's inertial position, and the created function normalizes the
 * difference at each time. The fields are read only in createFunc, so a change to them takes
 * effect only in a newly created function.
 */
package edu.renmefen.scibox.io.services.acs.svAim;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.StaticPoint;
import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.scibox.io.services.acs.SVAim;
import edu.renmefen.scibox.io.services.acs.SVAimSpec;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.si.io.services.annotation.VarFormat;
import edu.renmefen.si.io.services.annotation.VarTitle;
import edu.renmefen.si.io.services.textIO.Unit;
import edu.renmefen.si.io.services.textIO.VarUnit;

public class SVAimSurfacePoint implements SVAimSpec   
{
  @VarTitle("Altitude (km)")
  public double h = 0;
  
  @VarTitle("Longitude")
  @VarFormat("%9.4f")
  @VarUnit(Unit.deg)
  public double longitude = Math.toRadians(-76.8972); 

  @VarTitle("Latitude")
  @VarFormat("%8.4f")
  @VarUnit(Unit.deg)
  public double latitude = Math.toRadians(39.1653);
  
  public SVAimSurfacePoint()
  { 
  }
  
  /**
   * phi is copied as longitude and theta as latitude, the same order in which createFunc passes
   * them back to VecUTP.
   */
  public SVAimSurfacePoint(SurfacePoint surface)
  {
    this.h = surface.h;
    this.longitude = surface.phi();
    this.latitude = surface.theta();
  }

  @Override
  public SVAim createFunc(SpaceTrajectory sv)
  {
    
    StaticPoint pt = new StaticPoint(sv.getSSBody(), new SurfacePoint(h, new VecUTP(longitude, latitude)));
    // vector from the spacecraft to the surface point
    final VecXYZFunction look = pt.bciPosition().createSubTract(sv.bodyState().position());
    return new SVAimBase<SVAimSurfacePoint>(this, sv)  
    { 
      @Override
      public VecXYZ getXYZ(double t, VecXYZ v)
      {  return look.getValue(t, v).norm(); 
      }
    };
  } 
}
