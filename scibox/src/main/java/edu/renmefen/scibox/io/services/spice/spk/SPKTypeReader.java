/*
 * Builds an SPKEphemeris from one segment of the SPK data type whose number getType returns.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.si.core.definition.NamedID;

import java.io.IOException;

interface SPKTypeReader extends NamedID
{
  public int getType();
  public SPKEphemeris create(SpiceEphemerisID table,
		  SPKDataInput in,
		  SPKDataInputSrc dataInputSrc,
		   SPKSummaryElement sumElement, String sourceName)
                   throws IOException;
}
