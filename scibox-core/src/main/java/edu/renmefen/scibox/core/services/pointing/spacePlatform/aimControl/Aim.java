/*
 * Declares a named direction that varies with time. getXYZ(t) gives the direction vector for time
 * t.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl;

import edu.renmefen.si.core.definition.NamedID;
import edu.renmefen.si.core.services.function.timeFunction.Versor;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * Aim from spacecraft to celestial body
 *
 */
public interface Aim extends Versor, NamedID
{
    public VecXYZ getXYZ(double t);
}
