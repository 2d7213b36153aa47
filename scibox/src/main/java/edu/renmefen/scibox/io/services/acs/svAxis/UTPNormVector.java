/*
 * Describes an axis by azimuth and elevation fields and turns them into a Cartesian vector through
 * VecUTP each time createVector is called.
 */
package edu.renmefen.scibox.io.services.acs.svAxis;

import edu.renmefen.scibox.io.services.acs.NormVector;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.si.io.services.annotation.VarTitle;
import edu.renmefen.si.io.services.textIO.Unit;
import edu.renmefen.si.io.services.textIO.VarUnit;

public class UTPNormVector implements NormVector, PublicFields
{
    @VarTitle("Azimuth")
    @VarUnit(Unit.deg)
    public double azimuth = 0.0;
    @VarTitle("Elevation")
    @VarUnit(Unit.deg)
    public double elevation = Math.toRadians(90.0);

    @Override
    public VecXYZ createVector()
    {
        // Both fields are handed to VecUTP as stored, with no unit conversion in this method.
        return new VecUTP(azimuth,elevation).createXYZ();
    }
}
