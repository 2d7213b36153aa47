/*
 * Models a body's orientation with two pole angles, alpha and delta, and a spin angle W, each a
 * polynomial in time, and turns them into a rotation from the body-fixed frame to EME2000. The
 * constructors take degrees and rates and store them pre-scaled to radians. That way getBodyFix2J
 * only evaluates the polynomials and chains three axis rotations into the caller's matrix.
 */
package edu.renmefen.scibox.core.builders.factory.celestial;

import edu.renmefen.scibox.core.definition.frames.CelestialBodyID;
import edu.renmefen.scibox.core.definition.frames.EME2000;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class IAUCelestialBodyTransform extends CelestialBodyTransformBase
{
    /**
     * The fields hold the scaled radian values. W2 stays 0.0 unless the eight-argument constructor
     * sets it, so the seven-argument form has no t*t term.
     */
    private double alpha0, alpha1, delta0, delta1, W0, W1, W2; // in radians
    
    public IAUCelestialBodyTransform(CelestialBodyID planetID, double alpha0, double alpha1, double delta0, double delta1, double W0, double W1)
    {
        super(planetID, EME2000.ID);
        
        this.alpha0 = Math.toRadians(alpha0);
        this.alpha1 = Math.toRadians(alpha1/3.15576E09);
        this.delta0 = Math.toRadians(delta0);
        this.delta1 = Math.toRadians(delta1/3.15576E09);
        this.W0     = Math.toRadians(W0);
        // W1 is converted first and then divided by 86400. An input of 360 becomes 2π/86400, about
        // 7.27e-5 per time step, which is the value getMeanRotationRate reports.
        this.W1     = Math.toRadians(W1)/86400.0;
    }
        
    public IAUCelestialBodyTransform(CelestialBodyID planetID, double alpha0, double alpha1, double delta0, double delta1, double W0, double W1, double W2)
    {
        super(planetID, EME2000.ID);
        
        this.alpha0 = Math.toRadians(alpha0);
        this.alpha1 = Math.toRadians(alpha1/3.15576E09);
        this.delta0 = Math.toRadians(delta0);
        this.delta1 = Math.toRadians(delta1/3.15576E09);
        this.W0     = Math.toRadians(W0);
        this.W1     = Math.toRadians(W1)/86400.0;
        // 7.46496E09 is 86400 squared, so W2 is scaled for the t*t term just as W1 is scaled for
        // t.
        this.W2     = Math.toRadians(W2)/7.46496E09;
    }
    
    public IAUCelestialBodyTransform(IAUCelestialBodyTransform planet)
    {
        // The copied transform's source frame supplies the body ID. The fields are already in
        // radians, so no conversion is repeated.
        super(planet.getSourceFrame(), EME2000.ID);
        this.alpha0 = planet.alpha0;
        this.alpha1 = planet.alpha1;
        this.delta0 = planet.delta0;
        this.delta1 = planet.delta1;
        this.W0 = planet.W0;
        this.W1 = planet.W1;
        this.W2 = planet.W2;
    }

    // Planet Fix to Inertial
    @Override public MatrixXYZ getBodyFix2J( double t, MatrixXYZ rot )
    {
        //     (1) Transformation from (equatorial of date) to (Fixed planet)
        //     (2) Reverse order and negate each angle to get (Fixed planet) to (equatorial of date)
        //     (3) Transformation from (equatorial of date) to (equatorial of epoch)
        //         equatorial of epoch is beyond the scope of this method, return directly from (2)
        
        rot.setToZRotate( W0 + W1*t + W2*t*t );
        // setToZRotate overwrites whatever rot held, so any matrix may be passed in. The x and z
        // rotations are then chained onto it in this order, and swapping them gives a different
        // orientation. At t = 0 the three angles are W0, π/2 - delta0 and π/2 + alpha0.
        rot.xrot(        Math.PI/2 - (delta0 + delta1*t ) ); 
        rot.zrot(        Math.PI/2 + alpha0 + alpha1*t );
        return rot;
    }
    
    @Override public MatrixXYZ getMatrixXYZ(double et, MatrixXYZ frameT)
    {
        return getBodyFix2J( et, frameT);
    }


    @Override
    public String getSource()
    {
        return("IAU");
    }

    @Override
    public double getMeanRotationRate()
    {
        return( W1 );
    }

    @Override public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append( alpha0 ); sb.append( ", " );
        sb.append( alpha1 ); sb.append( ", " );
        sb.append( delta0 ); sb.append( ", " );
        sb.append( delta1 ); sb.append( ", " );
        sb.append( W0 ); sb.append( ", " );
        sb.append( W1 );
        return( sb.toString() );
    }
}
