/*
 * Parses a text stream of TLE records into a dictionary of named TLE values and finds entries by
 * SSC identifier. The three create overloads route files and string buffers to the stream parser,
 * which wraps read or TLE-construction failures in a BuildException.
 */
package edu.renmefen.scibox.io.services.tle;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.NamedValue;
import edu.renmefen.si.core.services.collection.dict.NamedIDDictionary;
import edu.renmefen.si.io.services.ascii.AsciiFileReader;
import edu.renmefen.si.io.services.ascii.StringInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class NamedTLEDictionary extends NamedIDDictionary<NamedValue<TLE>>
{
	public NamedValue<TLE> findBySSC(String ssc)
	{
		// Compares each stored TLE's getSSCID with equals, so the argument must match that string
		// exactly.
		return findFirst(sv -> sv.get().getSSCID().equals(ssc));
	}
	

	
	public static NamedTLEDictionary create(InputStream ins) throws BuildException
	{
		try (AsciiFileReader in = new AsciiFileReader(ins))
		{

			NamedTLEDictionary list = new NamedTLEDictionary();

			for (String name = in.readLine(); name != null; name = in.readLine())
			{

				if (name.length() > 0)
				{

					if (name.length() < 60)
					{

						String line1 = in.readLine();
						String line2 = in.readLine();

						name = name.trim();
						list.addItem(new NamedValue<TLE>(name,new TLE(line1, line2)));
					} else
					{
						// There is no name, 
						// This is actually line 1
						String line2 = in.readLine();
						TLE tle = new TLE(name, line2);
						list.addItem(new NamedValue<TLE>(tle.getSSCID(),tle));
					}
				}
			}
			return list;
		} catch (IOException | BuildException er)
		{
			throw new BuildException("Error creating TLE", er);
		}		
	}
	
	public static NamedTLEDictionary create(StringBuffer sb) throws BuildException
	{
		try
		{
			return create(new StringInputStream(sb));
		} catch (UnsupportedEncodingException | BuildException e)
		{
			throw new BuildException("Error building TLE dictionary",e);
		}
	}
	
	/**
	 * The stream is closed on return or failure; an IOException from opening the file propagates
	 * unwrapped.
	 */
	public static NamedTLEDictionary create(File file) throws IOException, BuildException
	{		
		try (FileInputStream in = new FileInputStream(file))
		{
			return create(in);
		}
	}
	
}
