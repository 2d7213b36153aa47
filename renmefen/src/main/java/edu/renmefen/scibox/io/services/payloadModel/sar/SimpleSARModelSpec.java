/*
 * Holds the geometry of a simple side-looking SAR (squint, azimuth width, off-nadir limits and
 * side flags) and builds a SARModel from it. createModel computes two mirrored WedgeFOV swaths and
 * an off-nadir Range2D once, while the other accessors read the spec's fields live.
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

public class SimpleSARModelSpec extends PublicStringID implements CustomPayloadSpec {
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

    public SimpleSARModelSpec() {
    }

    public SimpleSARModelSpec(String name, double squintAngle, double azWidth, double offNadirLow,
        double offNadirHigh, boolean leftSide, boolean rightSide) {
        super(name);
        this.squintAngle = squintAngle;
        this.azWidth = azWidth;
        this.offNadirLow  = offNadirLow;
        this.offNadirHigh = offNadirHigh;
        this.leftSide = leftSide;
        this.rightSide = rightSide;
    }

    @Override
    public SARModel createModel() {
        // The right wedge starts at squintAngle and spans pi minus twice the squint. The off-nadir
        // limits become pi/2 minus each bound, high first. With squint 0.1 and off-nadir 0.3 to
        // 0.8, the wedge runs from 0.1 to about 3.04 and the pair is about 0.77 and 1.27.
        WedgeFOV right = new WedgeFOV(squintAngle, Math.PI-2*squintAngle, Math.PI/2 - offNadirHigh, Math.PI/2 - offNadirLow);
        // The left wedge starts at minus (pi - squint) with the same span, mirroring the right
        // one. For squint 0.1 it runs from about -3.04 to -0.1.
        WedgeFOV left = new WedgeFOV(-(Math.PI-squintAngle), Math.PI-2*squintAngle, Math.PI/2 - offNadirHigh, Math.PI/2 - offNadirLow);
        final WedgeFOV[] fovs = new WedgeFOV[] {left, right};
        final Range2D offNadir = new Range2D(offNadirLow, offNadirHigh);
        return new SARModel() {

            @Override
            public String modelType() {
                return SimpleSARModelSpec.class.getSimpleName();
            }

            @Override
            public String name() {
                return nameID;
            }

            @Override
            public double squintAngle() {
                return squintAngle;
            }

            @Override
            public Range2D offNadirRange() {
                return offNadir;
            }

            @Override
            public boolean leftSide() {
                return leftSide;
            }

            @Override
            public boolean rightSide() {
                return rightSide;
            }

            @Override
            public FieldOfView[] getSwathFOV() {
                // Both wedges are returned whatever leftSide and rightSide say, and the same array
                // object is handed out on every call.
                return fovs;
            }

        };
    }
}
