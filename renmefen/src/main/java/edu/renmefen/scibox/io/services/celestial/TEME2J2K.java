/*
 * Computes the rotation from TEME to EME2000 at a time given in seconds. It multiplies the FK5
 * precession matrix (e80 option) by the Coordfk5.truemean nutation matrix and copies the product
 * unchanged into the caller's matrix. J2K2TEME performs the same computation but stores the
 * transpose.
 */
package edu.renmefen.scibox.io.services.celestial;

import edu.renmefen.scibox.core.definition.frames.EME2000;
import edu.renmefen.scibox.core.definition.frames.TEME;
import edu.renmefen.scibox.core.services.bodyState.FrameTransformFunctionBase;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.convert.Coordfk5;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.math.astro.AstMath;

public class TEME2J2K extends FrameTransformFunctionBase
{

    /**
     * These defaults are always replaced by the constructor.
     */
    private int nutationOrder = 8;
    private int eqeterms      = 2;
    private char processOption= 'a';


    public TEME2J2K(int nutationOrder, int eqeterms, char processOption )
    {
        super(TEME.ID, EME2000.ID);
        this.nutationOrder = nutationOrder;
        this.eqeterms = eqeterms;
        this.processOption = processOption;
    }

    @Override
    public MatrixXYZ getMatrixXYZ(double ttt, MatrixXYZ transform)
    {
        // 3155760000 s per century; for example, 3155760000 s becomes 1.0.
        ttt /= (100.0 * 365.25 * 24.0 * 60.0 * 60.0); // Input is seconds, convert to Julian centuries.

        Coordfk5.EOpt eopt = Coordfk5.EOpt.e80;
        Coordfk5.PrecessOut precOut = Coordfk5.precess(ttt, eopt);

        double[][] prec = precOut.prec;
        double [][]nutteme = Coordfk5.truemean(  ttt, nutationOrder, eqeterms, processOption );

        // The three dimension arguments make this a 3x3 by 3x3 product with precession on the
        // left.
        double[][] tempmat = AstMath.matmult ( prec, nutteme, 3, 3, 3 );

        // Copied element for element, so the result is prec * nutteme itself rather than its
        // transpose.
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
