/*
 * Describes a space SAR payload by squint angle, off-nadir range, which sides it covers, and swath
 * fields of view.
 */
package edu.renmefen.scibox.core.services.payload;

import edu.renmefen.scibox.core.definition.payload.SpacePayload;
import edu.renmefen.scibox.core.services.fov.FieldOfView;
import edu.renmefen.si.core.definition.Range2D;

public interface SpaceSAR extends SpacePayload
{
  double squintAngle();

  Range2D offNadirRange();

  boolean leftSide();

  boolean rightSide();

  FieldOfView[] getSwathFOV();

}
