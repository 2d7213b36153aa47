/*
 * Computes a body-fixed-to-EME2000 rotation from IAU-style series. Pole right ascension and
 * declination are linear in time and the prime meridian is quadratic, each plus sums of periodic
 * terms over arguments that advance linearly in Julian centuries. The constructor converts every
 * coefficient to radians and per-second rates once. getBodyFix2J then evaluates the angles for a
 * time in seconds and builds the matrix from three rotations. getEs overwrites the instance array
 * E on every call, and the sums read from it.
 */
package edu.renmefen.scibox.io.services.celestial.IAUCelestialBody;

import edu.renmefen.scibox.core.builders.factory.celestial.CelestialBodyTransformBase;
import edu.renmefen.scibox.core.definition.frames.CelestialBodyID;
import edu.renmefen.scibox.core.definition.frames.EME2000;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.J2000.J2000;

public class IAUMoonTransform extends CelestialBodyTransformBase
{
    private static final String sourceID = "PCK0007.TPC";
    private double alpha0;
    private double alpha1;
    private double delta0;
    private double delta1;
    
    private double W0;
    private double W1;
    private double W2;
    
    private double[] E;

    
    private double[] dc;
    private double[] ac;
    private double[] wc;
    
    private double[] nutationAngle;
    private double[] nutationRate;

    
    protected IAUMoonTransform(
            CelestialBodyID moonID,
            double[] alpha,
            double[] delta,
            double[] pm,
            double[] ac,
            double[] dc,
            double[] wc,
            double[] nutation)
    {
        // Target frame is always EME2000.
        super(moonID, EME2000.ID);


        // rates are given per Julian century (RA/Dec) and per day (prime meridian)
        if (alpha != null)
        {
            // Reached only for non-null alpha; otherwise alpha0 and alpha1 keep their default 0,
            // and the same holds for delta and pm.
            alpha0 = Math.toRadians(alpha[0]);
            // Dividing by JCENTURYSEC turns a per-century rate into a per-second one, so
            // getBodyFix2J can multiply by time in seconds.
            alpha1 = Math.toRadians(alpha[1]) / J2000.JCENTURYSEC;
        }
        
        if (delta != null)
        {
            delta0 = Math.toRadians(delta[0]);
            delta1 = Math.toRadians(delta[1]) / J2000.JCENTURYSEC;
        
        }
        if (pm != null)
        {
            W0 = Math.toRadians(pm[0]);
            W1 = Math.toRadians(pm[1]) / J2000.DAY;
            // Per day squared becomes per second squared by dividing by DAY twice.
            W2 = Math.toRadians(pm[2]) / J2000.DAY / J2000.DAY;
        }
        
        
        // nutation/Precession angle
        nutationAngle = new double[nutation.length / 2];
        nutationRate = new double[nutation.length / 2];
        // j walks the flat array two values at a time: entry 2i is the angle and 2i+1 its rate. An
        // odd-length array leaves its final value unread.
        int j = 0;
        for (int i = 0; i < nutationAngle.length; i++)
        {
            nutationAngle[i] = Math.toRadians(nutation[j++]);
            nutationRate[i] = Math.toRadians(nutation[j++]);  
        }
        
        E = new double[nutationAngle.length];

        
        // longitude of ascending node
        if (ac.length > nutationAngle.length) throw new RuntimeException("AC System error");
        // Each amplitude array may be shorter than the argument list, in which case later
        // arguments just contribute no term. It may not be longer, because the sums index E by
        // amplitude position.
        if (dc.length > nutationAngle.length) throw new RuntimeException("DC System error");
        if (wc.length > nutationAngle.length) throw new RuntimeException("WC System error");
        
        this.ac = toRadians(ac);
        
        // inclination of equator
        this.dc = toRadians(dc);

        
        // Rotation offset 
        this.wc = toRadians(wc);
    }
    
    
    private double[] toRadians(double[] deg)
    {
        double[] rad = new double[deg.length];
        for (int i = 0; i < deg.length; i++)
        {
            rad[i] = Math.toRadians(deg[i]);
        }
        return rad;
    }

    
    public String getSource()
    {
        return sourceID;
    }
    

    private double[] getEs(double time)
    {
        // T is in Julian centuries, because the argument rates are per century, while the other
        // series use seconds directly.
        double T = time / J2000.JCENTURYSEC;
        for (int i = 0; i < E.length; i++)
        {
            E[i] = nutationAngle[i] + nutationRate[i] * T;
        }
        return E;
    }
    
    
    public MatrixXYZ getBodyFix2J(double time, MatrixXYZ body2j)
    {
        // Must run before the sums so E holds the angles for this time rather than for the
        // previous call.
        E = getEs(time);

        double a = alpha0 + alpha1 * time;
        for (int i = 0; i < ac.length; i++)
        {
            a += (ac[i] * Math.sin(E[i]));
        }
        
        double d = delta0 + delta1 * time;
        for (int i = 0; i < dc.length; i++)
        {
            d += (dc[i] * Math.cos(E[i]));
        }
        
        // Quadratic in seconds: W0 + W1 t + W2 t^2.
        double w = W0 + W1 * time + W2 * time * time;
        for (int i = 0; i < wc.length; i++)
        {
            w += (wc[i] * Math.sin(E[i]));
        }
        
        // setToZRotate resets body2j; xrot by pi/2-d and zrot by pi/2+a then compose onto it.
        // Swapping the order of these three calls changes the result.
        body2j.setToZRotate(w);
        body2j.xrot(Math.PI / 2 - d);
        body2j.zrot(Math.PI / 2 + a);
        return body2j;
    }
    

    @Override
    public MatrixXYZ getMatrixXYZ(double etime, MatrixXYZ buffer)
    {
        // Forwards so the generic matrix entry point and getBodyFix2J agree.
        return getBodyFix2J(etime, buffer);
    }
    
    /**
     * Returns the linear prime meridian rotation rate in radians per second.
     */
    @Override
    public double getMeanRotationRate()
    {
        return W1;
    }
}
