/*
 * Declares an aim: a named versor whose XYZ direction is asked for at a time value tet.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl;

import edu.renmefen.si.core.definition.NamedID;
import edu.renmefen.si.core.services.function.timeFunction.Versor;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public interface Aim extends Versor, NamedID
{
    @Override
    VecXYZ getXYZ(double tet);
}
