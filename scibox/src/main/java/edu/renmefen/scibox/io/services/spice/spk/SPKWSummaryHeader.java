/*
 * Builds one summary record describing every ephemeris in a pool, for writing an SPK file, and
 * serializes it. The constructor lays the segments end to end. It needs the address just before
 * the point where segment data begins. write emits the summary record followed by the name record,
 * and each part is padded to full size.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.services.bodyState.collection.EphemerisPool;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.io.services.sources.DataOutputStream2;

import java.io.IOException;

/** Simple SPKSummaryHeader used when writing an SPK file
 */
class SPKWSummaryHeader extends SPKSummaryHeader
{
  EphemerisPool pool;

  public SPKWSummaryHeader(EphemerisPool pool, int offset)
  {
    this.pool = pool;

    // A nextRecord and prevRecord of 0 mark this as the only summary record.
    nextRecord = 0; // Single summary record
    prevRecord = 0;
    nSummary = pool.size();// This file supports only a single summary record
    spkSummary = new SPKSummaryElement[nSummary];
    name = new String[nSummary];

    // Two doubles and six integers per summary, the layout SPKSummaryElement reads back.
    nDouble = 2;
    nInteger = 6;
    nChar = 8*getSummarySize();

    for (int i=0; i<nSummary; i++)
    {
      SPKEphemeris eph = (SPKEphemeris) pool.get(i);
      TWindow tw = eph.getTWindow();
      // Record sizes are in bytes and addresses in 8-byte words. An offset of 384 and an 800-byte
      // ephemeris give a segment from 385 to 484, and the next segment begins at 485.
      spkSummary[i] = new SPKSummaryElement(eph.getName(),
                                            new double [] { tw.getStartTime(),
                                              tw.getStopTime() },
                                            new int [] { eph.getTarget(),
                                              eph.getCenter(), eph.getFrame(), eph.getType(),
                                              offset+1, offset+eph.getRecordSize()/8 });

      name[i] = eph.getName();
      offset += eph.getRecordSize()/8;
    }
  }

  // Used only for writes
  public void write(DataOutputStream2 out) throws IOException
  {
    out.writeDouble(nextRecord);
    out.writeDouble(prevRecord);
    out.writeDouble(nSummary); // Number of summary structures

    for (int i=0; i<nSummary; i++)
    {
      out.writeDoubleArray(spkSummary[i].getDcd());
      out.writeIntArray(spkSummary[i].getIcd());
    }

    // Pad to the next even 128 record boundary
    int sumSize = getSummarySize();
    byte b[] = new byte[1024];
    // Fills the rest of the 128-word summary record with zeros, counting the three leading control
    // words. Five summaries of five words use 28 words, so 100 words, or 800 bytes, follow.
    out.write(b, 0, (128 - (nSummary*sumSize%128 + 3)) * 8);

    // The blanks pad each name out to nChar characters.
    for (int i=0; i<nChar; i++) b[i] = ' ';

    for (int i=0; i<name.length; i++)
    {
      out.writeASCII(name[i]);
      out.write(b, 0, nChar - name[i].length());
    }

    // Fills out the name record to 1024 bytes.
    out.write(b, 0, 1024 - nChar*name.length);

  }

  /**
   * Gives the address of the last word of the last segment; SPKWriter adds one to get the first
   * free address.
   */
  public int getEndAddress()
  {
    return getEndAddress(nSummary-1);
  }
}
