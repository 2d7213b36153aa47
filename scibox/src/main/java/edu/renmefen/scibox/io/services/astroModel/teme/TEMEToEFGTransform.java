/*
 * Builds the rotation between TEME and the Earth-fixed frame as a single turn about the z axis by
 * an angle derived from Greenwich mean sidereal time. getMatrixXYZ, which getBodyFix2J also uses,
 * adds two sine terms in the Moon's node longitude to that angle. getMatrixXYZ2 uses sidereal time
 * alone. getMatrixXYZ_WithPM repeats the corrected rotation and then combines it with a
 * polar-motion matrix. All variants write into the caller's buffer and return it.
 */
package edu.renmefen.scibox.io.services.astroModel.teme;

import edu.renmefen.scibox.core.builders.factory.celestial.CelestialBodyTransformBase;
import edu.renmefen.scibox.core.builders.factory.celestial.IAUPlanetBody;
import edu.renmefen.scibox.core.definition.frames.TEME;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.math.astro.AstTime;
import edu.renmefen.si.core.services.J2000.J2000;

/** TEMEToEFGTransform provides the rotation between TEME and the Earth fixed frame.
 * <p>
 * The rotation is about the z axis by Greenwich mean sidereal time, corrected
 * by the terms in the longitude of the Moon's ascending node.
 *
 */
class TEMEToEFGTransform extends CelestialBodyTransformBase
{
    protected TEMEToEFGTransform()
    {
        super(IAUPlanetBody.Earth.getBodyID(), TEME.ID);
    }
    
    @Override
    public MatrixXYZ    getMatrixXYZ(double t, MatrixXYZ buf)
    {
        // UT1 is taken equal to UTC here, since the offset passed is zero.
        double      jdut1   = getJDDUT1(t, 0.);
        double      gmst    = AstTime.gstime(jdut1);
        
        // Time in Julian centuries since J2000, the argument of the node polynomial.
        double ttt = (jdut1 - J2000.JD2000)/J2000.JCENTURYDAY;	
        // The polynomial gives degrees; its bracketed terms are in arcseconds, hence the division
        // by 3600.
        double omega = 125.04452222 + (-6962890.5390*ttt + 7.455*ttt*ttt +
                       0.008*ttt*ttt*ttt)/3600.0;
        // The angle is reduced modulo 360 before conversion to radians; a negative remainder does
        // no harm because only its sines are used.
        omega = Math.toRadians(omega%360.0);
        gmst = gmst + gmst0 * Math.sin(omega) + gmst1 * Math.sin(2*omega);
        // Keeps the angle within one turn; the cosine and sine below come out the same either way.
        gmst = gmst%(2.0*Math.PI);

        double      cost    = Math.cos(gmst);
        double      sint    = Math.sin(gmst);
        
        // Rotation about z by the angle. For a quarter turn, xx and yy are 0, xy is -1 and yx is
        // 1, and the z axis is left untouched.
        buf.xx  =  cost;
        buf.xy  = -sint;
        buf.xz  =  0.;
        buf.yx  =  sint;
        buf.yy  =  cost;
        buf.yz  =  0.;
        buf.zx  =  0.;
        buf.zy  =  0.;
        buf.zz  =  1.;

        return buf;
    }
    
    /**
     * Converts J2000 seconds to a Julian date through UTC, then adds dut1, given in seconds, as a
     * fraction of a day.
     */
    private double   getJDDUT1(double tt, double dut1)
    {
        UTC     utc     = new UTC(tt);             // time in J2000 seconds past epoch of UTC 
        double  days    = utc.getJD();
        return  days + dut1/J2000.DAY;                // divide by SPD to convert to days, then convert to UT1
    }
    

    /**
     * Coefficients of the two node-longitude sine terms, given in degrees and stored in radians.
     */
    private static double gmst0  = Math.toRadians( 7.333333333333333e-7);
    private static double gmst1  = Math.toRadians( 1.75e-8);

    public MatrixXYZ    getMatrixXYZ_WithPM(double t, MatrixXYZ buf)
    {
        double      dut1    = 0.;   // Delta between UTC and UT1
        double      jdut1   = getJDDUT1(t, dut1);
        double      gmst    = AstTime.gstime(jdut1);
        
        double ttt = (jdut1 - J2000.JD2000)/J2000.JCENTURYDAY;	
        double omega = 125.04452222 + (-6962890.5390*ttt + 7.455*ttt*ttt +
                       0.008*ttt*ttt*ttt)/3600.0;
        omega = Math.toRadians(omega%360.0);
        gmst = gmst + gmst0 * Math.sin(omega) + gmst1 * Math.sin(2*omega);
        gmst = gmst%(2.0*Math.PI);
        
        double      lod     = -Math.toRadians(8.097222222222222e-8);

        double      cost    =  Math.cos(gmst);
        double      sint    =  Math.sin(gmst);
        
        buf.xx  =  cost;
        buf.xy  = -sint;
        buf.xz  =  0.;
        buf.yx  =  sint;
        buf.yy  =  cost;
        buf.yz  =  0.;
        buf.zx  =  0.;
        buf.zy  =  0.;
        buf.zz  =  1.;
        
        // polar motion
        double      xp      = 0.;
        // With both polar-motion angles zero, pm works out to the identity matrix: every cosine is
        // 1 and every sine is 0.
        double      yp      = 0.;
        double      cosxp   = Math.cos(xp);
        double      sinxp   = Math.sin(xp);
        double      cosyp   = Math.cos(yp);
        double      sinyp   = Math.sin(yp);
        
        MatrixXYZ   pm      = new MatrixXYZ();
        pm.xx   =  cosxp;
        pm.xy   =  0.;
        pm.xz   = -sinxp;
        pm.yx   =  sinxp * sinyp;
        pm.yy   =  cosyp;
        pm.yz   =  cosxp * sinyp;
        pm.zx   =  sinxp * cosyp;
        pm.zy   = -sinyp;
        pm.zz   =  cosxp * cosyp;
        
        // Combines the z rotation held in buf with pm, leaving the result in buf.
        buf.LXM(pm);
        
        return buf;
    }

    public MatrixXYZ    getMatrixXYZ2(double t, MatrixXYZ buf)
    {
        double      dut1    = 0.;   // Delta between UTC and UT1
        double      jdut1   = getJDDUT1(t, dut1);
        // Plain sidereal time, without the node-longitude terms used by getMatrixXYZ.
        double      gmst    = AstTime.gstime(jdut1);

        double      cost    =  Math.cos(gmst);
        double      sint    =  Math.sin(gmst);
        
        buf.xx  =  cost;
        buf.xy  = -sint;
        buf.xz  =  0.;
        buf.yx  =  sint;
        buf.yy  =  cost;
        buf.yz  =  0.;
        buf.zx  =  0.;
        buf.zy  =  0.;
        buf.zz  =  1.;
        
        return buf;
    }
    
   @Override
    public MatrixXYZ getBodyFix2J( double et, MatrixXYZ body2j )
    {
        return getMatrixXYZ(et, body2j);
    }

    @Override
    public double  getMeanRotationRate()          {return WGS84_TEMEBody.omega;}
    public String   getSource()               {return "HardCoded";}
}
