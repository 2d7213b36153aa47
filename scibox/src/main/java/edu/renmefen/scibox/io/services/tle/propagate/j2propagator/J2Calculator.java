/*
 * Adapts KeplerianJ2Propagator to the BodyState and PropagationCalculator interfaces. Every
 * constructor ends in the elements-based one, which builds the propagator once and derives the
 * mean period and a WGS-84-based semi-major axis from the initial elements. getBodyState asks the
 * propagator for elements at the requested time, turns them into a J2000 position and velocity,
 * and writes them into the caller's BodyState. Inclination and eccentricity are read from the
 * initial elements, not from any propagated set.
 */
package edu.renmefen.scibox.io.services.tle.propagate.j2propagator;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.frames.EME2000;
import edu.renmefen.scibox.core.definition.frames.PlanetID;
import edu.renmefen.scibox.core.services.bodyState.BodyStateFunctionBase;
import edu.renmefen.scibox.core.services.bodyState.SpacecraftIDBase;
import edu.renmefen.scibox.core.services.bodyState.orbiting.OrbitingEphemeris;
import edu.renmefen.scibox.io.services.tle.TLE;
import edu.renmefen.scibox.io.services.tle.propagate.J2Parameters;
import edu.renmefen.scibox.io.services.tle.propagate.PropagationCalculator;
import edu.renmefen.scibox.io.services.tle.propagate.PropagationSource;
import edu.renmefen.scibox.io.services.tle.propagate.orbit.KeplerianElements;
import edu.renmefen.scibox.io.services.tle.propagate.orbit.KeplerianUtils;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate.SatelliteState;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate2.SGP4Unit;
import edu.renmefen.si.core.services.J2000.J2000;

public class J2Calculator extends BodyStateFunctionBase implements PropagationCalculator, OrbitingEphemeris
{
    private KeplerianJ2Propagator  prop = null;
    private int                    satID;
    private double                 meanPeriod;
    private double                 ao;

    /**
     * Satellite calculator using elements.
     *
     * @param name       satellite name
     * @param satid      satellite number
     * @param elements   initial Keplerian elements
     * @param params     J2 parameters
     * @param relTol     relative tolerance of the integrator
     * @param absTol     absolute tolerance of the integrator
     */
    public J2Calculator( String name, int satid, KeplerianElements elements, J2Parameters params, double relTol, double absTol )
    {
        // The base always records Earth as the central body and EME2000 as the frame; the
        // J2Parameters reach only the propagator.
        super( PlanetID.Earth, new SpacecraftIDBase( name ), EME2000.ID, "J2" );

        satID = satid;

        prop = new KeplerianJ2Propagator( elements, params, relTol, absTol );

        double a          = elements.getSemiMajorAxis();
        // J2000.DAY is divided by the period 2π·sqrt(a³/μ), with a in the same length unit as μ,
        // so meanPeriod below equals that period exactly. Example: Earth μ with a = 7000 gives
        // about 5828 time units per orbit.
        double meanMotion = J2000.DAY / ( 2.0 * Math.PI * Math.pow( a * a * a / elements.getMu(), 0.5 ) );
        elements.getInclination();
        double no         = meanMotion / 229.1831180523293;
        meanPeriod = J2000.DAY / meanMotion;

        SGP4Unit.GravConstants gvc = SGP4Unit.getgravconst( SGP4Unit.GravConstType.wgs84 );

        // ao is derived from the mean motion through the WGS-84 xke constant, not taken from
        // elements.getSemiMajorAxis(), and getSemiMajorAxis returns this value.
        this.ao = Math.pow( gvc.xke / no, 2.0 / 3.0 );
    }

    public J2Calculator( String name, int satid, SatelliteState state, double time, J2Parameters params, double relTol, double absTol )
    {
        // The state is turned into elements using the μ of params, so the same body's μ drives
        // both the conversion and the propagation.
        this( name, satid, new KeplerianElements( state, time, params.getMu() ), params, relTol, absTol );
    }

    /**
     * Satellite calculator using TLE object
     * @param tle             TLE object
     */
    public J2Calculator( String name, int satid, TLE tle, J2Parameters params, double relTol, double absTol )
    {
        this( name, satid, new KeplerianElements( tle ), params, relTol, absTol );
    }

    /**
     * @return the initial keplerian elements
     */
    public KeplerianElements getKeplerianElements()
    {
        return prop.getInitialElements();
    }

    /**
     * Gets propagated state for given time
     * @param time the time
     */
    @Override
    public BodyState getBodyState( double time, BodyState state )
    {
        // Each call integrates from the initial epoch to time. The cost grows with the distance
        // from the epoch, and no call depends on an earlier one.
        KeplerianElements orbit = prop.propagate( time );

        SatelliteState satState = KeplerianUtils.getStateJ2000( orbit );

        double[] pos = satState.getPosition();
        double[] vel = satState.getVelocity();

        // The caller's state is filled in place and returned, so its position and velocity objects
        // must already exist.
        state.position.set( pos[0], pos[1], pos[2] );
        state.velocity.set( vel[0], vel[1], vel[2] );

        return state;
    }

    @Override
    public String getSatelliteName()
    {
        return ( getTargetID().name() );
    }

    @Override
    public int getSatelliteNumber()
    {
        return ( this.satID );
    }

    @Override
    public PropagationSource getPropagationType()
    {
        return PropagationSource.KeplerianElements;
    }

    public double getMeanOrbitalPeriod()
    {
        return meanPeriod;
    }

    public double getSemiMajorAxis()
    {
        return ao;
    }

    public double getInclination()
    {
        // Reads the initial elements, so the value does not reflect J2 drift at later times.
        return getKeplerianElements().getInclination();
    }

    public double getEccentricity()
    {
        return getKeplerianElements().getEccentricity();
    }
}
