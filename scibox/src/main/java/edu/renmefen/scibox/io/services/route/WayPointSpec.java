/*
 * Editable form of a WayPoint that holds its time, surface height and coordinate as public fields.
 * The constructors take these from a WayPoint, a SurfacePoint or raw values, and create builds a
 * new WayPoint from them.
 */
package edu.renmefen.scibox.io.services.route;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoint;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.io.services.annotation.VarFormatter;
import edu.renmefen.si.io.services.annotation.VarTitle;
import edu.renmefen.si.io.services.textIO.Unit;
import edu.renmefen.si.io.services.textIO.VarUnit;

public class WayPointSpec implements PublicFields
{
  @VarFormatter(type = "UTC_CAL", attribute = "")
  public double t;

  @VarTitle("Surface Height")
  @VarUnit(Unit.meter)
  public double h;

  @VarTitle("Coordinate")
  @VarUnit(Unit.deg)
  public VecUTP coord;

  /**
   * The VecUTP object itself is stored without a copy, so later changes to it show in this spec.
   */
  public WayPointSpec(WayPoint pt)
  {
    this.t = pt.getT0();
    h = pt.getCoord().h;
    coord = pt.getCoord().coord;
  }

  public WayPointSpec(double t, SurfacePoint surfacePoint)
  {
    this.t = t;
    this.h = surfacePoint.h;
    this.coord = surfacePoint.coord;
  }

  public WayPointSpec(double t, double height, VecUTP coord)
  {
    this.t=t;
    this.h=height;
    this.coord=coord;
  }
  
  /**
   * Leaves t and h at zero and coord null until the fields are filled in.
   */
  public WayPointSpec()
  {
  }
 
  public WayPoint create()
  {
    return new WayPoint(t, new SurfacePoint(h, coord));
  }

}
