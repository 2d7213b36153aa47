/*
 * Declares a named axis fixed on the spacecraft body, given as a vector by getAxis.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl;

import edu.renmefen.si.core.definition.NamedID;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * Axis on the s/c body
 *
 */
public interface SCAxis extends NamedID
{
    public VecXYZ getAxis();
}
