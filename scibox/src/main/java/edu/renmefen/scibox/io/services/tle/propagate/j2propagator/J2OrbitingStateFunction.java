package edu.renmefen.scibox.io.services.tle.propagate.j2propagator;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.frames.EME2000;
import edu.renmefen.scibox.core.definition.frames.PlanetID;
import edu.renmefen.scibox.core.definition.frames.TEME;
import edu.renmefen.scibox.core.services.bodyState.BodyStateFunctionBase;
import edu.renmefen.scibox.core.services.bodyState.SpacecraftIDBase;
import edu.renmefen.scibox.io.services.tle.propagate.J2Parameters;
import edu.renmefen.scibox.io.services.tle.propagate.orbit.KeplerianElements;
import edu.renmefen.scibox.io.services.tle.propagate.orbit.KeplerianUtils;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate.SatelliteState;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate2.SGP4Unit;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.si.io.services.ascii.AsciiFileReader;
import edu.renmefen.si.io.services.csv.CSVLine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Vector;
import edu.renmefen.si.core.services.J2000.J2000;

/**
 * The Class J2OrbitingStateFunction.
 */
public class J2OrbitingStateFunction extends BodyStateFunctionBase implements KEOrbitingEphemeris {
  
  
  private KeplerianJ2Propagator j2Prop = null;
  private double                meanPeriod;
  private double                a0;
  private double                epoch;
  private KeplerianElements     ke;
  
  /**
   * Satellite calculator using elements.
   *
   * @param name the satellite name
   * @param ke the ke
   * @param frame the frame
   * @param j2 the j2
   * @param relTol the relative tolerance of the integrator
   * @param absTol the absolute tolerance of the integrator
   */
  public J2OrbitingStateFunction( String name, KeplerianElements ke, FrameID frame, J2Parameters j2, double relTol, double absTol ) {
    // The central body is always Earth; the frame decides which output getBodyState gives.
    super( PlanetID.Earth, new SpacecraftIDBase( name ), frame, "J2" );

    this.ke = ke;
    
    SGP4Unit.GravConstants gvc = SGP4Unit.getgravconst( SGP4Unit.GravConstType.wgs84 );

    j2Prop = new KeplerianJ2Propagator( ke, j2, relTol, absTol );
    
    // The validity window set below is centred on this epoch.
    epoch = ke.getTime();
    double meanMotion = ke.getMeanMotion();
    
    double no = meanMotion / 229.1831180523293;
    // Mean motion is read as revolutions per day, so 15 gives a period of 5760 s.
    meanPeriod = J2000.DAY / meanMotion;

    // Derived only from mean motion and WGS-84 xke, so it does not depend on the J2Parameters
    // passed in.
    this.a0 = Math.pow( gvc.xke / no, 2.0 / 3.0 );
    
    // valid for ten Julian years (in seconds) on either side of the epoch
    super.setTWindow( new TWindow( epoch - 3.15576E08, epoch + 3.15576E08 ) );
  }
  
  public double getEpoch() {
    return ( epoch );
  }

  @Override
  public BodyState getBodyState( double time, BodyState state ) {
    // TEME is checked before EME2000. Any other frame yields a zero position and velocity rather
    // than an error.
    if (getFrameID().equals( TEME.ID )) {
      return (getTEMEState( time, state ));
    }
    
    if (getFrameID().equals( EME2000.ID )) {
      return (getJ2KBodyState( time, state ));
    }
    
    state.setTo( new VecXYZ(), new VecXYZ() );
    
    return (state);
  }
  
  /**
   * Gets the j2 k body state.
   *
   * @param time the time
   * @param state the state
   * @return the j2 k body state
   */
  public BodyState getJ2KBodyState( double time, BodyState state ) {
    // Integrates from the initial epoch on every call; nothing is kept between calls.
    KeplerianElements orbit = j2Prop.propagate( time );
    SatelliteState    satState = KeplerianUtils.getStateJ2000( orbit );

    double[] pos = satState.getPosition();
    double[] vel = satState.getVelocity();

    state.position.set( pos[0], pos[1], pos[2] );
    state.velocity.set( vel[0], vel[1], vel[2] );

    return state;
  }
  
  @Override
  public BodyState getTEMEState( double time, BodyState state ) {
    // Propagate the elements to the given time and convert to a TEME state
    KeplerianElements orbit     = j2Prop.propagate( time );
    SatelliteState    satState  = KeplerianUtils.getStateTEME( orbit );

    double[] pos = satState.getPosition();
    double[] vel = satState.getVelocity();

    state.position.set( pos[0], pos[1], pos[2] );
    state.velocity.set( vel[0], vel[1], vel[2] );

    return state;
  }
  
  /**
   * Returns the name stored in the elements, not the one passed to the constructor.
   */
  public String getSatelliteName() {
    return (  ke.getName());
  }
  
  public double getMeanOrbitalPeriod() {
    return meanPeriod;
  }
  
  public double getSemiMajorAxis() {
    return a0;
  }

  
  /**
   * Creates the.
   *
   * @param ins the ins
   * @param j2Param the j 2 param
   * @return the list
   * @throws BuildException 
   */
  public static List<J2OrbitingStateFunction> create( InputStream ins, J2Parameters j2Param, double relTol, double absTol ) throws BuildException {
    try (AsciiFileReader in = new AsciiFileReader( ins )) {
      Vector<J2OrbitingStateFunction> list = new Vector<>();

      String name = in.readLine();
      while (name != null) {
        // A line of 60 or more characters is skipped without reading an elements line for it.
        if (name.length() < 60) {
          String            line1   = in.readLine();
          // The name is used untrimmed here, unlike in J2J2KOrbiter.create, and every function is
          // built in EME2000.
          J2OrbitingStateFunction func = new J2OrbitingStateFunction( name, new KeplerianElements( new CSVLine( line1 ), j2Param.getMu() ), EME2000.ID, j2Param, relTol, absTol );
          list.add( func );
        }
        name = in.readLine();
      }
      in.close();
      return list;
    } catch (IOException | BuildException er) {
      // Read failures and parse failures are rethrown as one BuildException.
      throw new BuildException( "Error creating orbiters", er );
    }
  }

  /**
   * Creates the.
   *
   * @param file the file
   * @param j2Param the j 2 param
   * @return the list
   * @throws FileNotFoundException the file not found exception
   * @throws IOException Signals that an I/O exception has occurred.
   * @throws BuildException the build exception
   */
  public static List<J2OrbitingStateFunction> create( File file, J2Parameters j2Param, double relTol, double absTol ) throws FileNotFoundException, IOException, BuildException {
    try (FileInputStream in = new FileInputStream( file )) {
      return create( in, j2Param, relTol, absTol );
    }
  }
  
  @Override
  public KeplerianElements getKE() {
    return ke;
  }
  
  public double getInclination()
  {
    return ke.getInclination();
  }
  
  public double getEccentricity()
  {
    return ke.getEccentricity();
  }
}
