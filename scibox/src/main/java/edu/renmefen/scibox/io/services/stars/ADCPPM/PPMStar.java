/*
 * Holds one catalog star's ID, spectral value, magnitude, reference RA and DEC in radians, and
 * their rates of change. getPosition moves the reference direction linearly along the RA and DEC
 * tangent directions for time t and renormalizes the result. The remaining methods expose these
 * values or format them for display.
 */
package edu.renmefen.scibox.io.services.stars.ADCPPM;

import edu.renmefen.scibox.core.definition.models.celestial.stars.Star;
import edu.renmefen.scibox.core.definition.models.celestial.stars.StarSpectra;
import edu.renmefen.scibox.io.services.unit.LocalTimeAngle;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class PPMStar implements Star
{
	
	/**
	 * Package-visible so the catalog's findStar can compare it directly.
	 */
	int starID;
	private int spectraValue;
	private float magnitude;
	private double ra;
	private double dec;
	private float raMotion;
	private float decMotion;

	public PPMStar(int starID, int spectraValue, float magnitude, double ra, double dec, float raMotion, float decMotion)
	{
		super();
		this.starID = starID;
		this.spectraValue = spectraValue;
		this.magnitude = magnitude;
		this.ra = ra;
		this.dec = dec;
		this.raMotion = raMotion;
		this.decMotion = decMotion;
	}

	@Override
	public String getSpectral()
	{
		return StarSpectra.format(this.spectraValue);
	}

	@Override
	public String getStarID()
	{
		// For example, ID 12345 gives "PPM12345".
		return "PPM"+starID;
	}
	
	public double getRA()
	{
		return this.ra;
	}
	
	public double getDec()
	{
		return this.dec;
	}
	
	public float getRAMotion() {return this.raMotion;}
	public float getDECMotion() {return this.decMotion;}
	/**
	 * These include motion up to time t, whereas getRA and getDec return the stored reference
	 * values.
	 */
	public double getRA(double t) {return this.getPosition(t, new VecXYZ()).phi();}
	public double getDEC(double t) {return this.getPosition(t, new VecXYZ()).theta();}
	
	@Override
	public VecXYZ getPosition(double t, VecXYZ out)
	{
        // t in seconds divided by 365.25 × 86400 = 3.15576e7 gives dt in years, so the rates apply
        // per year. At t = 0 the result reduces to the stored ra/dec.
        final double dt = t/3.15576e7;
        final double cosra = Math.cos(this.ra);
        final double sinra = Math.sin(this.ra);
        final double cosdec = Math.cos(this.dec);
        final double sindec = Math.sin(this.dec);
        // Adds dt times raMotion along the east vector (-sinra, cosra, 0) and decMotion along the
        // north vector (-sindec·cosra, -sindec·sinra, cosdec). The step is linear, so norm
        // restores unit length before the result is written into out.
        final double x = cosdec*cosra - (this.raMotion*sinra + this.decMotion*sindec*cosra)*dt;
        final double y = cosdec*sinra + (this.raMotion*cosra - this.decMotion*sindec*sinra)*dt;
        final double z = sindec + this.decMotion*cosdec*dt;
        return out.set(x,y,z).norm();
	}

	@Override
	public int getSpectraValue()
	{
		return this.spectraValue;
	}

	@Override
	public double getMagnitude()
	{
		return this.magnitude;
	}
	
	@Override
	public String toString()
	{
		// Shows the reference RA/DEC, without motion applied.
		return String.format("%s Brightness=%5.2f, Spectral=%s, RA=%s, DEC=%s",this.getStarID(), this.magnitude, StarSpectra.format(this.spectraValue), LocalTimeAngle.tohhmmsssss(getRA()), LocalTimeAngle.toddmmsssss(getDec()));
	}

}
