package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.services.bodyState.EphemerisIDBase;

/**
 * An ephemeris ID for a SPICE body code that has no fixed ID of its own, such as a spacecraft
 * or asteroid found in an SPK file. Generated IDs are named like "SPK-999".
 */
public class DynamicSpiceID extends EphemerisIDBase
{
  private final int spiceCode;

  public DynamicSpiceID(String name, int spiceCode)
  {
    super(name);
    this.spiceCode = spiceCode;
  }

  /**
   * @param code a SPICE body code
   * @return true when code is this ID's SPICE code
   */
  public boolean match(int code)
  {
    return this.spiceCode == code;
  }
}
