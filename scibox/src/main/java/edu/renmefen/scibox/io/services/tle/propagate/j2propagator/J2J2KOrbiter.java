package edu.renmefen.scibox.io.services.tle.propagate.j2propagator;

import edu.renmefen.scibox.core.builders.factory.route.space.SpaceOrbitBase;
import edu.renmefen.scibox.core.definition.frames.EME2000;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.core.services.bodyState.orbiting.OrbitingEphemeris;
import edu.renmefen.scibox.io.services.tle.propagate.J2Parameters;
import edu.renmefen.scibox.io.services.tle.propagate.orbit.KeplerianElements;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.collection.dict.NamedIDDictionary;
import edu.renmefen.si.io.services.ascii.AsciiFileOutputStream;
import edu.renmefen.si.io.services.ascii.AsciiFileReader;
import edu.renmefen.si.io.services.csv.CSVLine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Collection;

/**
 * The Class J2J2KOrbiter.
 */
public class J2J2KOrbiter extends SpaceOrbitBase implements Serializable {

  private static final long serialVersionUID = 2865453857918737003L;
  private KeplerianElements ke;

  /**
   * Instantiates a new j2 j2 k orbiter.
   *
   * @param earth          the earth
   * @param name           the name
   * @param ke             the ke
   * @param j2Params       the j 2 params
   * @param relTol         the rel tol
   * @param absTol         the abs tol
   */
  public J2J2KOrbiter( Planet earth, String name, KeplerianElements ke, J2Parameters j2Params, double relTol, double absTol ) {
    // The state function always works in EME2000 and is given the same element object this orbiter
    // keeps.
    super( earth, new J2OrbitingStateFunction( name, ke, EME2000.ID, j2Params, relTol, absTol ) );
    this.ke = ke;
  }

  /**
   * Copy construcor.
   *
   * @param orbiter the orbiter
   */
  protected J2J2KOrbiter( J2J2KOrbiter orbiter ) {
    // Passes on the other orbiter's state function and element object, not new ones.
    super( (Planet) orbiter.getSSBody(), orbiter.bodyState() );
    ke = orbiter.getKE();
  }

  /**
   * Body state.
   *
   * @return the orbiting ephemeris
   */
  @Override
  public OrbitingEphemeris bodyState() {
    return (OrbitingEphemeris) super.bodyState();
  }

  /**
   * Gets the ke.
   *
   * @return ke of propagator
   */
  public KeplerianElements getKE() {
    return ke;
  }

  /**
   * Saves list of orbiters
   *
   * @param list            - the list
   * @param file            - destination
   * @throws IOException             Signals that an I/O exception has occurred.
   */
  public static void write( Collection<J2J2KOrbiter> list, File file ) throws IOException {
    // Writes two lines per orbiter, the name and then the CSV elements, which is the layout create
    // reads back.
    try (AsciiFileOutputStream out = new AsciiFileOutputStream( file )) {

      for (J2J2KOrbiter sv : list) {
        out.println( sv.name() );
        out.println( sv.getKE().toCSVString() );
      }
      out.close();
    }
  }

  /**
   * Create
   * 
   * @param ins stream holding name lines each followed by a line of elements
   * @return the named id dictionary of orbiters
   * @throws BuildException
   */
  public static NamedIDDictionary<J2J2KOrbiter> create( Planet earth, InputStream ins, J2Parameters j2Params, double relTol, double absTol )
  throws BuildException {
    try (AsciiFileReader in = new AsciiFileReader( ins )) {
      NamedIDDictionary<J2J2KOrbiter> list = new NamedIDDictionary<>();

      // An empty stream gives an empty dictionary.
      String name = in.readLine();
      while (name != null) {

        // A line of 60 or more characters is not taken as a name; it is skipped on its own and no
        // elements line is read for it.
        if (name.length() < 60) {
          String elements = in.readLine();
          CSVLine elList = new CSVLine( elements );

          // The name is trimmed, and the elements are parsed with the mu from j2Params.
          J2J2KOrbiter sv = new J2J2KOrbiter( earth, name.trim(), new KeplerianElements( elList, j2Params.getMu() ), j2Params, relTol, absTol );
          list.addItem( sv );
        }
        name = in.readLine();
      }
      in.close();
      return list;
    } catch (IOException | BuildException er) {
      // Read failures and parse failures both surface as one BuildException that wraps the cause.
      throw new BuildException( "Error creating orbiters", er );
    }
  }

  /**
   * Create.
   *
   * @param file            the file
   * @return the named id dictionary
   * @throws BuildException         
   * @throws FileNotFoundException          the file not found exception
   * @throws IOException             Signals that an I/O exception has occurred.
   */
  public static NamedIDDictionary<J2J2KOrbiter> create( Planet earth, File file, J2Parameters j2Params, double relTol, double absTol )
  throws BuildException, FileNotFoundException, IOException {
    try (FileInputStream in = new FileInputStream( file )) {
      return create( earth, in, j2Params, relTol, absTol );
    }
  }
}
