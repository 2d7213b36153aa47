/*
 * Loads PPM catalog records from a binary resource or stream into a named list of stars, keeping
 * only stars whose magnitude lies in a given brightness range. readStar decodes each record into a
 * PPMStar, and a record whose spectral code cannot be mapped is skipped. The list supports
 * searches by ID or by closeness to a direction at time t, and filters that return new catalogs.
 * The static factories wrap a full load in a TiledStarCatalog with 4-degree tiles.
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
import edu.renmefen.si.core.services.J2000.J2000;

public class ADCPPMStarCatalog extends NamedVector<Star> implements StarCatalog
{
	/**
	 * addStars reads exactly this many records, whatever the length of the stream.
	 */
	private static int NStar = 378910;
	
	/**
	 * These are the values getMagnitudeRange and getSpectralRange report. The loading constructors
	 * leave them at these defaults even when they load with a narrower brightness; only
	 * filter(Range2D, Range2D) replaces them on the catalog it returns.
	 */
	private Range2D magnitudeRange = new Range2D (-1.5, 13);
	private Range2D spectralRange = new Range2D(StarSpectra.M.getValue(0),StarSpectra.O.getValue(9));
	
	/**
	 * Loads the bundled file with a brightness window of -2 to 50.
	 */
	public ADCPPMStarCatalog() throws BuildException
	{
		this(new Range2D(-2,50));
	}
	
	/**
	 * Builds an empty catalog that the filter methods fill with matching stars.
	 */
	private ADCPPMStarCatalog(final String name)
	{
		super(name);
	}
	public ADCPPMStarCatalog(final Range2D brightness) throws BuildException
	{
		super("ppm.dat");
		// try-with-resources closes the resource stream once addStars returns or throws.
		try(InputStream inputStream = ResourceLoader.loadFile(this, "stars/ppm.dat"))
		{
			addStars(inputStream, brightness);
		}
		catch(final IOException er)
		{
			throw new BuildException("Error creating star catalog", er);
		}
	}

	/**
	 * Reads from a caller-supplied stream, which addStars closes when it finishes.
	 */
	public ADCPPMStarCatalog(final String name,final InputStream in, final Range2D brightness) throws BuildException
	{
		super(name);
		addStars(in, brightness);
	}
	
	private void addStars(InputStream inStream, final Range2D brightness) throws BuildException
	{
		try(DataInputStream2 input = new DataInputStream2(new BufferedInputStream(inStream)))
		{
			for(int i=0;i<NStar;i++)
			{
				try
				{
					// A BuildException (unmappable spectral code) drops only this record. An
					// IOException leaves the loop and aborts the whole load.
					final PPMStar star = readStar(input);
					if(brightness.contains(star.getMagnitude())) add(star);
				}
				catch(final BuildException er)
				{
					Log.doNothing();
				}
			}
			input.close();
		}
		catch(final IOException er)
		{
			throw new BuildException("Error creating star catalog", er);
		}
	}
	
	/**
	 * Record layout: int ID, 2 ASCII spectral chars, short magnitude in hundredths (625 gives
	 * 6.25), int RA in thousandths of a second of time, int DEC in milliarcseconds (3600000 gives
	 * 1 degree, about 0.01745 rad), then two ints of motion in millionths of the same units. RA
	 * converts time to radians as a fraction of J2000.DAY times 2π.
	 */
	private PPMStar readStar(DataInputStream2 input) throws IOException, BuildException
	{
		final int starID = input.readInt();
		final String spectralType = input.readASCII(2);
		final float magnitude = input.readShort()/100f;
		final double ra = input.readInt()/1000.0/J2000.DAY*(2*Math.PI);
		final double dec = Math.toRadians(input.readInt()/1000.0/3600);
		final float raMotion = (float)(input.readInt()/1000000.0*(2*Math.PI/J2000.DAY));
		final float decMotion = (float)Math.toRadians(input.readInt()/1000000.0/3600);
		
		int spectraValue = 0;
		spectraValue = getSpectraValue(spectralType);
		return new PPMStar(starID, spectraValue, magnitude, ra, dec, raMotion, decMotion);
	}
	private int getSpectraValue(String v) throws BuildException
	{
		try
		{
			// The first char names a StarSpectra constant and the second is added to its base, so
			// "G2" gives G's base plus 2. NumberFormatException extends IllegalArgumentException,
			// so a non-digit second char is caught here along with an unknown letter.
			return StarSpectra.valueOf(v.substring(0, 1)).getBase()+Integer.parseInt(v.substring(1));
		}
		catch(final IllegalArgumentException er)
		{
			throw new BuildException("Invalid spectra value for " + v,er);
		}
	}
	/**
	 * Returns the first star in list order whose pitch from direction at time t is below angle,
	 * not the closest one, or null if none qualifies. pos is a scratch vector reused for every
	 * star.
	 */
	public Star findStar(double t, VecXYZ direction, double angle)
	{
		VecXYZ pos = new VecXYZ();
		for(Star star:this)
		{
			if(direction.pitch(star.getPosition(t, pos))<angle) return star;
		}
		return null;
	}
	public Range2D getMagnitudeRange()
	{
		return this.magnitudeRange;
	}
	public Range2D getSpectralRange()
	{
		return this.spectralRange;
	}
	
	/**
	 * Linear scan on the numeric ID, without the "PPM" prefix that getStarID adds. Returns the
	 * first match or null.
	 */
	public PPMStar findStar(int starID)
	{
		for (Star star:this)
			if(((PPMStar)star).starID==starID) return (PPMStar)star;
		return null;
	}
	
	/**
	 * The result keeps the default magnitude and spectral ranges, unlike filter(Range2D, Range2D).
	 */
	public ADCPPMStarCatalog filterByBrightness(Range2D brightness)
	{
		ADCPPMStarCatalog list = new ADCPPMStarCatalog(this.name());
		
		for(Star star: this)
		{
			if(brightness.contains(star.getMagnitude())) list.add(star);
		}

		return list;
	}

	/**
	 * Copies the ranges into the new catalog so its getters report the window it was built with.
	 */
	@Override
	public ADCPPMStarCatalog filter(Range2D spectralRange, Range2D brightness)
	{
		ADCPPMStarCatalog list = new ADCPPMStarCatalog(this.name());
		list.spectralRange = new Range2D(spectralRange);
		list.magnitudeRange = new Range2D(brightness);
		for(Star star: this)
		{
			if(brightness.contains(star.getMagnitude()) && spectralRange.contains(star.getSpectraValue())) list.add(star);
		}

		return list;
	}

	/**
	 * Unlike findStar(t, direction, angle), this collects every star whose pitch is below radius,
	 * not just the first.
	 */
	public StarCatalog filter(double t, VecXYZ direction, double radius)
	{
		ADCPPMStarCatalog list = new ADCPPMStarCatalog(this.name());
		VecXYZ pos = new VecXYZ();
		for(Star star:this)
		{
			if(direction.pitch(star.getPosition(t, pos))<radius) list.add(star);
		}
		return list;
	}

	/**
	 * Uses 7 as the faint limit.
	 */
	public static TiledStarCatalog createStd() throws BuildException
	{
		return createStd(7d);
	}
	
	/**
	 * Tiles the full catalog, then keeps spectral values 0 to 70 and magnitudes from -1.5 up to
	 * minMagnitude. Because larger magnitudes are fainter, raising minMagnitude admits fainter
	 * stars.
	 */
	public static TiledStarCatalog createStd(double minMagnitude) throws BuildException
	{
		return TiledStarCatalog.create(new ADCPPMStarCatalog(), Math.toRadians(4)).filter(new Range2D(0,70), new Range2D(-1.5,minMagnitude));
	}

	/**
	 * Returns the full catalog tiled, with no filtering.
	 */
	public static TiledStarCatalog create() throws BuildException
	{
		return TiledStarCatalog.create(new ADCPPMStarCatalog(), Math.toRadians(4));
	}

}
