/*
 * Loads a fixed number of binary star records into an in-memory list of PPMStar objects, keeping
 * only stars whose magnitude lies in a requested range, and offers linear-scan lookups and filters
 * over that list. readStar reads one record at a time and converts its scaled integer fields to
 * magnitudes and radians. getSpectraValue turns the two-character spectral code into an integer,
 * and records whose code it rejects are dropped. Each filter builds a new catalog through the
 * name-only constructor and adds the same star objects, so the data is never read again. The
 * static factories wrap a full catalog in a TiledStarCatalog built with an angle of 4 degrees.
 */
package edu.renmefen.scibox.io.services.stars.ADCPPM;

import edu.renmefen.scibox.core.definition.models.celestial.stars.Star;
import edu.renmefen.scibox.core.definition.models.celestial.stars.StarCatalog;
import edu.renmefen.scibox.core.definition.models.celestial.stars.StarSpectra;
import edu.renmefen.scibox.core.services.celestial.stars.TiledStarCatalog;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.classUtil.ResourceLoader;
import edu.renmefen.si.core.services.collection.vector.NamedVector;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.si.io.services.logging.Log;
import edu.renmefen.si.io.services.sources.DataInputStream2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ADCPPMStarCatalog extends NamedVector<Star> implements StarCatalog
{
    /**
     * addStars reads exactly this many records, whatever the stream length, so the stream must
     * hold at least that many.
     */
    private static int NStar = 378910;
    /**
     * Default ranges returned by the getters; they are not computed from the loaded stars, and
     * only filter(Range2D, Range2D) replaces them on its result.
     */
    private Range2D magnitudeRange = new Range2D(-1.5,13.);
    private Range2D spectralRange = new Range2D(StarSpectra.M.getValue(0),StarSpectra.O.getValue(9));
    
    public ADCPPMStarCatalog() throws BuildException
    {
        // A wide magnitude window of -2 to 50 applied to the bundled file.
        this(new Range2D(-2.,50.));
    }

    /**
     * Creates an empty catalog; the filter methods use it to build their results without reading
     * any input.
     */
    private ADCPPMStarCatalog(String name)
    {
        super(name);
    }
    
    public ADCPPMStarCatalog(Range2D brightness) throws BuildException
    {
    	super("ppm.dat");    	
    	// The try-with-resources closes the resource stream even when addStars throws.
    	try(InputStream inputStream = ResourceLoader.loadFile(this, "stars/ppm.dat");)
        {
    	    addStars(inputStream, brightness);
        }
        catch (IOException er)
        {
            throw new BuildException("Error creating star catalog",er);
        }
    }
    
    public ADCPPMStarCatalog(String name, InputStream in, Range2D brightness) throws BuildException
    {
        super(name);
        addStars(in,brightness);
    }
    
    private void addStars(InputStream inStream, Range2D brightness) throws BuildException
    {
        try (DataInputStream2 input = new DataInputStream2(new BufferedInputStream(inStream)))
        {
            // A record that is rejected for brightness or spectral type has still been fully read,
            // so the next iteration starts at the next record.
            for (int i=0; i<NStar; i++)
            {
                try
                {
                    PPMStar star = readStar(input);
                    if (brightness.contains(star.getMagnitude())) add(star);
                }
                catch (BuildException er)
                {
                    // stars with an unreadable spectral type are skipped
                    Log.doNothing();
                }
            }
            input.close();
        }
        catch (IOException er)
        {
            throw new BuildException("Error creating star catalog",er);
        }
    }

    /**
     * Fields are read in this fixed order, so the order of these reads must match the record
     * layout.
     */
    private PPMStar readStar(DataInputStream2 input) throws IOException, BuildException
    {
        int     starID       = input.readInt();                                                    // ID number
        String  spectralType = input.readASCII(2);                                          // spectral type
        // The magnitude is stored in hundredths, e.g. 650 becomes 6.50.
        float magnitude      = input.readShort()/100f;                                    // visual magnitude
        // The value is in milliseconds of time, e.g. 43,200,000 ms is 43,200 s, which is half of
        // 86,400 s and so π radians.
        double  ra           = input.readInt()/1000./86400.*2.*Math.PI;                    // RA(J2000) unit=ms
        // The value is in milliarcseconds, e.g. 3,600,000 mas is 1 degree before the conversion to
        // radians.
        double  dec          = Math.toRadians(input.readInt()/1000./3600.);                                   // Dec.(J2000) unit=mas
        // The value is in millionths of a second of time, e.g. 1,000,000 gives 1 s, which is
        // 2π/86400 rad; PPMStar applies it per year of elapsed time.
        float   raMotion     = (float)(input.readInt()/1e6*2.*Math.PI/86400.);                  // RA proper motion
        float   decMotion    = (float)Math.toRadians(input.readInt()/1e6/3600.);
                                                                                             // Dec proper motion
        int spectraValue = 0;        
        spectraValue = getSpectraValue(spectralType);
        
        return new PPMStar(starID,spectraValue,magnitude,ra,dec,raMotion,decMotion);
    }

    private int getSpectraValue(String v) throws BuildException
    {
        try
        {
            // The first character names a StarSpectra constant and the remaining digits are added
            // to its base, e.g. "G2" gives G's base plus 2. NumberFormatException is a subclass of
            // IllegalArgumentException, so bad digits are caught here too.
            return StarSpectra.valueOf(v.substring(0,1)).getBase()+Integer.parseInt(v.substring(1));
        }
        catch (IllegalArgumentException er)
        {
            throw new BuildException("Invalid spectra value for "+v,er);
        }
    }

    /**
     * Returns the first star in list order, not the closest, for which u.pitch of its position at
     * time t is below ds, or null if there is none; v is reused as the output vector for every
     * star.
     */
    @Override
    public Star findStar(double t, VecXYZ u, double ds)
    {
    	VecXYZ v = new VecXYZ();
        for (Star star : this)
        {
            if (u.pitch(star.getPosition(t,v)) < ds) return star;
        }
        return null;
    }
        
    @Override
    public Range2D getMagnitudeRange()
    {
    	return magnitudeRange;
    }
    
    @Override
    public Range2D getSpectralRange()
    {
    	return spectralRange;
    }
    
    /**
     * The cast holds because every star in a catalog comes from readStar, either directly or
     * through a filter.
     */
    public PPMStar findStar(int starID)
    {
        for (Star star : this)
        {
        	PPMStar pStar = (PPMStar)star;
            if (pStar.starID == starID) return pStar;
        }
        return null;
    }

    /**
     * The result keeps the default magnitude and spectral ranges, not the brightness argument.
     */
    public ADCPPMStarCatalog filterByBrightness(Range2D brightness)
    {
        ADCPPMStarCatalog list = new ADCPPMStarCatalog(name());
        for (Star star : this)
            if (brightness.contains(star.getMagnitude())) list.add(star);
        return list;
    }

    @Override
    public ADCPPMStarCatalog filter(Range2D spectralRange, Range2D brightness)
    {
        ADCPPMStarCatalog list = new ADCPPMStarCatalog(name());
        // Copies are stored, so later changes to the caller's ranges don't alter the result's
        // reported ranges.
        list.spectralRange = new Range2D(spectralRange);
        list.magnitudeRange = new Range2D(brightness);
        for (Star star : this)
            if (brightness.contains(star.getMagnitude()) && spectralRange.contains(star.getSpectraValue())) list.add(star);
        return list;
    }

    /**
     * Keeps every star whose position at time t lies within r of u, measured with pitch; the
     * result keeps the default ranges.
     */
    public StarCatalog filter(double t, VecXYZ u, double r)
    {
        ADCPPMStarCatalog list = new ADCPPMStarCatalog(name());
        VecXYZ pos = new VecXYZ();
        for (Star star : this)
            if (u.pitch(star.getPosition(t,pos))<r) list.add(star);
        return list;
    }
    
    public static TiledStarCatalog createStd() throws BuildException
    {
    	return createStd(7.);
    }

    public static TiledStarCatalog createStd(double minMagnitude) throws BuildException
    {
    	// Spectral values 0 to 70 are kept; minMagnitude is used as the upper, faintest bound of
    	// the magnitude range, whose lower bound is -1.5.
    	return TiledStarCatalog.create(new ADCPPMStarCatalog(), Math.toRadians(4.)).filter(new Range2D(0,70.), new Range2D(-1.5, minMagnitude));
    }
    
    public static TiledStarCatalog create() throws BuildException
    {
    	return TiledStarCatalog.create(new ADCPPMStarCatalog(), Math.toRadians(4.));
    }
}
