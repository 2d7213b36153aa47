/*
 * Holds one catalog star: its J2000 position in radians, its proper motion, its magnitude and its
 * encoded spectral value. getPosition moves the position linearly in time and returns it as a unit
 * vector.
 */
package edu.renmefen.scibox.io.services.stars.ADCPPM;

import edu.renmefen.scibox.core.definition.models.celestial.stars.Star;
import edu.renmefen.scibox.core.definition.models.celestial.stars.StarSpectra;
import edu.renmefen.scibox.io.services.unit.LocalTimeAngle;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class PPMStar implements Star
{
    /**
     * Package-private so that ADCPPMStarCatalog.findStar(int) can compare it directly.
     */
    int     starID;
    private int     spectraValue;
    private float   magnitude;
    private double  ra;
    private double  dec;
    private float   raMotion;
    private float   decMotion;

    public PPMStar(int starID, int spectraValue, float magnitude, double ra, double dec, float raMotion, float decMotion)
    {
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
        return StarSpectra.format(spectraValue);
    }
    
    @Override
    public String getStarID()
    {
        return "PPM"+starID;
    }

    @Override
    public double getRA()
    {
        return ra;
    }

    @Override
    public double getDec()
    {
        return dec;
    }
        
    public float getRAMotion()
    {
        return raMotion;
    }
    
    public float getDECMotion()
    {
        return decMotion;
    }
    
    /**
     * Unlike getRA(), which returns the stored J2000 value, this returns the phi angle of the
     * position moved to time t.
     */
    public double getRA(double t)
    {
        return getPosition(t,new VecXYZ()).phi();
    }
    
    public double getDEC(double t)
    {
        return getPosition(t,new VecXYZ()).theta();
    }
    
    @Override
    public VecXYZ getPosition(double t, VecXYZ u)
    {
        // Converts seconds to years of 365.25 days, e.g. t = 31,557,600 s gives dt = 1.
        double dt = t/3.15576E7;
        double cosra = Math.cos(ra);
        double sinra = Math.sin(ra);
        double cosdec = Math.cos(dec);
        double sindec = Math.sin(dec);
        
        // Adds dt times raMotion along the east direction (-sinra, cosra, 0) and dt times
        // decMotion along the north direction (-sindec·cosra, -sindec·sinra, cosdec) to the unit
        // J2000 vector.
        double x = cosdec*cosra - (raMotion*sinra+decMotion*sindec*cosra)*dt;
        double y = cosdec*sinra + (raMotion*cosra-decMotion*sindec*sinra)*dt;
        double z = sindec+decMotion*cosdec*dt;
        
        // The linear step leaves the vector slightly longer than unit length, so it is normalized
        // before it is returned.
        return u.set(x,y,z).norm();
    }

    @Override
    public int getSpectraValue()
    {
        return spectraValue;
    }

    @Override
    public double getMagnitude()
    {
        return magnitude;
    }
    
    @Override
    public String toString()
    {
        return String.format("%s Brightness=%5.2f, Spectral=%s, RA=%s, DEC=%s", getStarID(), magnitude, StarSpectra.format(spectraValue), LocalTimeAngle.tohhmmsssss(getRA()), LocalTimeAngle.toddmmsssss(getDec()));
    }
}
