/*
 * Holds the parameters of a side-looking radar swath and turns them into a SARModel. createModel
 * computes the two wedge fields of view and the off-nadir range once. It then returns an anonymous
 * model that hands back those precomputed objects. The same model reads the name, squint angle and
 * side flags from this spec on each call, so later edits to the spec reach only those getters.
 */
package edu.renmefen.scibox.io.services.payloadModel.sar;

import edu.renmefen.scibox.core.services.fov.FieldOfView;
import edu.renmefen.scibox.core.services.fov.WedgeFOV;
import edu.renmefen.scibox.core.services.payloadModel.SARModel;
import edu.renmefen.scibox.io.services.payloadModel.CustomPayloadSpec;
import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.io.services.annotation.VarFormat;
import edu.renmefen.si.io.services.pubField.PublicStringID;
import edu.renmefen.si.io.services.textIO.Unit;
import edu.renmefen.si.io.services.textIO.VarUnit;

public class SimpleSARModelSpec extends PublicStringID implements CustomPayloadSpec
{
  @VarFormat("%6.2f")
  @VarUnit(Unit.deg)
  public double squintAngle;

  @VarFormat("%6.2f")
  @VarUnit(Unit.deg)
  public double azWidth;

  @VarFormat("%6.2f")
  @VarUnit(Unit.deg)
  public double offNadirLow;

  @VarFormat("%6.2f")
  @VarUnit(Unit.deg)
  public double offNadirHigh;

  public boolean leftSide;
  public boolean rightSide;

  public SimpleSARModelSpec()
  {
    super();
  }

  public SimpleSARModelSpec(String name, double squintAngle, double azWidth, double offNadirLow, double offNadirHigh,
    boolean leftSide, boolean rightSide)
  {
    super(name);

    this.squintAngle = squintAngle;
    this.azWidth = azWidth;
    this.offNadirLow = offNadirLow;
    this.offNadirHigh = offNadirHigh;
    this.leftSide = leftSide;
    this.rightSide = rightSide;
  }

  @Override
  public SARModel createModel()
  {
    // The right wedge starts at squintAngle and spans pi minus twice the squint, and its last two
    // bounds are pi/2 minus the high and low off-nadir angles. With squint 0.1 it covers 0.1 to pi
    // minus 0.1.
    WedgeFOV right = new WedgeFOV(
      squintAngle,
      Math.PI - 2 * (squintAngle),
      Math.PI / 2 - offNadirHigh,
      Math.PI / 2 - offNadirLow);
    // The left wedge mirrors the right one. With squint 0.1 it runs from minus (pi minus 0.1) to
    // minus 0.1, so the pair leaves a gap of twice the squint around 0 and around pi.
    WedgeFOV left = new WedgeFOV(
      -(Math.PI - (squintAngle)),
      Math.PI - 2 * (squintAngle),
      Math.PI / 2 - offNadirHigh,
      Math.PI / 2 - offNadirLow);
    // Both wedges are included whatever leftSide and rightSide hold, and getSwathFOV returns this
    // same array on every call.
    final FieldOfView[] fovs = { left, right };
    final Range2D offNadir = new Range2D(offNadirLow, offNadirHigh);
    return new SARModel()
    {
      @Override
      public String modelType()
      {
        return SimpleSARModelSpec.class.getSimpleName();
      }

      @Override
      public String name()
      {
        return nameID;
      }

      @Override
      public double squintAngle()
      {
        return squintAngle;
      }

      @Override
      public Range2D offNadirRange()
      {
        return offNadir;
      }

      @Override
      public boolean leftSide()
      {
        return leftSide;
      }

      @Override
      public boolean rightSide()
      {
        return rightSide;
      }

      @Override
      public FieldOfView[] getSwathFOV()
      {
        return fovs;
      }
    };
  }

}
