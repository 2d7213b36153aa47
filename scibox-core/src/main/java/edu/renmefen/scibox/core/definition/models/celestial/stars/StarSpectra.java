package edu.renmefen.scibox.core.definition.models.celestial.stars;

import edu.renmefen.si.core.definition.LabeledID;
import edu.renmefen.si.core.definition.Range2D;

/**
 * Spectral classes of stars. Each class maps to a base value (ten times its ordinal), to which the degree within the class
 * is added, so an integer spectral value such as 32 formats back to a string such as "F2".
 * <p>
 * Each class also carries the color temperature range associated with it.
 */
public enum StarSpectra implements LabeledID
{
    // Order defined by wavelength
    M( 2500,3500), K( 3500,5000), G( 5000,6000), F( 6000,7500), A( 7500,10000), B(10000,28000), O(28000,50000);

    /** Ordinal encodes the 10s place of the spectral value. */
    int base = ordinal() * 10; // 10's place

    /** Color temperature range associated with this spectral type. */
    Range2D temperature;

    private StarSpectra(int lo, int hi)
    {
        temperature = new Range2D(lo,hi);
    }

    /**
     * The base is ordinal times ten: M is 0, K is 10, and so on up to O at 60.
     */
    public int getBase()
    {
        return base;
    }

    public Range2D getTemperatureRange()
    {
        return temperature;
    }

    public String label()
    {
        return name();
    }

    /** This barfs in case of invalid spectra value, so validate first! */
    public static String format(int spectraValue)
    {
        // The tens digit picks the class by ordinal, so 32 selects F and formats as "F2". A value
        // of -10 or less, or 70 or more, throws an index exception.
        StarSpectra spec = values()[spectraValue / 10];
        return spec.name() + (spectraValue - spec.base);
    }

    public double getValue(int degree)
    {
        return base + degree;
    }

    public static double value(String type, int degree)
    {
        return StarSpectra.valueOf(type).base + degree;
    }

}
