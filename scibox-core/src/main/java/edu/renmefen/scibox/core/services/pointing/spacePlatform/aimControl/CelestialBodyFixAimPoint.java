/*
 * Computes, for time t, the normalized vector from the position that bodyToSC returns toward a
 * fixed point on a celestial body. The surface point is stored in body-fixed coordinates and is
 * rotated into the inertial frame on each call with the body's transform. The bodyToSC position is
 * then subtracted. u, body2j and state are scratch buffers reused on every call, so a returned
 * vector is overwritten by the next call on the same instance.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBody;
import edu.renmefen.si.core.services.collection.vector.StringFunc;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * Spherical aim to point at celestial body in bodyFixed coordinates
 *
 */
public class CelestialBodyFixAimPoint extends AimBase
{
    /**
     * Result buffer that getXYZ hands back every time.
     */
    private VecXYZ u;
    /**
     * Rotation matrix refilled by getBodyFix2J on each call.
     */
    private MatrixXYZ body2j;
	private CelestialBody body;
	private BodyStateFunction bodyToSC;
    /**
     * Body-fixed surface point, held by reference, so later changes made by the caller alter
     * results, equals and hashCode.
     */
    VecXYZ surface;
    /**
     * Scratch state passed to getBodyState; only its position is used.
     */
    BodyState state = new BodyState();
	
	public CelestialBodyFixAimPoint(String name, CelestialBody body, BodyStateFunction bodyToSC, VecXYZ surface)
	{
		super(name);
        this.body = body;	
        this.surface = surface;
        this.bodyToSC = bodyToSC;
        this.u = new VecXYZ();
        this.body2j = MatrixXYZ.create();
	}
	
    /**
     * The copy shares the same body, bodyToSC and surface objects but gets new u, body2j and state
     * buffers. It can therefore be evaluated without overwriting the original's result.
     */
    public CelestialBodyFixAimPoint(CelestialBodyFixAimPoint aim)
    {
        this(aim.name(), aim.body, aim.bodyToSC, aim.surface);
    }
	
	@Override
    public VecXYZ getXYZ(double t)
	{
		// Rotates the body-fixed surface point into J2000, then subtracts the bodyToSC position and
		// normalizes. With an identity rotation, surface (1,0,0) and position (10,0,0) give (-1,0,0).
		u.setToMXV(body.getBodyTransform().getBodyFix2J(t, body2j), surface);
		return u.subtract(bodyToSC.getBodyState(t, state).position).norm();		
	}
	
	@Override
    public StringFunc getStringFunc()
	{
		// Adds the surface coordinates after the name.
		return new StringFunc(name(), surface.x, surface.y, surface.z);		
	}

    /**
     * Mixes the superclass hash with body and surface only; bodyToSC is left out, which matches
     * equals.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + ((body == null) ? 0 : body.hashCode());
        result = prime * result + ((surface == null) ? 0 : surface.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        // Checks the superclass first, then requires the exact same class and equal body and
        // surface. bodyToSC is not compared, so aims at the same point from different state
        // functions are equal.
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        CelestialBodyFixAimPoint other = (CelestialBodyFixAimPoint) obj;
        if (body == null)
        {
            if (other.body != null)
                return false;
        }
        else if (!body.equals(other.body))
            return false;
        if (surface == null)
        {
            if (other.surface != null)
                return false;
        }
        else if (!surface.equals(other.surface))
            return false;
        return true;
    }
}
