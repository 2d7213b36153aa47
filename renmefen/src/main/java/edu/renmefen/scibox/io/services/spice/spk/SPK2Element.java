/*
 * Holds one position-only Chebyshev record: coefficient series for x, y and z, valid over an
 * interval with midpoint et and half-length dt. Records are read and written as et, dt, then the
 * x, y and z coefficients. Evaluation yields position from the series and velocity from its
 * derivative.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.io.services.sources.DataOutputStream2;

import java.io.IOException;

//SPK Data Type 2 Element -- Chebyshev (Position Only)

public class SPK2Element
{
    private double et;
    private double dt;
    private double[] x;
    private double[] y;
    private double[] z;

    public double getStartTime()
    { return et - dt; }

    public double getDeltaTime()
    { return 2.0 * dt; }

    /*
     * Evaluates a Chebyshev series and its derivative at x.
     */
    private double[] chebyIntegrate(double[] cp, int degp, double x0, double dx0, double x)
    {
        // Clenshaw recurrence on s = (x - x0)/dx0, with twox = 2s: w0 and w1 hold the two latest
        // partial sums, and dw0 and dw1 their derivatives with respect to s. With cp = {a, b}, the
        // loop leaves w0 = b and dw0 = 0, so f = a + b*s and f' = b.
        double twox, f, w0, w1, w2, dw0, dw1, dw2;
        int j;
        f = x0;
        twox = (x - f)/dx0*2.0;
        w0 = 0.0;
        w1 = 0.0;
        dw0 = 0.0;
        dw1 = 0.0;
        for(j = degp; j>0; j--)
        {
            w2 = w1;
            w1 = w0;
            w0 = cp[j]+(twox*w1-w2);
            dw2 = dw1;
            dw1 = dw0;
            dw0 = w1*2.0 + dw1*twox - dw2;
        }
        double[] px = new double[2];
        px[0] = cp[0] + ((x - f)/dx0 * w0 - w1); //f(x)
        px[1] = w0 + (x - f)/dx0 * dw0 - dw1;  //f'(x)
        // By the chain rule, dividing by dx0 turns the derivative per unit of s into a derivative
        // per unit of time.
        px[1]/=dx0;
        return px;
    }

    public BodyState getBodyState(double t0, BodyState body) {
        int ndeg = x.length - 1;

        double[] fx = chebyIntegrate(x, ndeg, et, dt, t0);
        double[] fy = chebyIntegrate(y, ndeg, et, dt, t0);
        double[] fz = chebyIntegrate(z, ndeg, et, dt, t0);

        body.position.set( fx[0], fy[0], fz[0]);
        body.velocity.set(fx[1], fy[1], fz[1]);

        return(body);
    }

    public String toString() {
        String s=new UTC(et) + " " + dt;

        int i;
        for(i=0; i<x.length; i++) {
            s += " " + x[i];
        }

        for (i=0; i<y.length; i++) {
            s += " " + y[i];
        }

        for (i=0; i<z.length; i++) {
            s += " " + z[i];
        }

        return(s);
    }

    public int getElementSize()
    {
        // Bytes per record are three series plus et and dt at 8 bytes each; only z is measured, so
        // x and y must match it. For example, 5 coefficients give (3*5+2)*8 = 136.
        return (3*z.length+2)*8;
    }

    public static SPK2Element create(SPKDataInput in, int nCoefficient) throws IOException
    {
        SPK2Element ch = new SPK2Element();
        SPKDataInputHelper dih = new SPKDataInputHelper();

        ch.et = in.readDouble();
        ch.dt = in.readDouble();
        ch.x = dih.readDoubleArray(in, nCoefficient);
        ch.y = dih.readDoubleArray(in, nCoefficient);
        ch.z = dih.readDoubleArray(in, nCoefficient);

        return ch;
    }

    public void write(DataOutputStream2 out) throws IOException {
        out.writeDouble(et);
        out.writeDouble(dt);
        out.writeDoubleArray(x);
        out.writeDoubleArray(y);
        out.writeDoubleArray(z);
    }
}
