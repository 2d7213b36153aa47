/*
 * Gives, for time t, the unit normal to the orbit plane as the cross product of an ephemeris
 * position and velocity.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * Unit vector along the RTN normal axis (position cross velocity)
 *
 */
public class RTNZAxisAim extends AimBase
{
	BodyStateFunction eph;
	BodyState state;
    VecXYZ zn;
	
	public RTNZAxisAim(String name, BodyStateFunction eph)
	{
		super(name);
		this.eph = eph;
		this.state = new BodyState();
		this.zn = new VecXYZ();
	}
	
	@Override
    public VecXYZ getXYZ(double t)
	{
		state = eph.getBodyState(t, state);
		state.position.norm(); // R
		state.velocity.norm(); // T
		// The cross product of two unit vectors has length equal to the sine of the angle between
		// them, so it is normalized again.
		zn.setToCross(state.position, state.velocity).norm(); // N
		// zn and state are reused, so each call overwrites the previous result.
		return zn;		
	}
}
