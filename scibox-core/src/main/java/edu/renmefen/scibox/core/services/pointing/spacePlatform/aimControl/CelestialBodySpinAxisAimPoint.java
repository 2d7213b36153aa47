/*
 * Gives, for time t, the body's Z axis in the inertial frame by rotating the unit Z vector with
 * the body's body-fixed-to-J2000 matrix.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl;

import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBody;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * Unit vector to point at celestial body spin axis in bodyFixed coordinates (defaults to Z)
 *
 */
public class CelestialBodySpinAxisAimPoint extends AimBase
{
    private VecXYZ u;
    private MatrixXYZ body2j;
	private CelestialBody body;
	
	public CelestialBodySpinAxisAimPoint(String name, CelestialBody body)
	{
		super(name);
        this.body = body;	
        this.u = new VecXYZ();
        this.body2j = MatrixXYZ.create();
	}
	
	@Override
	public VecXYZ getXYZ(double t)
	{
		// u and body2j are reused, so each call overwrites the vector returned by the previous
		// one.
		return u.setToMXV(body.getBodyTransform().getBodyFix2J(t, body2j), VecXYZ.UZ);		
	}
}
