/*
 * Computes the rotation from EME2000 to TEME at a time given in seconds. It multiplies the FK5
 * precession matrix (e80 option) by the Coordfk5.truemean nutation matrix, then writes the
 * transpose of the product into the caller's matrix. The three settings are passed straight to
 * truemean.
 */
package edu.renmefen.scibox.io.services.celestial;

import edu.renmefen.scibox.core.definition.frames.EME2000;
import edu.renmefen.scibox.core.definition.frames.TEME;
import edu.renmefen.scibox.core.services.bodyState.FrameTransformFunctionBase;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.convert.Coordfk5;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.math.astro.AstMath;

public class J2K2TEME extends FrameTransformFunctionBase
{

    /**
     * These defaults are always replaced by the constructor.
     */
    private int nutationOrder = 8;
    private int eqeterms      = 2;
    private char processOption= 'a';


    public J2K2TEME(int nutationOrder, int eqeterms, char processOption )
    {
        super(EME2000.ID, TEME.ID);
        this.nutationOrder = nutationOrder;
        this.eqeterms = eqeterms;
        this.processOption = processOption;
    }



    @Override
    public MatrixXYZ getMatrixXYZ(double ttt, MatrixXYZ transform)
    {
        // 100 * 365.25 * 86400 = 3155760000 s per century; for example, 1577880000 s becomes 0.5.
        ttt /= (100.0 * 365.25 * 24.0 * 60.0 * 60.0); // Input is seconds, convert to Julian centuries.

        Coordfk5.EOpt eopt = Coordfk5.EOpt.e80;

        Coordfk5.PrecessOut precOut = Coordfk5.precess(ttt, eopt);

        double[][] prec = precOut.prec;
        double [][]nutteme = Coordfk5.truemean(  ttt, nutationOrder, eqeterms, processOption );

        double[][] tempmat = AstMath.matmult ( prec, nutteme, 3, 3, 3 );

        // Column i of tempmat fills row i of transform, giving the transpose. For a rotation the
        // transpose is the inverse, so this is the reverse of the straight copy in TEME2J2K.
        transform.xx = tempmat[0][0];
        transform.xy = tempmat[1][0];
        transform.xz = tempmat[2][0];

        transform.yx = tempmat[0][1];
        transform.yy = tempmat[1][1];
        transform.yz = tempmat[2][1];

        transform.zx = tempmat[0][2];
        transform.zy = tempmat[1][2];
        transform.zz = tempmat[2][2];

        return transform;
    }




}
