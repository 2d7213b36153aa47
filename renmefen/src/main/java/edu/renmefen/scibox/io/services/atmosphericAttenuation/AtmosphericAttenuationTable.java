/*
 * Loads a table of attenuation values once, when the class is initialized, from the tab-separated
 * resource "Weather.txt". The table has one row per 1 GHz step, 45 rows in all, and each row holds
 * four nadir/20-degree-elevation pairs, one for each weather index from the third onward.
 * getAttenuation maps a weather index and a frequency in Hz to a row and a column. The pair found
 * there then interpolates over elevation, and the first two weather indexes return 0.0.
 */
package edu.renmefen.scibox.io.services.atmosphericAttenuation;

import edu.renmefen.scibox.core.services.environment.AtmosphericAttenuation;
import edu.renmefen.scibox.core.services.environment.WeatherIndex;
import edu.renmefen.si.core.services.classUtil.ResourceLoader;
import edu.renmefen.si.io.services.ascii.AsciiFileReader;

public class AtmosphericAttenuationTable implements AtmosphericAttenuation
{

    private static int maxFreq = 45;   // 45 GHz maximum - do not go past this bit of data.
    /**
     * Static fields initialize in textual order, so maxFreq must stay declared above this line;
     * otherwise loadTable would see 0 rows. Any load failure is thrown during class
     * initialization.
     */
    private static Nadir20Pair[][] pairs = loadTable();

    private static Nadir20Pair[][] loadTable()
    {

        try (AsciiFileReader in = new AsciiFileReader( ResourceLoader.loadFile(AtmosphericAttenuationTable.class, "Weather.txt")))
        {
            Nadir20Pair[][] pairs = new Nadir20Pair[maxFreq][];
            for (int i = 0; i < maxFreq; i++)
            {
                pairs[i] = new Nadir20Pair[4];
                final String line = in.readLine();
                final String[] vals = line.split("\t");
                // Each line needs at least eight tab-separated numbers: columns 0-1 form pair 0
                // and columns 6-7 form pair 3. A short or non-numeric line ends up in the
                // RuntimeException below.
                for (int j = 0; j < 8; j+=2)
                {
                    double nadir = Double.parseDouble(vals[j].trim());
                    double elev20 = Double.parseDouble(vals[j+1].trim());

                    pairs[i][j/2] = new Nadir20Pair(nadir, elev20);
                }
            }
            return pairs;
        }
        catch (Exception er)
        {
            throw new RuntimeException("Error loading weather table", er);
        }
    }

    @Override
    public double getAttenuation(WeatherIndex index, double freq, double elevation)
    {

        // Example: ordinal 2 selects column 0 and ordinal 5 selects column 3.
        int i = index.ordinal() - 2; // the first 2 indexes have no table entry
        if (i < 0) return 0.0;

        return getEntry(i,freq).interpolate(elevation);
    }

    @Override
    public String modelName()
    {
        return "ITU Table";
    }

    private static Nadir20Pair getEntry(int index, double freq)
    {
        // The frequency is truncated to whole GHz, then shifted so 1 GHz is row 0. Example: 12.7e9
        // Hz gives 12, so row 11. Anything below 1 GHz clamps to row 0, and 45 GHz or more clamps
        // to row 44.
        int freq_GHz = (int) (freq/1.e9);
        int ifreq = freq_GHz - 1;
        if (ifreq < 0) ifreq = 0;
        if (freq_GHz >= maxFreq) ifreq = maxFreq-1;
        return pairs[ifreq][index];
    }

}
