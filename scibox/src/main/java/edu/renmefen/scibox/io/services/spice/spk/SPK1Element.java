/*
 * Holds one modified-divided-difference record: a reference epoch, a table of step sizes, a
 * reference position and velocity, difference coefficients for each axis, and term counts. create
 * reads the fields in a fixed order of 71 doubles, and write emits them in the same order.
 * getBodyState builds a set of weights from the step table and delta, combines them with each
 * axis's coefficients to get position, then advances the weights by one more step to get velocity.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.collection.util.DoubleArrayUtil;
import edu.renmefen.si.core.services.collection.util.IntArrayUtil;
import edu.renmefen.si.io.services.sources.DataOutputStream2;

import java.io.IOException;

/*===========================================================================
 * Classes for reading the SPK type 1 segments
 *===========================================================================*/
public class SPK1Element {

	/**
	 * Epoch the record is expanded about; every evaluation works with et minus this value.
	 */
	private double tRef;
	
	private double[] g;
	
	private double[] refPosition;
	
	private double[] refVelocity;
	
	/**
	 * Coefficients for all three axes, 15 each, so axis i starts at index i*15.
	 */
	private double[] dt;
	
	/**
	 * Sets how many weight steps are taken; the fixed scratch arrays in getBodyState allow values
	 * up to 15.
	 */
	private int kqmax1;
	
	/**
	 * Number of coefficients summed for each axis.
	 */
	private int[] kq;

	public SPK1Element() {
		
	}

	public SPK1Element(double tRef,
                       double[] g, 
                       double[] refPosition,
                       double[] refVelocity,
                       double[] dt,
                       int kqmax1,
                       int[] kq) {
		super();
		this.tRef = tRef;
		this.g = DoubleArrayUtil.create(g);
		this.refPosition = DoubleArrayUtil.create(refPosition);
		this.refVelocity = DoubleArrayUtil.create(refVelocity);
		this.dt = DoubleArrayUtil.create(dt);
		this.kqmax1 = kqmax1;
		this.kq = IntArrayUtil.create(kq);
	}
	
	@Override
	public String toString() {
		String s = new UTC(tRef).toString();
		s += "\n";
		for (int i=0; i<g.length; i++)
			s += " " + g[i];
		s += "\n";
		for (int i=0; i<3; i++)
			s += " " + refPosition[i];
		s += "\n";
		for (int i=0; i<3; i++)
			s += " " + refVelocity[i];
		s += "\n";
		for (int i=0; i<dt.length; i++)
			s += " " + dt[i];
		s += "\n";
		s += " " + kqmax1;
		for (int i=0; i<3; i++)
			s += " " + kq[i];
		return s;
	}

	/**
	 * Evaluates the modified divided difference record at the given epoch, filling in
	 * position and velocity.
	 */
	public BodyState getBodyState(double et, BodyState body) {

		double[] fc = new double[14];
		double[] wc = new double[13];
		double[] w = new double[17];
		
		double delta = et - tRef;
		double tp = delta;
		int k = kqmax1-2;
		int ks = kqmax1-1;

		fc[0] = 1.0;
		
		int j;
		// tp starts at delta and then becomes delta plus the previous step, so fc holds ratios to
		// the cumulative steps and wc holds delta over each step.
		for(j=0; j<k; j++) {
			fc[j+1] = tp/g[j];
			wc[j] = delta/g[j];
			tp = delta + g[j];
		}
		
		// The starting weights are 1, 1/2, 1/3 and so on, up to kqmax1 terms.
		for(j=0; j<kqmax1; j++) {
			w[j] = 1.0/(j+1);
		}
		
		int jx = 0;
		
		// Each pass refines one more weight than the last and lowers ks, ending with ks at 1.
		while (ks >= 2) {
			jx++;
			for(j=0; j<jx; j++) {
				int i = j+ks;
				w[i] = fc[j+1]*w[i-1] - wc[j]*w[i];
			}
			ks--;
		}

		double state[] = new double[3];
		int i;
		for (i=0; i<3; i++) {
			int kqq = kq[i];
			double sum = 0.0;
			k = i*15;
			for(j=0; j<kqq; j++) {
				sum += dt[j+k]*w[j+ks];
			}
			
			// Position is the reference state advanced by delta, with the coefficient sum acting
			// as the second-order term.
			state[i] = refPosition[i] + delta*(refVelocity[i] + delta*sum);
		}
		body.position.set(state[0], state[1], state[2]);
			
		// One further refinement with ks lowered to 0 gives the weights for the velocity sum.
		for(j=0; j<jx; j++) {
			i = j+ks;
			w[i] = fc[j+1]*w[i-1] - wc[j]*w[i];
		}
		ks--;

		for (i=0; i<3; i++) {
			int kqq = kq[i];
			double sum = 0.0;
			k = i*15;
			for(j=0; j<kqq; j++) {
				sum += dt[j+k]*w[j+ks];
			}
			
			state[i] = refVelocity[i] + delta*sum;
		}
		body.velocity.set(state[0], state[1], state[2]);

		return body;
		
	}

	public static SPK1Element create(SPKDataInput in) throws IOException {
		SPK1Element ch = new SPK1Element();
		SPKDataInputHelper dih = new SPKDataInputHelper();
		ch.tRef = in.readDouble();
		ch.g = dih.readDoubleArray(in, 15);
		ch.refPosition = new double[3];
		ch.refVelocity = new double[3];
		// The file interleaves position and velocity per axis rather than storing each vector in
		// turn.
		for (int i=0; i<3; i++) {
			ch.refPosition[i] = in.readDouble();
			ch.refVelocity[i] = in.readDouble();
		}
		ch.dt = dih.readDoubleArray(in, 45);
		ch.kqmax1 = (int)in.readDouble();
		ch.kq = new int[3];
		for (int i=0; i<3; i++) ch.kq[i] = (int)in.readDouble();

		return ch;
	}
	
    public void write(DataOutputStream2 out) throws IOException {

		out.writeDouble(tRef);
		out.writeDoubleArray(g);
    	for (int i=0; i<3; i++) {
    		out.writeDouble(refPosition[i]);
    		out.writeDouble(refVelocity[i]);
    	}
    	out.writeDoubleArray(dt);
    	out.writeDouble(kqmax1);
    	for (int i=0; i<3; i++) out.writeDouble(kq[i]);

    }

}
