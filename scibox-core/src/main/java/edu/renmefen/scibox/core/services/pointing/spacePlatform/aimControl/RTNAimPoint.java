package edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl;

import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.services.frames.SolarBodyOrbit;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * Spherical aim to point at fixed RTN frame direction
 *
 */
public class RTNAimPoint  extends FramedAimPoint
{
	/**
	 * @param sunToBody OrbitalFrame - is in sun's polar coordinates (x,y,z -> r,theta,phi)
	 * @param vRTN - vector in RTN reference frame
	 */
    public RTNAimPoint(BodyStateFunction sunToBody, VecXYZ vRTN)
    {
        // Every instance gets the fixed name "RTNFrame", whatever sunToBody or vRTN are.
        super("RTNFrame", new SolarBodyOrbit(sunToBody), vRTN);
    }
}
