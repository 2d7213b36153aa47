/*
 * Holds editable parameters for a simple electro-optical sensor: pixel field of view, full field
 * of view and a solar incidence limit. It turns them into an EOModel on demand. createModel builds
 * a CircularFOV once from fov, while the other accessors read the spec's fields each time they are
 * called.
 */
package edu.renmefen.scibox.io.services.payloadModel.eo;

import edu.renmefen.scibox.core.services.fov.CircularFOV;
import edu.renmefen.scibox.core.services.fov.FieldOfView;
import edu.renmefen.scibox.core.services.payloadModel.EOModel;
import edu.renmefen.scibox.io.services.payloadModel.CustomPayloadSpec;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.io.services.annotation.VarFormat;
import edu.renmefen.si.io.services.annotation.VarTitle;
import edu.renmefen.si.io.services.pubField.PublicStringID;
import edu.renmefen.si.io.services.textIO.Unit;
import edu.renmefen.si.io.services.textIO.VarUnit;

public class SimpleEOModelSpec extends PublicStringID implements PublicFields, CustomPayloadSpec {
    @VarTitle("pixel fov")
    @VarFormat("%6.2f")
    @VarUnit(Unit.deg)
    public double ifov = Math.toRadians(1) / 1024;

    @VarTitle("Full width field of View")
    @VarFormat("%6.2f")
    @VarUnit(Unit.deg)
    public double fov = Math.toRadians(60);

    @VarTitle("Max Solar Incident Angle")
    @VarFormat("%6.2f")
    @VarUnit(Unit.deg)
    public double maxSolarIncidentAngle = Math.PI;

    public SimpleEOModelSpec() {
    }

    public SimpleEOModelSpec(String name, double ifov, double fog, double maxSolarIncidentAngle) {
        super(name);
        this.ifov = ifov;
        this.fov = fog;
        this.maxSolarIncidentAngle = maxSolarIncidentAngle;
    }

    @Override
    public EOModel createModel() {
        // The FOV is fixed when the model is created, so later changes to fov do not reach an
        // existing model. The anonymous class reads ifov, the name and maxSolarIncidentAngle live
        // from this spec.
        final FieldOfView foView = new CircularFOV(fov);
        return new EOModel() {
            @Override
            public String modelType() {
                return SimpleEOModelSpec.class.getSimpleName();
            }

            @Override
            public String name() {
                return nameID;
            }

            @Override
            public double getIFOV() {
                return ifov;
            }

            @Override
            public FieldOfView getFOV() {
                return foView;
            }

            @Override
            public double getMaxSolarIncidentAngle() {
                return maxSolarIncidentAngle;
            }
        };
    }
}
