/*
 * Holds one Chebyshev record: a midpoint epoch, a half-interval length and equal-length
 * coefficient arrays for the three axes. create reads these in that order and write emits them in
 * the same order. getBodyState evaluates each axis with chebyIntegrate, taking the value as
 * position and its time derivative as velocity.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.io.services.sources.DataOutputStream2;

import java.io.IOException;

/*===========================================================================
 * Classes for reading the SPK type 2 segments
 *===========================================================================*/
public class SPK2Element {

	/**
	 * Midpoint of the interval the record covers.
	 */
	private double et;
	
	/**
	 * Half the interval length, so the record spans et-dt to et+dt.
	 */
	private double dt;

	private double[] x;
	
	private double[] y;
	
	private double[] z;

    /**
     *  
     * @return the start time (ET)
     */
    public double getStartTime() {
        return et-dt;
    }

    /**
     * 
     * @return the full length of the element's interval
     */
    public double getDeltaTime() {
        return dt*2.0;
    }
    
	/**
	 * Evaluates a Chebyshev expansion and its derivative at x, with the interval
	 * centered at x0 and half-length dx0.
	 */
	private double[] chebyIntegrate(double[] cp, int degp, double x0, double dx0, double x) {

		// s maps the interval onto -1 to 1; x0=100, dx0=50 and x=125 give s=0.5.
		double s = (x-x0)/dx0;
		double s2 = 2.0*s;
		double w0 = 0.0;
		double w1 = 0.0;
		double dw0 = 0.0;
		double dw1 = 0.0;
		// The sum is evaluated backwards from the highest coefficient, and dw0 to dw2 track its
		// derivative with respect to s alongside it.
		for (int j=degp; j>0; j--) {
			double w2 = w1;
			w1 = w0;
			w0 = cp[j]+(s2*w1-w2);
			double dw2 = dw1;
			dw1 = dw0;
			dw0=w1*2.0+dw1*s2-dw2;
		}
		double[] px = new double[2];
		px[0] = cp[0]+(s*w0-w1);
		px[1] = w0+s*dw0-dw1;
		// Dividing by the half-length turns the derivative with respect to s into one with respect
		// to time.
		px[1] /= dx0;
		return px;
	}

	public BodyState getBodyState(double t0, BodyState body) {
		int ndeg = x.length-1;
		double[] fx = chebyIntegrate(x, ndeg, et, dt, t0);
		double[] fy = chebyIntegrate(y, ndeg, et, dt, t0);
		double[] fz = chebyIntegrate(z, ndeg, et, dt, t0);
		body.position.set(fx[0], fy[0], fz[0]);
		body.velocity.set(fx[1], fy[1], fz[1]);
		return body;

	}

	@Override
	public String toString() {
		String s = (new UTC(et)) + " " + dt;
		int i=0;
		for (i=0; i<x.length; i++)
		 s += " " + x[i];
		for (i=0; i<y.length; i++)
			 s += " " + y[i];
		for (i=0; i<z.length; i++)
			 s += " " + z[i];
		return s;
	}
	
	public int getElementSize() {

		// Size in bytes: three coefficient arrays plus the two epoch values, so 11 coefficients
		// give (33+2)*8 = 280.
		return (z.length*3+2)*8;

	}

	public static SPK2Element create(SPKDataInput in, int nCoefficient) throws IOException {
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
