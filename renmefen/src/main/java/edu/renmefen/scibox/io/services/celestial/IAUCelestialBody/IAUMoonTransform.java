/*
 * Evaluates a rotation model for a moon. The pole's right ascension and declination are linear in
 * time, and the prime-meridian angle W is quadratic, each plus periodic terms in the sine or
 * cosine of angles E that advance linearly with time. The constructor converts everything once to
 * radians and per-second or per-century rates. getBodyFix2J recomputes E and writes the
 * body-fixed-to-EME2000 rotation into the caller's buffer. E is one array reused by every call, so
 * concurrent calls on one instance overwrite each other's angles.
 */
package edu.renmefen.scibox.io.services.celestial.IAUCelestialBody;

import edu.renmefen.scibox.core.builders.factory.celestial.CelestialBodyTransformBase;
import edu.renmefen.scibox.core.definition.frames.CelestialBodyID;
import edu.renmefen.scibox.core.definition.frames.EME2000;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

/**  Wrapper around rotation model coefficients
 */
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


    /**
     * Time is in seconds. alpha and delta are given in degrees and degrees per century, pm in
     * degrees, degrees per day and degrees per day squared. nutation holds interleaved angle/rate
     * pairs. A null alpha, delta or pm leaves those terms at zero; nutation, ac, dc and wc must
     * not be null.
     */
    protected IAUMoonTransform(CelestialBodyID moonID, double[] alpha, double[] delta, double[] pm, double[] ac, double[] dc, double[] wc, double[] nutation)
    {
        super(moonID, EME2000.ID);
        if (alpha != null)
        {
            alpha0 = Math.toRadians(alpha[0]);
            // seconds in 100 Julian years
            alpha1 = Math.toRadians(alpha[1]) / 3155760000.0; // rad/sec
        }
        if (delta != null)
        {
            delta0 = Math.toRadians(delta[0]);
            // seconds in 100 Julian years
            delta1 = Math.toRadians(delta[1]) / 3155760000.0;
        }
        if (pm != null)
        {
            W0 = Math.toRadians(pm[0]);
            // Degrees per day become radians per second. W2 is divided by 86400 twice because the
            // term is quadratic in days: d^2 = t^2 / 86400^2.
            W1 = Math.toRadians(pm[1]) / 86400.0;
            W2 = Math.toRadians(pm[2]) / 86400.0 / 86400.0;
        }
        // Example: a nutation array of length 6 gives three angle/rate pairs, and an odd trailing
        // value is ignored.
        this.nutationAngle = new double[nutation.length / 2];
        this.nutationRate = new double[nutation.length / 2];
        for (int i = 0, j = 0; i < nutationAngle.length; i++)
        {
            nutationAngle[i] = Math.toRadians(nutation[j++]);
            nutationRate[i] = Math.toRadians(nutation[j++]);
        }

        this.E = new double[nutationAngle.length];

        // Coefficient arrays may be shorter than the number of pairs and then apply to the first E
        // terms only. A longer array would index past E, so it is rejected.
        if (ac.length > nutationAngle.length)
            throw new RuntimeException("AC System error");
        if (dc.length > nutationAngle.length)
            throw new RuntimeException("DC System error");
        if (wc.length > nutationAngle.length)
            throw new RuntimeException("WC System error");

        this.ac = toRadians(ac);
        this.dc = toRadians(dc);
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

    @Override
    public String getSource()
    {
        return sourceID;
    }

    private double[] getEs(double time)
    {
        // 3155760000 = 100 * 365.25 * 86400, so the nutation rates are per Julian century, unlike
        // alpha1 and delta1, which are already per second.
        double T = time / 3155760000.0; // in Julian centuries
        for (int i = 0; i < E.length; i++)
        {
            E[i] = nutationAngle[i] + nutationRate[i] * T;
        }
        return E;
    }

    @Override
    public MatrixXYZ getBodyFix2J(double time, MatrixXYZ body2j)
    {
        /*
         * ra = alpha0 + alpha1*d + sum[ac*sin(E)]
         *
         * dec = delta0 + delta1*d + sum[dc*cos(E)]
         *
         * W = W0 + W1*d + W2*d^2 + sum[wc*sin(E)]
         *
         * E = nutationAngle + d*nutationRate
         */

        this.E = getEs(time);
        //Angles are in radians

        double a = alpha0 + alpha1 * time;
        for (int i = 0; i < ac.length; i++)
            a += ac[i] * Math.sin(E[i]);

        double d = delta0 + delta1 * time;
        for (int i = 0; i < dc.length; i++)
            d += dc[i] * Math.cos(E[i]);

        double w = W0 + W1 * time + W2 * time * time;
        for (int i = 0; i < wc.length; i++)
            w += wc[i] * Math.sin(E[i]);

        // The three rotations are applied in this order, W about Z, then 90 degrees minus
        // declination about X, then 90 degrees plus right ascension about Z; reordering them gives
        // a different matrix.
        body2j.setToZRotate(w);
        body2j.xrot((Math.PI / 2.0) - d);
        body2j.zrot((Math.PI / 2.0) + a);
        return body2j;
    }

    @Override
    public MatrixXYZ getMatrixXYZ(double etime, MatrixXYZ buffer)
    {
        return getBodyFix2J(etime, buffer);
    }

    @Override
    public double getMeanRotationRate()
    {
        // The linear prime-meridian rate only, in radians per second; the quadratic and periodic
        // terms are left out.
        return W1;
    }


}
