/*
 * Supplies rotation matrices from several SPICE inertial frames to EME2000 and wraps SPK
 * ephemerides so they report states in EME2000. getEME2000Ephemeris picks a matrix by comparing
 * the source frame ID with each SpiceFrameID in turn, and createEMEPool applies it to every
 * function in an SPK pool. Some matrices are built on each call; others are built once and kept in
 * static fields.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.builders.factory.celestial.StandardInertialFrame;
import edu.renmefen.scibox.core.definition.Units;
import edu.renmefen.scibox.core.definition.bodyState.SimpleBodyStateFunction;
import edu.renmefen.scibox.core.definition.frames.EME2000;
import edu.renmefen.scibox.core.services.bodyState.collection.EMEEphemerisPool;
import edu.renmefen.scibox.core.services.bodyState.collection.InertialTransformedEphemeris;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

import java.io.IOException;

/**
 * Provides the rotations from the SPICE inertial frames (B1950, DE96, DE118, DE125, DE142, DE143, ECLIPJ2000) to
 * EME2000, and converts SPK ephemerides to EME2000.
 */

public class SpiceEMETransform extends Units
{

    /**
     * The B1950 matrix combined with a Z rotation of 0.4107 arcseconds. A new matrix is built on
     * every call, as is the DE125 one below.
     */
    static public MatrixXYZ getDE962J()
    {
        double dz = arcsec2radians(0.4107);
        return StandardInertialFrame.B1950.createMatrixXYZ().MXR(MatrixXYZ.createZRotate(dz));
    }
    
    static public MatrixXYZ getDE1252J()
    {
        double dz = arcsec2radians(0.5754);
        return StandardInertialFrame.B1950.createMatrixXYZ().MXR(MatrixXYZ.createZRotate(dz));
    }
    
    static private MatrixXYZ de143 = null;
    
    /**
     * Built once on first use and then shared, so the same matrix object goes to every caller. The
     * rotation chains a Z rotation by dzp, a Y rotation by dy and a Z rotation by dz, with angles
     * given in arcseconds.
     */
    static public MatrixXYZ getDE1432J()
    {
        if (de143 == null)
        {
            double dz = arcsec2radians(1153.03919093833);
            double dy = arcsec2radians(-1002.24822382286);
            double dzp = arcsec2radians(1153.42900222357);
            MatrixXYZ rot = MatrixXYZ.createZRotate(dzp);
            rot.MXR(MatrixXYZ.createYRotate(dy)).MXR(MatrixXYZ.createZRotate(dz));
            de143 = rot;
        }
        return de143;
    }
    
    static private MatrixXYZ de118 = null;
        
    static public MatrixXYZ getDE1182J()
    {
        if (de118 == null)
        {
            double dz = arcsec2radians(0.53155);
            de118 = StandardInertialFrame.B1950.createMatrixXYZ().MXR(MatrixXYZ.createZRotate(dz));
        }
        return de118;
    }
    
    static private MatrixXYZ de142 = null;
    
    /**
     * Same cached three-rotation construction as DE143, with its own angles.
     */
    static public MatrixXYZ getDE1422J()
    {
        if (de142 == null)
        {
            double dz = arcsec2radians(1152.72061453864);
            double dy = arcsec2radians(-1002.25052830351);
            double dzp = arcsec2radians(1153.74663857521);
            MatrixXYZ rot = MatrixXYZ.createZRotate(dzp);
            rot.MXR(MatrixXYZ.createYRotate(dy)).MXR(MatrixXYZ.createZRotate(dz));
            de142 = rot;
        }
        return de142;
    }
    
    /**
     * The new pool takes the source pool's name. One unsupported frame aborts the whole conversion
     * with an IOException, so no partial pool is returned.
     */
    static public EMEEphemerisPool createEMEPool(SPKEphemerisPool pool) throws IOException
    {
        EMEEphemerisPool eme = new EMEEphemerisPool(pool.name());
        for (SimpleBodyStateFunction spk : pool)
        {
            eme.add(getEME2000Ephemeris(spk));
        }
        return eme;
    }
    
    static public SimpleBodyStateFunction getEME2000Ephemeris(SimpleBodyStateFunction src) throws IOException
    {
        // An ephemeris already in EME2000 is returned as is, not wrapped. Every other supported
        // frame is wrapped with its matrix and with EME2000.ID as the target. Checks run in order,
        // and the first frame ID that matches wins.
        if (src.getFrameID().equals(SpiceFrameID.EME2000.getFrameID()))
            return src;
        if (src.getFrameID().equals(SpiceFrameID.B1950.getFrameID()))
            return new InertialTransformedEphemeris(StandardInertialFrame.B1950.createMatrixXYZ(), EME2000.ID, src);
        if (src.getFrameID().equals(SpiceFrameID.DE118.getFrameID()))
            return new InertialTransformedEphemeris(getDE1182J(), EME2000.ID, src);
        if (src.getFrameID().equals(SpiceFrameID.DE96.getFrameID()))
            return new InertialTransformedEphemeris(getDE962J(), EME2000.ID, src);
        if (src.getFrameID().equals(SpiceFrameID.DE125.getFrameID()))
            return new InertialTransformedEphemeris(getDE1252J(), EME2000.ID, src);
        if (src.getFrameID().equals(SpiceFrameID.DE143.getFrameID()))
            return new InertialTransformedEphemeris(getDE1432J(), EME2000.ID, src);
        if (src.getFrameID().equals(SpiceFrameID.DE142.getFrameID()))
            return new InertialTransformedEphemeris(getDE1422J(), EME2000.ID, src);
        if (src.getFrameID().equals(SpiceFrameID.ECP2000.getFrameID()))
            return new InertialTransformedEphemeris(StandardInertialFrame.ECP2000.createMatrixXYZ(), EME2000.ID, src);
        // Any frame not matched above ends here, with its ID in the message.
        throw new IOException("Unsupported frame " + src.getFrameID());
    }
}
