/*
 * Builds a dictionary of named TLE entries from a text stream, a StringBuffer or a file, and looks
 * entries up by catalog number. The stream parser accepts two kinds of record. A three-line record
 * has a short title line followed by the two element lines. A bare two-line record has no title
 * and is keyed by its catalog number instead. The StringBuffer and File overloads only adapt their
 * input and hand it to the InputStream version, which wraps read and parse failures in
 * BuildException.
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

/**
 * A simple extention on NamedIDDictionary that allows the TLE dictionary
 * to be searched by the unique SSC ID.
 */
public class NamedTLEDictionary extends NamedIDDictionary<NamedValue<TLE>>
{

    //--------------------------------------------------------------------------

    public NamedTLEDictionary()
    {

    }

    //--------------------------------------------------------------------------

    public NamedValue<TLE> findBySSC(String ssc)
    {
        // Does a linear search and returns the first entry whose catalog field equals ssc exactly.
        // getSSCID is the raw five-column text, so "25544" matches only a field holding exactly
        // those five characters. When nothing matches, the result is whatever findFirst gives.
        return findFirst((NamedValue<TLE> sv) -> sv.get().getSSCID().equals(ssc));
    }

    //--------------------------------------------------------------------------

    public static NamedTLEDictionary create(InputStream ins) throws BuildException
    {
        try (AsciiFileReader in = new AsciiFileReader(ins))
        {
            NamedTLEDictionary list = new NamedTLEDictionary();

            TLE tle = null;
            // Each loop pass starts from one line. Blank lines are skipped, and a null from
            // readLine ends the loop.
            String name = in.readLine();
            while (name != null)
            {
                if (name.length() > 0)
                {
                    if (name.length() < 60)
                    {
                        // First line is the name; read the next two lines
                        String line1 = in.readLine();
                        String line2 = in.readLine();

                        // The key is trimmed so it carries no leading or trailing blanks.
                        name = name.trim();

                        // Create and add the new tle object to the list
                        list.addItem(new NamedValue<TLE>(name, new TLE(line1, line2)));
                    }
                    else
                    {
                        String line2 = in.readLine();

                        tle = new TLE(name, line2);

                        // Create and add the new tle object to the list
                        list.addItem(new NamedValue<TLE>(tle.getSSCID(), tle));
                    }
                }

                // Read the next item
                name = in.readLine();
            }

            return list;
        }
        catch (IOException | BuildException er)
        {
            // Any read error or rejected TLE aborts the whole load, and entries parsed so far are
            // dropped along with the dictionary.
            throw new BuildException("Error creating TLE", er);
        }
    }

    //--------------------------------------------------------------------------

    public static NamedTLEDictionary create(StringBuffer sb) throws BuildException
    {
        try
        {
            return NamedTLEDictionary.create(new StringInputStream(sb));
        }
        catch (UnsupportedEncodingException | BuildException er)
        {
            // A BuildException from the stream overload is wrapped again here, so callers see two
            // nested layers.
            throw new BuildException("Error building TLE dictionary", er);
        }
    }

    //--------------------------------------------------------------------------

    public static NamedTLEDictionary create(File file) throws IOException, BuildException
    {
        // Try-with-resources closes the file stream whether create returns or throws. IOExceptions
        // from opening or closing the file reach the caller unwrapped, while read errors are
        // wrapped inside create.
        try (FileInputStream in = new FileInputStream(file))
        {
            return create(in);
        }
    }

    //--------------------------------------------------------------------------
}
