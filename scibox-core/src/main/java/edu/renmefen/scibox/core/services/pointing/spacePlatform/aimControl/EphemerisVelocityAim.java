/*
 * Returns the normalized velocity from a BodyStateFunction at time t, so the aim follows the
 * direction of motion.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.si.core.definition.NamedID;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * Aim vector along the direction of the ephemeris velocity
 *
 */

public class EphemerisVelocityAim extends AimBase
{
	BodyStateFunction eph;
	BodyState state;
	
	/**
	 * Uses the given NamedID's name() as this aim's name.
	 */
	public EphemerisVelocityAim(NamedID id, BodyStateFunction eph)
	{
	    this(id.name(), eph);
	}
	
	public EphemerisVelocityAim(String name, BodyStateFunction eph)
	{
		super(name);
		this.eph = eph;
		this.state = new BodyState();
	}
	
	@Override
    public VecXYZ getXYZ(double t)
	{	    
		// The state buffer is reused on every call; position is fetched but ignored.
		return eph.getBodyState(t, state).velocity.norm();
	}
}
