/*
 * Holds one Chebyshev record with separate series for position and velocity over an interval with
 * midpoint et and half-length dt. Records are read and written as et, dt, then the x, y, z, vx, vy
 * and vz coefficients. getBodyState evaluates all six series at one time.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.io.services.sources.DataOutputStream2;

import java.io.IOException;

//SPK Data Type 3 Element -- Chebyshev (Position + Velocity)

public class SPK3Element
{
    private double et; //the midpoint of the time interval
    private double dt; //half of the interval's length
    private double[] x;
    private double[] y;
    private double[] z;
    private double[] vx;
    private double[] vy;
    private double[] vz;

    public double getStartTime()
    { return et - dt; }

    public double getDeltaTime()
    { return 2.0 * dt; }


    /*
     * Evaluates a Chebyshev series at x.
     */
    private double eval(double[] cp, int degp, double et, double dt, double x)
    {
        // Clenshaw recurrence on s = (x - et)/dt: w2 holds the newest sum, and w1 and w0 the older
        // ones. With cp = {a, b, c}, the loop leaves w1 = c and w2 = b + 2sc, and the return gives
        // a + b*s + c*(2s*s - 1), which is a, b and c times the first three Chebyshev terms.
        double twox, f, w0, w1, w2;
        int j;
        f = et;
        twox = (x - f)/dt*2.0;

        w1 = 0.0;
        w2 = 0.0;
        for(j = degp; j>0; j--)
        {
            w0 = w1;
            w1 = w2;
            w2 = cp[j]+(twox*w1-w0);
        }

        return (x - f)/dt * w2 - w1 + cp[0];
    }

    public BodyState getBodyState(double t0, BodyState body)
    {
        // Every series uses the degree taken from x, so all six arrays must hold the same number
        // of coefficients, which create gives them.
        int ndeg = x.length - 1;

        body.position.set(eval(x, ndeg, et, dt, t0), eval(y, ndeg, et, dt, t0), eval(z, ndeg, et, dt, t0));
        // Velocity comes straight from its own coefficients, so, unlike a derivative of the
        // position series, it needs no division by dt.
        body.velocity.set(eval(vx, ndeg, et, dt, t0), eval(vy, ndeg, et, dt, t0), eval(vz, ndeg, et, dt, t0));

        return(body);
    }

    public String toString()
    {
        String s=new UTC(et) + " " + dt;

        int i;
        for(i=0; i<x.length; i++)
        { s += " " + x[i]; }

        for (i=0; i<y.length; i++)
        { s += " " + y[i]; }

        for (i=0; i<z.length; i++)
        { s += " " + z[i]; }

        for (i=0; i<vx.length; i++)
        { s += " " + vx[i]; }

        for (i=0; i<vy.length; i++)
        { s += " " + vy[i]; }

        for (i=0; i<vz.length; i++)
        { s += " " + vz[i]; }

        return(s);
    }

    public int getElementSize()
    {
        // Bytes per record are six series plus et and dt, measured from z; for example, 4
        // coefficients give (6*4+2)*8 = 208.
        return (6*z.length+2)*8;
    }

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
