/*
 * Builds the rotation from EME2000 to TEME for a time in seconds. It multiplies the Coordfk5
 * precession matrix by the TEME nutation matrix, then writes the product transposed into the
 * caller's MatrixXYZ. TEME2J2K forms the same product but copies it unchanged, so the two results
 * are transposes of each other.
 */
package edu.renmefen.scibox.io.services.celestial;

import edu.renmefen.scibox.core.definition.frames.EME2000;
import edu.renmefen.scibox.core.definition.frames.TEME;
import edu.renmefen.scibox.core.services.bodyState.FrameTransformFunctionBase;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.convert.Coordfk5;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.math.astro.AstMath;
import edu.renmefen.si.core.services.J2000.J2000;

public class J2K2TEME extends FrameTransformFunctionBase
{
    /**
     * The constructor always overwrites these three values; they are passed on to
     * Coordfk5.truemean.
     */
    private int nutationOrder = 8;
    private int eqeterms = 2;
    private char processOption = 'a';
    
    
    public J2K2TEME(int nutationOrder, int eqeterms, char processOption)
    {
        super(EME2000.ID, TEME.ID);
        this.nutationOrder = nutationOrder;
        this.eqeterms = eqeterms;
        this.processOption = processOption;
    }


    @Override
    public MatrixXYZ getMatrixXYZ(double ttt, MatrixXYZ transform)
    {
        // Input is seconds past J2000, reused in place as Julian centuries for both Coordfk5
        // calls.
        ttt /= J2000.JCENTURYSEC;   // convert into Julian centuries
        Coordfk5.PrecessOut precOut = Coordfk5.precess(ttt, Coordfk5.EOpt.e80);
        double[][] prec = precOut.prec;
        double[][] nutteme = Coordfk5.truemean(ttt, nutationOrder, eqeterms, processOption);
        double[][] tempmat = AstMath.matmult(prec, nutteme, 3, 3, 3);

        // Row r, column c of tempmat lands in column r, row c of transform. For example,
        // tempmat[1][0] goes to xy, which transposes the product.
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
