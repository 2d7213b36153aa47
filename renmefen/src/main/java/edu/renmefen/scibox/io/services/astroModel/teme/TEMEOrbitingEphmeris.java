/*
 * Presents another body state function in the TEME frame. It keeps that function's center, target,
 * source and time window but reports TEME.ID as its frame. Each state is converted with the
 * transpose of the TEME-to-J2000 matrix at that time. Orbital elements come from the fixed
 * DE402Orbit Earth orbit, not from the wrapped function.
 */
package edu.renmefen.scibox.io.services.astroModel.teme;

import edu.renmefen.scibox.core.builders.factory.celestial.DE402Orbit;
import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.frames.TEME;
import edu.renmefen.scibox.core.services.bodyState.orbiting.KeplerianOrbit;
import edu.renmefen.scibox.core.services.bodyState.orbiting.OrbitingEphemerisBase;
import edu.renmefen.scibox.io.services.celestial.TEME2J2K;

class TEMEOrbitingEphmeris extends OrbitingEphemerisBase
{
	private BodyStateFunction eme;
	private TEME2J2K transform;
	private KeplerianOrbit orbit = DE402Orbit.Earth.getOrbit();
	
	public TEMEOrbitingEphmeris(BodyStateFunction eme, TEME2J2K transform)
	{
		super(eme.getCenterID(), eme.getTargetID(), TEME.ID, eme.getSource(), eme.getTWindow());
		this.eme = eme;
		this.transform = transform;
	}

	@Override
	public BodyState getBodyState(double et, BodyState buf)
	{
		eme.getBodyState(et, buf);
		// A rotation's transpose is its inverse, so this applies the J2000-to-TEME direction to
		// the state eme just wrote. It acts on buf in place, so it must follow the fill.
		buf.transformTranspose(transform.getMatrixXYZ(et));
		return buf;
	}

	@Override
	/** Returns the mean orbital period
	 * @return the mean orbital period
	 */
	public double getMeanOrbitalPeriod()
	{
		return orbit.getMeanOrbitalPeriod();
	}

	/** Returns the semi-major axis
	 * @return the semi-major axis
	 */
	@Override
	public double getSemiMajorAxis()
	{
		return orbit.getSemiMajorAxis();
	}

	@Override
	public double getInclination()
	{
		return orbit.getInclination();
	}

	/** Returns the eccentricity of the orbit
	 * @return the eccentricity of the orbit
	 */
	@Override
	public double getEccentricity()
	{
		return orbit.getEccentricity();
	}

}
