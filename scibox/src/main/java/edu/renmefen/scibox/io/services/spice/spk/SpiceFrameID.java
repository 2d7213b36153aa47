package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.builders.factory.celestial.StandardInertialFrame;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.function.timeFunction.FrameIDBase;

import java.io.IOException;

/**
 * SPICE inertial frame IDs supported in SPK files, with the frame ID each maps to.
 */
public enum SpiceFrameID
{
  /**
   * The numbers are the SPICE frame ids matched by getFrameID(int). They must stay unique, because
   * the first match wins.
   */
  EME2000(edu.renmefen.scibox.core.definition.frames.EME2000.ID, 1),
  B1950(StandardInertialFrame.B1950, 2),
  DE118(4),
  DE96(5),
  DE125(11),
  ECP2000(StandardInertialFrame.ECP2000, 17),
  DE142(20),
  DE143(21);

  private int id;
  private FrameID frameID;

  private SpiceFrameID(int id)
  {
    this.id = id;
    frameID = new FrameIDBase(name()); // frames without a standard mapping are identified by name
  }

  private SpiceFrameID(FrameID frameID, int id)
  {
    this.id = id;
    this.frameID = frameID;
  }

  public int getSpiceID() { return id; }

  public FrameID getFrameID() { return frameID; }

  /**
   * Linear search over all constants. An id that is not listed throws IOException.
   */
  public static FrameID getFrameID(int id) throws IOException
  {
    for (SpiceFrameID frame : SpiceFrameID.values())
    {
      if (frame.id == id) return frame.getFrameID();
    }

    throw new IOException("Unsupported SPICE frame ID " + id);
  }
}
