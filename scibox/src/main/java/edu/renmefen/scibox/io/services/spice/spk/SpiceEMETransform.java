/*
 * Supplies rotation matrices from older SPICE inertial frames to EME2000 and uses them to convert
 * ephemerides. getEME2000Ephemeris compares a source's frame ID with the SpiceFrameID constants.
 * It returns an EME2000 source as is, wraps any other supported frame in an
 * InertialTransformedEphemeris with the matching matrix, and throws otherwise. createEMEPool
 * applies this to every ephemeris of an SPK pool. The DE118, DE142 and DE143 matrices are built
 * once and kept in static fields shared by all callers, while the DE96 and DE125 matrices are
 * rebuilt on every call.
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

/** Transforms SPK ephemerides given in other inertial frames into EME2000.
 */
public class SpiceEMETransform extends Units
{

  public static MatrixXYZ getDE962J()
  {
    // The DE96 and DE125 matrices are the B1950 matrix combined by MXR with a small Z rotation;
    // they differ only in the angle in arcseconds.
    double dz=arcsec2radians(0.4107);
    return StandardInertialFrame.B1950.createMatrixXYZ().MXR(MatrixXYZ.createZRotate(dz));
  }

  public static MatrixXYZ getDE1252J()
  {
    double dz=arcsec2radians(0.5754);
    return StandardInertialFrame.B1950.createMatrixXYZ().MXR(MatrixXYZ.createZRotate(dz));
  }

  // Cached Z-Y-Z rotation for DE143
  private static MatrixXYZ de143 = null;

  public static MatrixXYZ getDE1432J()
  {
    if (de143 == null)
    {
      // Angles for a Z, Y, Z chain, given in arcseconds; 1153.039 arcseconds is about 0.32
      // degrees.
      double dz=arcsec2radians(1153.03919093833);
      double dy=arcsec2radians(-1002.24822382286);
      double dzp=arcsec2radians(1153.42900222357);
      MatrixXYZ rot = MatrixXYZ.createZRotate(dzp);
      rot.MXR(MatrixXYZ.createYRotate(dy)).MXR(MatrixXYZ.createZRotate(dz));
      de143 = rot;
    }
    return de143;
  }

  /**
   * Built on the first request, and the same object is then returned to every caller.
   */
  private static MatrixXYZ  de118 = null;

  public static MatrixXYZ getDE1182J()
  {
    if (de118 == null)
    {
      double dz=arcsec2radians(0.53155);
      de118 = StandardInertialFrame.B1950.createMatrixXYZ().MXR(
                         MatrixXYZ.createZRotate(dz));
    }
    return de118;
  }

  // Cached Z-Y-Z rotation for DE142
  private static MatrixXYZ  de142 = null;

  public static MatrixXYZ getDE1422J()
  {
    if (de142 == null)
    {
      double dz=arcsec2radians(1152.72061453864);
      double dy=arcsec2radians(-1002.25052830351);
      double dzp=arcsec2radians(1153.74663857521);
      MatrixXYZ rot = MatrixXYZ.createZRotate(dzp);
      rot.MXR(MatrixXYZ.createYRotate(dy)).MXR(MatrixXYZ.createZRotate(dz));
      de142 = rot;
    }
    return de142;
  }

  /** Create a new pool with every ephemeris transformed to EME2000
   * @param pool
   * @return the EME2000 pool
   * @throws IOException if an ephemeris is in an unsupported frame
   */
  public static EMEEphemerisPool createEMEPool(SPKEphemerisPool pool) throws IOException
  {
    // The new pool keeps the SPK pool's name and receives the ephemerides in iteration order. The
    // first unsupported frame aborts the whole conversion with an IOException.
    EMEEphemerisPool eme = new EMEEphemerisPool(pool.name());

    for (SimpleBodyStateFunction spk : pool)
    {
      eme.add(getEME2000Ephemeris(spk));
    }

    return eme;
  }

  /* Returns the source unchanged when already in EME2000, otherwise wraps it
     in a transform from its inertial frame to EME2000.
*/
public static SimpleBodyStateFunction getEME2000Ephemeris(SimpleBodyStateFunction src) throws IOException
{
  // Frames are matched by FrameID equality against the IDs SpiceFrameID assigns. B1950 and ECP2000
  // use the matrices of their StandardInertialFrame constants.
  if (src.getFrameID().equals(SpiceFrameID.EME2000.getFrameID()))
  {
    return src;// Already in EME2000
  }
  else if (src.getFrameID().equals(SpiceFrameID.B1950.getFrameID()))
  {
    return new InertialTransformedEphemeris(
                     StandardInertialFrame.B1950.createMatrixXYZ(), EME2000.ID, src);
  }
  else if (src.getFrameID().equals(SpiceFrameID.DE118.getFrameID()))
  {
    return new InertialTransformedEphemeris(
                    getDE1182J(), EME2000.ID, src);
  }
  else if (src.getFrameID().equals(SpiceFrameID.DE96.getFrameID()))
  {
    return new InertialTransformedEphemeris(
                    getDE962J(), EME2000.ID, src);
  }
  else if (src.getFrameID().equals(SpiceFrameID.DE125.getFrameID()))
  {
    return new InertialTransformedEphemeris(
                    getDE1252J(), EME2000.ID, src);
  }
  else if (src.getFrameID().equals(SpiceFrameID.DE143.getFrameID()))
  {
    return new InertialTransformedEphemeris(
                    getDE1432J(), EME2000.ID, src);
  }
  else if (src.getFrameID().equals(SpiceFrameID.DE142.getFrameID()))
  {
    return new InertialTransformedEphemeris(
                    getDE1422J(), EME2000.ID, src);
  }
  else if (src.getFrameID().equals(SpiceFrameID.ECP2000.getFrameID()))
  {
    return new InertialTransformedEphemeris(
                    StandardInertialFrame.ECP2000.createMatrixXYZ(), EME2000.ID, src);
  }
  else
  {
    throw new IOException("Unsupported frame " + src.getFrameID());
  }
}
}
