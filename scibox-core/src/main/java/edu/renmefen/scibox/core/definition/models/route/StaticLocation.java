package edu.renmefen.scibox.core.definition.models.route;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public interface StaticLocation extends TerrestrialRoute
{
  public SurfacePoint getSurfacePoint();
  public VecXYZ getSurfaceNormal(); //in hcs
  public VecXYZ getBCFPosition(); //can be above 0 radius height
  public VecXYZ getHCSDirection(SurfacePoint sp); //direction in HCS
}
