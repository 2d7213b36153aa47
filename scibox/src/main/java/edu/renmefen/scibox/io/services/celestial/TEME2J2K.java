/*
 * Builds the rotation from TEME to EME2000 for a time in seconds. It multiplies the Coordfk5
 * precession matrix by the TEME nutation matrix and copies the product unchanged into the caller's
 * MatrixXYZ. J2K2TEME performs the same computation but stores the transpose.
 */
package edu.renmefen.scibox.io.services.celestial;

import edu.renmefen.scibox.core.definition.frames.EME2000;
import edu.renmefen.scibox.core.definition.frames.TEME;
import edu.renmefen.scibox.core.services.bodyState.FrameTransformFunctionBase;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.convert.Coordfk5;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.math.astro.AstMath;
import edu.renmefen.si.core.services.J2000.J2000;

public class TEME2J2K extends FrameTransformFunctionBase
{

    /**
     * Only the constructor's arguments matter; they are forwarded to Coordfk5.truemean on each
     * call.
     */
    private int nutationOrder = 8;
    private int eqeterms = 2;
    private char processOption = 'a';
    
    
    public TEME2J2K(int nutationOrder, int eqeterms, char processOption)
    {
        super(TEME.ID, EME2000.ID);
        this.nutationOrder = nutationOrder;
        this.eqeterms = eqeterms;
        this.processOption = processOption;
    }


    @Override
    public MatrixXYZ getMatrixXYZ(double ttt, MatrixXYZ transform)
    {
        // Seconds past J2000 are turned into Julian centuries, the unit both Coordfk5 calls take.
        ttt /= J2000.JCENTURYSEC;   // convert into Julian centuries
        Coordfk5.PrecessOut precOut = Coordfk5.precess(ttt, Coordfk5.EOpt.e80);
        double[][] prec = precOut.prec;
        double[][] nutteme = Coordfk5.truemean(ttt, nutationOrder, eqeterms, processOption);
        double[][] tempmat = AstMath.matmult(prec, nutteme, 3, 3, 3);

        // Copied row for row, so transform equals prec times nutteme. EarthMoonBody relies on this
        // matrix when composing the Moon's TEME orientation.
        transform.xx = tempmat[0][0];
        transform.xy = tempmat[0][1];
        transform.xz = tempmat[0][2];
        
        transform.yx = tempmat[1][0];
        transform.yy = tempmat[1][1];
        transform.yz = tempmat[1][2];
        
        transform.zx = tempmat[2][0];
        transform.zy = tempmat[2][1];
        transform.zz = tempmat[2][2];
        return transform;
    }
}
