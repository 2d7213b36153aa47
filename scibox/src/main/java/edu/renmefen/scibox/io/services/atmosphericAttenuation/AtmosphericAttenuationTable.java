/*
 * Loads a bundled tab-separated table of attenuation values at class load and answers attenuation
 * queries from it. The table has one row per whole GHz, 45 rows, and each row holds four weather
 * levels as nadir/20-degree pairs. A query picks the row from the frequency and the column from
 * the weather index, then interpolates that pair over elevation with Nadir20Pair. Any read or
 * parse failure becomes a RuntimeException, which surfaces as a class initialization error.
 */
package edu.renmefen.scibox.io.services.atmosphericAttenuation;

import edu.renmefen.scibox.core.services.environment.AtmosphericAttenuation;
import edu.renmefen.scibox.core.services.environment.WeatherIndex;
import edu.renmefen.si.core.services.classUtil.ResourceLoader;
import edu.renmefen.si.io.services.ascii.AsciiFileReader;

public class AtmosphericAttenuationTable implements AtmosphericAttenuation
{
   
	/**
	 * maxFreq must stay above pairs. Static initializers run in textual order, and loadTable reads
	 * maxFreq. If pairs came first, it would see 0 and build an empty table.
	 */
	private static int maxFreq = 45;
    private static Nadir20Pair[][] pairs = loadTable();
    
    
    private static Nadir20Pair[][] loadTable()
    {
        try (AsciiFileReader in = new AsciiFileReader(
                ResourceLoader.loadFile(AtmosphericAttenuationTable.class, "Weather.txt")))
        {
            // one row per GHz, four weather levels of nadir/20 degree elevation pairs
            Nadir20Pair[][] pairs = new Nadir20Pair[maxFreq][];
            for (int i = 0; i < maxFreq; i++)
            {
                pairs[i] = new Nadir20Pair[4];
                String line = in.readLine();
                String[] vals = line.split("\t");
                // j takes the values 0, 2, 4 and 6, so columns j and j+1 form one pair stored at
                // j/2. Each line needs at least eight tab-separated values; fewer makes the
                // indexing fail, which is reported as a load error.
                for (int j = 0; j < 8; j+=2)
                {
                    double nadir = Double.parseDouble(vals[j].trim());
                    double elev20 = Double.parseDouble(vals[j + 1].trim());
                    
                    pairs[i][j / 2] = new Nadir20Pair(nadir, elev20);
                }
            }
            return pairs;
        }
        catch(Exception er)
        {
            throw new RuntimeException("Error loading weather table", er);
        }
    }
    
    
    public double getAttenuation(WeatherIndex index, double freq, double elevation)
    {
        // Weather ordinals 2 to 5 map to columns 0 to 3; ordinal 3, for example, reads column 1.
        // The first two ordinals give a negative i and mean no attenuation.
        int i = index.ordinal() - 2;
        if (i < 0) return 0.0;
        // Elevation is passed straight to interpolate, which applies Math.cos, so it is in
        // radians.
        return getEntry(i, freq).interpolate(elevation);
    }


    @Override
    public String modelName()
    {
        return "ITU Table";
    }

    
    private static Nadir20Pair getEntry(int index, double freq)
    {
        // Truncates Hz to whole GHz and reads row GHz-1, clamped to 0..44. For example, 12.7e9 Hz
        // gives 12 and row 11. Anything below 2 GHz reads row 0, and 45 GHz or more reads row 44.
        int freq_GHz = (int) (freq / 1e9);
        int ifreq = freq_GHz - 1;
        if (ifreq < 0) ifreq = 0;
        if (freq_GHz >= maxFreq) ifreq = maxFreq - 1;
        return pairs[ifreq][index];
    }
}
