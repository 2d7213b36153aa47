/*
 * Stores an axis as three public components, default (0,0,1), and returns a freshly normalised
 * vector on each createVector call. Ready-made constants cover the six signed unit axes.
 */
package edu.renmefen.scibox.io.services.acs.svAxis;

import edu.renmefen.scibox.io.services.acs.NormVector;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.si.io.services.annotation.VarTitle;

public class NormVectorXYZ implements NormVector, PublicFields
{
    public static NormVector UX = new NormVectorXYZ(VecXYZ.UX);
    public static NormVector UY = new NormVectorXYZ(VecXYZ.UY);
    public static NormVector UZ = new NormVectorXYZ(VecXYZ.UZ);
    public static NormVector mUX = new NormVectorXYZ(VecXYZ.mUX);
    public static NormVector mUY = new NormVectorXYZ(VecXYZ.mUY);
    public static NormVector mUZ = new NormVectorXYZ(VecXYZ.mUZ);

    @VarTitle("X")
    public double x = 0.0;
    @VarTitle("Y")
    public double y = 0.0;
    @VarTitle("Z")
    public double z = 1.0;

    public NormVectorXYZ()
    {
    }

    /**
     * Copies the three components as primitives, so later changes to v do not affect this object.
     */
    public NormVectorXYZ(VecXYZ v)
    {
        this.x = v.x;
        this.y = v.y;
        this.z = v.z;
    }

    @Override
    public VecXYZ createVector()
    {
        // The components need not be unit length: (3,0,4) yields (0.6,0,0.8).
        return new VecXYZ(x,y,z).norm();
    }

    @Override
    public String toString()
    {
        // Comma-separated components; the default prints 0.0,0.0,1.0.
        return x+","+y+","+z;

    }
}
