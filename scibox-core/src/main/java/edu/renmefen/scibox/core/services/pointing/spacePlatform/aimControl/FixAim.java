package edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl;

import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * Aim from spacecraft to body fixed direction
 *
 */
public interface FixAim extends Aim
{
    /**
     * Time-independent direction, so it needs no time argument.
     */
    public VecXYZ getXYZ();
}
