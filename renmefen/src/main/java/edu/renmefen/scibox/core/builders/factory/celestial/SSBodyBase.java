/*
 * Ties one central body to the Sun through a Sun-to-body state function and builds three derived
 * helpers from that trio: an orbit view, local time and solar eclipse geometry. Mu, radius, shape,
 * name and frame transform are forwarded to the wrapped CelestialBody. Surface calculations
 * combine the shape, the body-fixed-to-inertial matrix and the Sun-to-body position. All state is
 * set in init. The no-argument constructor leaves every field null until a subclass calls init.
 */
package edu.renmefen.scibox.core.builders.factory.celestial;

import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.frames.CelestialBodyID;
import edu.renmefen.scibox.core.definition.models.celestial.shape.Simple3DShape;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBody;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBodyTransform;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SolarEclipse;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Sun;
import edu.renmefen.scibox.core.services.celestial.solarEclipse.SolarEclipseBase;
import edu.renmefen.scibox.core.services.frames.LocalTime;
import edu.renmefen.scibox.core.services.frames.SolarBodyOrbit;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**********************************************************************
 * Solar System Body
 * Includes planets, asteroids, comets, satellites
 *    Based on (Sun)--(Body) System
 *    
 *    CBF = Central body fixed frame
 *    BCI = Body centric Inertial
 *    CBI = Central body inertial
 * 
 **********************************************************************/
public class SSBodyBase implements SSBody
{
    private CelestialBody body;
    private BodyStateFunction sunToBodyF;
    private LocalTime localTimeF;
    private SolarBodyOrbit sboF;
    private SolarEclipse solarEclipseF;
    private Sun sun;
    

    public SSBodyBase(Sun sun, CelestialBody body, BodyStateFunction sunToBodyF )
    {
        init( sun, body, sunToBodyF );
    }
    
    /**
     * Only the Sun, body and state function are taken from the other SSBody. The orbit, local time
     * and eclipse helpers are built anew rather than shared.
     */
    protected SSBodyBase(SSBody ssBody)
    {
        init(ssBody);
    }

    protected SSBodyBase()
    {
    }

    
    protected void init( SSBody ssBody )
    {
        init( ssBody.getSun(),
              ssBody.getBody(),
              ssBody.SunToBody() );
    }
    
    protected void init( Sun sun, CelestialBody body, BodyStateFunction sunToBodyF )
    {
        this.sun            = sun;
        this.body           = body;
        this.sunToBodyF     = sunToBodyF;
        // The three inputs are assigned before the helpers are created, so LocalTime, which
        // receives this, is built after sun, body and sunToBodyF are set. Calling init again
        // replaces every helper.
        sboF           = new SolarBodyOrbit( sunToBodyF );
        localTimeF     = new LocalTime( this  );
        solarEclipseF  = new SolarEclipseBase( sun, body, sunToBodyF );        
    }
    
////////////////////////////////////////////////////////////////////////////////
//  primary body id/mu/radius
////////////////////////////////////////////////////////////////////////////////

    @Override public double mu()
    {
        return body.mu();
    }

    @Override
    public CelestialBodyTransform getBodyTransform()
    {
        return body.getBodyTransform();
    }

    @Override
    public VecXYZ getSurfaceVelocity(VecXYZ position, VecXYZ rate)
    {
        return body.getSurfaceVelocity(position, rate);
    }

    @Override
    public double getBodyRadius()
    {
        return body.getBodyRadius();
    }

    @Override
    public String name()
    {
        return( body.name() );
    }

    @Override
    public FrameID getBaseInertialFrame()
    {
        // This uses the same transform that BCF2BCI returns, so the base inertial frame is
        // whatever that transform targets.
        return( body.getBodyTransform().getTargetFrame() );
    }
  
    @Override
    public CelestialBodyTransform BCF2BCI()
    {
        return( body.getBodyTransform() );
    }

    @Override
    public Sun getSun()
    {
        return sun;
    }

    @Override
    public CelestialBody getBody()
    {
        return body;
    }
    
    @Override
    public CelestialBodyID getBodyID()
    {
        return(body.getBodyID());
    }

    @Override
    public Simple3DShape getShape()
    {
        return body.getShape();
    }

////////////////////////////////////////////////////////////////////////////////
//  secondary functions
////////////////////////////////////////////////////////////////////////////////


    @Override
    public LocalTime localTime()
    {
        return( localTimeF );
    }

    @Override
    public SolarBodyOrbit solarBodyOrbit()
    {
        return sboF;
    }
    
    @Override
    public BodyStateFunction SunToBody()
    {
        return( sunToBodyF );
    }

    @Override
    public SolarEclipse solarEclipse()
    {
        return solarEclipseF;
    }

    @Override
    public double getSurfaceSolarIncident(double et, VecUTP vec)
    {
        // where is the surface point in bci
        VecXYZ surfxyz = getBody().getShape().getSurface(new VecUTP(vec), new VecXYZ()).MXV(BCF2BCI().getMatrixXYZ(et));
        // The Sun-to-body vector points away from the Sun, so π minus its separation from the
        // surface vector is the angle to the Sun's direction. A point facing the Sun gives a
        // separation of π and a result of 0. A point on the limb gives about π/2.
        return Math.PI - surfxyz.pitch(SunToBody().position().getValue(et));
    }

    @Override
    public double getCurvedDistance(SurfacePoint pt0, SurfacePoint pt1)
    {
        // get positions in body centric fixed
        VecXYZ pos0 = getBCFPosition( pt0 );
        // For a separation of 0.1 rad and radii 6370 and 6380, the result is 0.1 × 6375 = 637.5,
        // in the length unit of the positions. Averaging the two radii gives the same value
        // whichever point comes first.
        VecXYZ pos1 = getBCFPosition( pt1 );
        

        // checking the difference in angles for low distances remains a problem.
        double sep = pos1.pitch( pos0 );
        // Arc length is the separation angle times the mean radius of the two points.
        return( sep * 0.5 * ( pos0.R() + pos1.R() ) );
    }

    @Override
    public double getCurvedDistance(VecUTP pt0, VecUTP pt1)
    {
        // get positions in body centric fixed
        VecXYZ pos0 = getBCFPosition( pt0 );
        // Same arc formula as the SurfacePoint overload; only the input type used to look up the
        // positions differs.
        VecXYZ pos1 = getBCFPosition( pt1 );

        // checking the difference in angles for low distances remains a problem.
        double sep = pos1.pitch( pos0 );
        return( sep * 0.5 * ( pos0.R() + pos1.R() ) );
    }

}
