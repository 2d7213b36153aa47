/*
 * Holds one Chebyshev record of a type 3 segment: a midpoint epoch, a half interval length, and
 * six coefficient arrays for three position and three velocity components. create reads the fields
 * from the stream in the order et, dt, x, y, z, vx, vy, vz, and write emits them in the same
 * order. getBodyState evaluates each component's series at the requested time and fills the
 * caller's BodyState.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.io.services.sources.DataOutputStream2;

import java.io.IOException;

public class SPK3Element
{
  /**
   * Midpoint of the record's interval, so the start time is et - dt.
   */
  private double et;
   
  /**
   * Half the interval length, which is why getDeltaTime doubles it.
   */
  private double dt;
   
  /**
   * Coefficient arrays start with the constant term at index 0. create reads all six with the same
   * count, so getBodyState can take the degree from x alone.
   */
  private double[] x;
  private double[] y;
  private double[] z;
  private double[] vx; 
  private double[] vy;
  private double[] vz;
  
  
  
  public double getStartTime()
  {
    return et - dt;
  }
  
  public double getDeltaTime()
  {
    return dt * 2;
  }
  
  
  
  
  /**
   * Maps x to s = (x - et)/dt, which is -1 at the interval start and +1 at its end; for example
   * et=100, dt=10, x=95 gives s=-0.5. It then sums cp[0..degp] as a Chebyshev series.
   */
  private double eval(double[] cp, int degp, double et, double dt, double x)
  {  
    double s   = (x-et)/dt;
    double s2  = 2.0*s;
    
    // Use Clenshaw's algorithm to sum the series.
    double w1  = 0.0;
    double w2  = 0.0;
    
    // Runs from the highest coefficient down to index 1. With degp 0 the loop is skipped and the
    // result is cp[0].
    for (int j=degp; j>0; j--)
    {
      double w3   = w2;
      w2   = w1;

      w1   =    cp[j] + (s2*w2  -  w3);
    }
    // Example: cp={1,2,3} with s=0.5 ends the loop with w1=5 and w2=3, so the result is 2.5-3+1 =
    // 0.5, which equals 1*1 + 2*0.5 + 3*(-0.5).
    return  (  s * w1  -  w2  +  cp[0]  );
  }
  
  public BodyState getBodyState(double t0, BodyState body)
  {
    int ndeg = x.length - 1;
    body.position.set(eval(x, ndeg, et, dt, t0), eval(y, ndeg, et, dt, t0), eval(z, ndeg, et, dt, t0));
    body.velocity.set(eval(vx, ndeg, et, dt, t0), eval(vy, ndeg, et, dt, t0), eval(vz, ndeg, et, dt, t0));
    return body;
  }
  
  
  public String toString()
  {
     String s = new UTC(et) +" "+ dt ; 
     for (int i=0; i<x.length; i++)
     {
        s += " " + x[i];  
     }
     for (int i=0; i<y.length; i++)
     {
        s += " " + y[i];
     }
     for (int i=0; i<z.length; i++)
     {
        s += " " + z[i];
     }

     for (int i=0; i<vx.length; i++)
     {
        s += " " + vx[i];
     }
     for (int i=0; i<vy.length; i++)
     {
        s += " " + vy[i];
     }
     for (int i=0; i<vz.length; i++)
     {
        s += " " + vz[i];
     }

    return s;
  } // end toString

  public int getElementSize()
  {
    // Size in bytes: six coefficient arrays plus et and dt, at 8 bytes each. For example, 10
    // coefficients give (60+2)*8 = 496.
    return ( (    (z.length*6) // 6 directions
                   +2   )
                   *8   );
  }
  
  /**
   * Reads from the stream's current position; nCoefficient is the count for each of the six
   * components.
   */
  public static SPK3Element create(SPKDataInput in, int nCoefficient) throws IOException
  {
    SPK3Element ch = new SPK3Element();
    SPKDataInputHelper dih = new SPKDataInputHelper();
    ch.et = in.readDouble();
    ch.dt = in.readDouble();
    ch.x = dih.readDoubleArray(in, nCoefficient);
    ch.y = dih.readDoubleArray(in, nCoefficient);
    ch.z = dih.readDoubleArray(in, nCoefficient);

    ch.vx = dih.readDoubleArray(in, nCoefficient);
    ch.vy = dih.readDoubleArray(in, nCoefficient);
    ch.vz = dih.readDoubleArray(in, nCoefficient);
    return ch;
  }

  /**
   * Write this element to the output
   * @param out the stream to write to
   * @throws IOException
   */
  public void write(DataOutputStream2 out) throws IOException
  {
    out.writeDouble(et);
    out.writeDouble(dt);

    out.writeDoubleArray(x);
    out.writeDoubleArray(y);
    out.writeDoubleArray(z);
    out.writeDoubleArray(vx);
    out.writeDoubleArray(vy);
    out.writeDoubleArray(vz);
  }
}
