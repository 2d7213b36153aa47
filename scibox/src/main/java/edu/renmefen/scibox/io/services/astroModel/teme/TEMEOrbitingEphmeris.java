/*
 * Supplies the Earth's heliocentric state in TEME by taking a state from an inertial ephemeris and
 * rotating it with a time-dependent TEME-to-J2000 transform. Its orbital element getters do not
 * use that ephemeris; they answer from the fixed DE402 Earth orbit instead.
 */
package edu.renmefen.scibox.io.services.astroModel.teme;

import edu.renmefen.scibox.core.builders.factory.celestial.DE402Orbit;
import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.frames.TEME;
import edu.renmefen.scibox.core.services.bodyState.orbiting.KeplerianOrbit;
import edu.renmefen.scibox.core.services.bodyState.orbiting.OrbitingEphemerisBase;
import edu.renmefen.scibox.io.services.celestial.TEME2J2K;

/** TEME Orbiting Ephemeris for Earth
 * <p>
 * Takes the state from the wrapped EME ephemeris and rotates it into TEME.
 *
 */
class TEMEOrbitingEphmeris extends OrbitingEphemerisBase
{
    private BodyStateFunction   eme;
    private TEME2J2K            transform;
    /**
     * Fixed DE402 Earth orbit; the element getters read this, so they do not change with the
     * wrapped ephemeris.
     */
    private KeplerianOrbit      orbit       = DE402Orbit.Earth.getOrbit();

    public TEMEOrbitingEphmeris(BodyStateFunction eme, TEME2J2K transform)
    {
        // Centre, target, source and time window are copied from the wrapped ephemeris once, at
        // construction.
        super(eme.getCenterID(), eme.getTargetID(), TEME.ID, eme.getSource(), eme.getTWindow());
        this.eme        = eme;
        this.transform  = transform;
    }
    
    @Override
    public BodyState getBodyState(double et, BodyState buf)
    {
        // The buffer must first hold the inertial state. The transpose of the TEME-to-J2000 matrix
        // at the same time then turns it into TEME in place.
        eme.getBodyState(et, buf);
        buf.transformTranspose(transform.getMatrixXYZ(et));
        return buf;
    }

    public double   getMeanOrbitalPeriod()      {return orbit.getMeanOrbitalPeriod();}

    public double   getSemiMajorAxis()          {return orbit.getSemiMajorAxis();}
    public double   getInclination()            {return orbit.getInclination();}

    public double   getEccentricity()           {return orbit.getEccentricity();}
}
