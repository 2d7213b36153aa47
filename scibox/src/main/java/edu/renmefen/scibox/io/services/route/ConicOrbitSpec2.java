/*
 * Text-editable Keplerian orbit parameters that createSpaceOrbit turns into a ConicOrbit around a
 * given body, wrapped in a SpaceOrbitBase. The angles carry degree units, and epoch is exchanged
 * through the UTC_CAL formatter but stored as a double.
 */
package edu.renmefen.scibox.io.services.route;

import edu.renmefen.scibox.core.builders.factory.route.space.SpaceOrbitBase;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.scibox.core.services.bodyState.SpacecraftIDBase;
import edu.renmefen.scibox.core.services.bodyState.orbiting.ConicOrbit;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.io.services.annotation.VarComment;
import edu.renmefen.si.io.services.annotation.VarFormatter;
import edu.renmefen.si.io.services.textIO.Unit;
import edu.renmefen.si.io.services.textIO.VarUnit;
import edu.renmefen.si.core.services.J2000.J2000;

public class ConicOrbitSpec2 implements PublicFields
{
  @VarComment("Route ID")
  public String routeID;

  @VarComment("Orbit Eccentricity")
  public double eccentricity;

  @VarComment("Orbit Inclination")
  @VarUnit(Unit.deg)
  public double inclination;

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

  public SpaceOrbit createSpaceOrbit(SSBody body)
  {
    // The validity window runs from J2000.JYEARSEC before the epoch to the same span after it.
    TWindow twindow = new TWindow(epoch - J2000.JYEARSEC, epoch + J2000.JYEARSEC);

    // The semi-major axis is derived by the body from the mean motion, so this spec holds no field
    // for it.
    double semiMajor = body.semiMajorAxis(meanMontion);

    // The ConicOrbit arguments follow a different order than the fields: semi-major axis,
    // eccentricity, inclination, ascending node, periapse longitude, mean longitude, epoch, mean
    // motion. All are doubles, so swapping two compiles without error. The frame is the target of
    // the body's BCF-to-BCI transform.
    ConicOrbit orbit = new ConicOrbit(body.getBodyID(), new SpacecraftIDBase(routeID), body.BCF2BCI().getTargetFrame(),
      "Ideal",
      twindow, semiMajor, eccentricity, inclination, rightAscension, longitudeOfPeriapse, meanLongitude, epoch,
      meanMontion);
    return new SpaceOrbitBase( body,orbit);
  }
}
