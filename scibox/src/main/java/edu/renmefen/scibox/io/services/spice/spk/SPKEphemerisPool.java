/*
 * Named pool of ephemerides read from one SPK file, which also keeps that file's DAF file record
 * for later access.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.services.bodyState.collection.EphemerisPool;

public class SPKEphemerisPool extends EphemerisPool
{
  private DAFFileRecord fileRec;
  
  public SPKEphemerisPool(String name, SpiceEphemerisID idTable, DAFFileRecord fileRec)
  {
    super(name);
    this.fileRec = fileRec;
  }
  
  public DAFFileRecord getDAFFileRecord()
  {
    return fileRec;
  }
}
