/*
 * Holds conic orbit elements as public fields, annotated with descriptions and units, and builds a
 * ConicOrbit about a given body from them. The create method derives eccentricity from the two
 * axes and passes every other element through, together with the body's ID and the target frame of
 * its BCF2BCI transform.
 */
package edu.renmefen.scibox.io.services.route;

import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.core.services.bodyState.SpacecraftIDBase;
import edu.renmefen.scibox.core.services.bodyState.orbiting.ConicOrbit;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.io.services.annotation.VarComment;
import edu.renmefen.si.io.services.annotation.VarFormatter;
import edu.renmefen.si.io.services.textIO.Unit;
import edu.renmefen.si.io.services.textIO.VarUnit;
import edu.renmefen.si.core.services.J2000.J2000;

public class ConicElement1 implements PublicFields
{
  /**
   * Wrapped in a SpacecraftIDBase to identify the orbiting object.
   */
  @VarComment("Route ID")
  public String routeID;

  @VarComment("Orbit Semi Major axis")
  @VarUnit(Unit.km)
  public double semiMajor;

  @VarComment("Orbit Semi Minor axis")
  @VarUnit(Unit.km)
  public double semiMinor;

  @VarComment("Orbit Inclination")
  @VarUnit(Unit.deg)
  public double inclination;

  /**
   * Serves both as the orbit's epoch and as the centre of its validity window.
   */
  @VarComment("Epoch")
  @VarFormatter(type = "UTC_CAL", attribute = "")
  public double epoch;

  @VarComment("Mean Longitude at epoch")
  @VarUnit(Unit.deg)
  public double meanLongitude;

  @VarComment("Mean motion (deg/s)")
  @VarUnit(Unit.deg)
  public double meanMontion;

  @VarComment("Right ascension of acsending node")
  @VarUnit(Unit.deg)
  public double rightAscension;

  @VarComment("Longitude of Periapse")
  @VarUnit(Unit.deg)
  public double longitudeOfPeriapse;

  /**
   * Builds a new orbit on each call from the current field values, with no unit conversion here.
   */
  public ConicOrbit create(SSBody body)
  {
    // The orbit is valid for one Julian year either side of the epoch.
    TWindow twindow = new TWindow(epoch - J2000.JYEARSEC, epoch + J2000.JYEARSEC);

    // Eccentricity comes from the axis ratio, e.g. 10000 and 8000 give sqrt(1 - 0.64) = 0.6. A
    // minor axis longer than the major gives NaN.
    double d = semiMinor / semiMajor;
    // Equal axes give 0, a circular orbit.
    double eccentricity = Math.sqrt(1 - d * d);

    // The arguments follow ConicOrbit's constructor order, so reordering them would silently swap
    // elements.
    return new ConicOrbit(body.getBodyID(), new SpacecraftIDBase(routeID), body.BCF2BCI().getTargetFrame(), "Ideal",
      twindow, semiMajor, eccentricity, inclination, rightAscension, longitudeOfPeriapse, meanLongitude, epoch,
      meanMontion);
  }
}
