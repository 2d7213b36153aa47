/*
 * Holds a simple electro-optical payload spec as public, annotated angle fields stored in radians.
 * createModel turns these fields into an EOModel. The model reads the spec's name, pixel field of
 * view and maximum solar incident angle at each call. Its full field of view, however, is fixed
 * when the model is built.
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

public class SimpleEOModelSpec extends PublicStringID implements PublicFields, CustomPayloadSpec
{
    //EO stuff
    @VarTitle("pixel fov")
    @VarFormat("%6.2f")
    @VarUnit(Unit.deg)
    public double ifov = Math.toRadians(1.0) / 1024.0;

    @VarTitle("Full width field of View")
    @VarFormat("%6.2f")
    @VarUnit(Unit.deg)
    public double fov = Math.toRadians(60.0);

    @VarTitle("Max Solar Incident Angle")
    @VarFormat("%6.2f")
    @VarUnit(Unit.deg)
    public double maxSolarIncidentAngle = Math.PI;

    public SimpleEOModelSpec()
    {

    }

    /**
     * The parameter named fog sets the fov field. All angles are taken as given, in radians.
     */
    public SimpleEOModelSpec(String name, double ifov, double fog, double maxSolarIncidentAngle)
    {
        super(name);
        this.ifov = ifov;
        this.fov = fog;
        this.maxSolarIncidentAngle = maxSolarIncidentAngle;
    }

    @Override
    public EOModel createModel()
    {
        // The circular field of view is built once from fov as it is at this call. Changing fov
        // later does not change a model that already exists, so a new model must be created.
        final FieldOfView foView = new CircularFOV(this.fov);
        return new EOModel()
        {
            @Override
            public String modelType()
            {
                return SimpleEOModelSpec.class.getSimpleName();
            }

            @Override
            public String name()
            {
                // The name, IFOV and solar angle getters read the enclosing spec's fields each
                // time they are called, so later edits to the spec show through in an existing
                // model.
                return SimpleEOModelSpec.this.nameID;
            }

            @Override
            public double getIFOV()
            {
                return ifov;
            }

            @Override
            public FieldOfView getFOV()
            {
                return foView;
            }

            @Override
            public double getMaxSolarIncidentAngle()
            {
                return maxSolarIncidentAngle;
            }
        };
    }
}
