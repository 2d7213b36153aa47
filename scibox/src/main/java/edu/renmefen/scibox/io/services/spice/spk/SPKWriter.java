package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.services.bodyState.collection.EphemerisPool;
import edu.renmefen.si.io.services.sources.DataOutputStream2;

import java.io.IOException;

/** Writes our SPK file
 * Note that this is a simplified mechanism: only a single summary block is written.
 *
 * Assumptions
 * 1) All ephemeris sources have start and end times
 */
public class SPKWriter
{
  public static void write(DataOutputStream2 out, EphemerisPool pool,
                           String internalName, String comment)
                               throws IOException
  {
    DAFWFileRecord head = new DAFWFileRecord(internalName, comment);
    // The segments start after the summary record and its name record.
    SPKWSummaryHeader sum = new SPKWSummaryHeader(pool, head.getOffset() + 2*DAFConstants.RECORD_DWORD);
    // The first free address is one past the last segment's end address.
    head.setFirstFreeAddress(sum.getEndAddress()+1);

    sum.dump(System.out);

    // The file record and summary come first, then the segments. Segments are written in pool
    // order, the same order in which their addresses were assigned.
    head.write(out);
    sum.write(out);

    for (int i=0; i<pool.size(); i++)
    {
      SPKEphemeris spk = (SPKEphemeris)pool.get(i);
      spk.write(out);
    }
  }
}
