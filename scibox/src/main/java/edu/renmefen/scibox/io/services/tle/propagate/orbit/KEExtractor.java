/*
 * Loads orbits from comma-separated text and returns them as KeplerianElements in file order. Each
 * line holds one record, with a name in the first column and an integer id in the second. Each
 * method reads lines until readLine returns null and builds an element set from every line. It
 * then keeps either all of them or only those whose name or id is in the caller's array. An
 * IOException while reading is rethrown as a BuildException.
 */
package edu.renmefen.scibox.io.services.tle.propagate.orbit;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.io.services.ascii.AsciiStreamReader;
import edu.renmefen.si.io.services.csv.CSVLine;
import edu.renmefen.si.io.services.csv.SICsv;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads lists of KeplerianElements from CSV formatted sources.
 */

public class KEExtractor 
{
	
	public static List<KeplerianElements> extractByNameFromFile(String[] names, String keFile, double mu) throws BuildException
	{
		try {
			try (AsciiStreamReader in = new AsciiStreamReader(new FileInputStream(keFile)))
			{
			   List<KeplerianElements> kes = new ArrayList<KeplerianElements>();
			   String line = "";
	
			   while((line=in.readLine())!=null)
			   {
			      SICsv csv = new SICsv(line);
			      String name = csv.next();
			      // This only moves past the id column. The KeplerianElements constructor rewinds
			      // with reset() and reads every column again itself.
			      csv.nextInt(); //TODO: make this construction so that if vararg list of ids or names is empty all are accepted
			      // The element set is built before the name test, so any exception from building
			      // it ends the whole call, even for a line whose name was not requested.
			      KeplerianElements ke = new KeplerianElements(csv, mu);
			      boolean match = false;
			      // An empty names array gives an empty list. A name listed twice still adds a
			      // matching line only once, but several lines with the same name are all added.
			      for(String n : names)
			      {
			          if(n.equals(name))
			          {
			              match = true;
			              break;
			          }
			      }
			      if(match)
			        kes.add(ke);
			   }
			   
			   in.close();
			   return kes;
			}
		}
		catch(IOException e)
		{
			throw new BuildException("Error creating KeplerianElements list",e);
		}
	}
	
	public static List<KeplerianElements> extractByIDFromFile(int[] ids, String keFile, double mu) throws BuildException 
	{
		try 
		{
			try (AsciiStreamReader in = new AsciiStreamReader(new FileInputStream(keFile)))
			{
			   List<KeplerianElements> kes = new ArrayList<KeplerianElements>();
			   String line = "";
	
			   while((line=in.readLine())!=null)
			   {
			      SICsv csv = new SICsv(line);
			      csv.next();
			      // The id comes from the second column. It is read here as an int, and the
			      // constructor reads it again as a string for scId.
			      int satID = csv.nextInt();
			      KeplerianElements ke = new KeplerianElements(csv, mu);
			      boolean match = false;
			      for(int id : ids)
			      {
			          if(id==satID)
			          {
			              match = true;
			              break;
			          }
			      }
			      if(match)
			      {
			          kes.add(ke);
			      }
			   }
			   in.close();
			   return kes;
			}
		}
		catch(IOException e)
		{
			throw new BuildException("Error creating KeplerianElements list",e);
		}
	}
	
	/**
	 * A FileNotFoundException comes from opening the file before the stream overload runs, so it
	 * escapes unwrapped rather than as a BuildException.
	 */
	public static List<KeplerianElements> extractAll(String keFile, double mu) throws BuildException, FileNotFoundException
	{
		return extractAll(new FileInputStream(keFile),mu);
	}
	
	public static List<KeplerianElements> extractAll(InputStream inStream, double mu) throws BuildException
	{
		try
		{
			try(AsciiStreamReader in = new AsciiStreamReader(inStream))
			{
			   List<KeplerianElements> kes = new ArrayList<KeplerianElements>();
			   String line = "";
	
			   while((line=in.readLine())!=null)
			   {
			      CSVLine csv = new CSVLine(line);
			      csv.next();
			      csv.nextInt();
			      KeplerianElements ke = new KeplerianElements(csv,mu);
			      // No filter applies here, so the list holds one entry for each line read.
			      kes.add(ke);
			   }
			   in.close();
			   return kes;
			}
		}
		catch(IOException e)
		{
			throw new BuildException("Error creating KeplerianElement list",e);
		}
	}
}
