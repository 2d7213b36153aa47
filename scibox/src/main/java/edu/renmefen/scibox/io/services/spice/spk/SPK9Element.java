/*
 * One discrete state of a type 9 segment: position and velocity stored as six doubles in the order
 * x, y, z, vx, vy, vz. create reads them in that order and write emits the same order. The
 * package-level fields are read directly during interpolation.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.si.io.services.sources.DataOutputStream2;

import java.io.IOException;

class SPK9Element
{
  double x;
  double y;
  double z;
  
  double vx;
  double vy;
  double vz;
  
  public static SPK9Element create(SPKDataInput in) throws IOException
  {
    SPK9Element e = new SPK9Element();
    e.x = in.readDouble();
    e.y = in.readDouble();
    e.z = in.readDouble();
    e.vx = in.readDouble();
    e.vy = in.readDouble();
    e.vz = in.readDouble();
    
    return e;
  }

  /**
   * Write this element to the output
   * @param out the stream to write to
   * @throws IOException
   */
   public void write(DataOutputStream2 out) throws IOException
   {
      out.writeDouble( x );
      out.writeDouble( y );
      out.writeDouble( z );
      out.writeDouble( vx );
      out.writeDouble( vy );
      out.writeDouble( vz );
  }
}
