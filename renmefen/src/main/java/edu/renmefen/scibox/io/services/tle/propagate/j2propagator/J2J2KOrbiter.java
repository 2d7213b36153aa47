/*
 * Builds Earth orbiters whose state comes from a J2OrbitingStateFunction in EME2000, and keeps the
 * initial Keplerian elements alongside for output. write stores each orbiter as a name line
 * followed by the CSV form of its elements. create reads that layout back into a
 * NamedIDDictionary, building one orbiter per pair with the given J2 parameters and tolerances.
 * Read and build failures are wrapped in a BuildException.
 */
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

public class J2J2KOrbiter extends SpaceOrbitBase implements Serializable
{

	private static final long serialVersionUID = 2865453857918737003L;

	private  KeplerianElements ke;
	
	
	
	  public J2J2KOrbiter(
		Planet earth,			
		String name,
		KeplerianElements ke,
		J2Parameters j2Params,
        double relTol,
        double absTol)
	  {
		super(earth,new J2OrbitingStateFunction(name, 
				ke, 
				EME2000.ID, 
				j2Params, 
				relTol, 
				absTol));
		this.ke = ke;
	  }
	  
	  /**
	   * Shares the source orbiter's body-state function and element object rather than building
	   * new ones.
	   */
	  protected J2J2KOrbiter(
		J2J2KOrbiter orbiter
	  )
	{
		super((Planet) orbiter.getSSBody(),orbiter.bodyState());
		
		this.ke = orbiter.getKE();
		
	}
	

	/**
	 * Narrows the return type by cast; if the state function passed to super does not implement
	 * OrbitingEphemeris, this throws ClassCastException.
	 */
	@Override
	public OrbitingEphemeris bodyState()
	{	
		return (OrbitingEphemeris) super.bodyState();
	}

	public KeplerianElements getKE() {return ke;}
	
	  public  static void write(Collection<J2J2KOrbiter> list,File file) throws IOException
	  {
		  try( AsciiFileOutputStream out = new AsciiFileOutputStream(file))
		  {
			  for (J2J2KOrbiter sv:list)
			  {
				  out.println(sv.name());
				  out.println(sv.getKE().toCSVString());
			  }
			  out.close();
		  }
	  }


	  public static NamedIDDictionary<J2J2KOrbiter> create(Planet	   earth,
			  											   InputStream ins,
			  											   J2Parameters j2Params,
			  											   double relTol,
			  											   double absTol) throws BuildException
	  {
		  try(AsciiFileReader in = new AsciiFileReader(ins))
		  {
			  NamedIDDictionary<J2J2KOrbiter>  list = new NamedIDDictionary<J2J2KOrbiter>();
			
			  for (String name = in.readLine();name!=null;name = in.readLine())
			  {
				  // Any line under 60 characters, empty ones included, is taken as a name, and the
				  // next line as its elements; longer lines are skipped. The elements are parsed
				  // with the μ from j2Params, and the name is trimmed.
				  if (name.length()<60)
				  {
					  String elements = in.readLine();
					  CSVLine elList	  = new CSVLine(elements);
					  J2J2KOrbiter sv = new J2J2KOrbiter(earth,
							  name.trim(),
							  new KeplerianElements(elList,j2Params.getMu()),
							  j2Params,
							  relTol,
							  absTol);
					  list.addItem(sv);
				  }
			  }
			  in.close();
			  return list; 
		  }	catch (IOException | BuildException er)
		  {
			  throw new BuildException("Error creating orbiters",er);
		  }
	  }
	  
	  public static NamedIDDictionary<J2J2KOrbiter> create(Planet	  earth,
			  											File  file,
  											   			J2Parameters j2Params,
														double relTol,
														double absTol
			  											) throws BuildException,FileNotFoundException, IOException
	  {		  
		  // Closes the file stream once create returns or throws; an error opening the file
		  // propagates as FileNotFoundException.
		  try(FileInputStream in = new FileInputStream(file))
		{
			return create(earth,in,j2Params,relTol,absTol);	
		}
	  }
	  
	  
	 
}
