/*
 * Reads a segment of sampled states (position and velocity at given epochs), holds them in memory,
 * evaluates a state at any epoch and writes the segment back. create copies every double except
 * the last two into a buffer, reads those last two as window size and sample count, then parses
 * the samples followed by their epochs from the buffer. getBodyState chooses a run of consecutive
 * samples around the epoch through getWindowStates, which relies on the binary search
 * getIndexOfLastLessThan, and runs interpolateHermite once per axis. write emits samples, epochs,
 * a directory of every hundredth epoch and the two trailing counts.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.si.io.services.sources.DataOutputStream2;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class SPK13Ephemeris extends SPKEphemeris {

	/**
	 * Slots in the two-entry array returned by getWindowStates: index of the first and of the last
	 * sample in the window.
	 */
	private static final int FIRST = 0;
	private static final int LAST = 1;
	/**
	 * Slots in the two-entry array returned by interpolateHermite: interpolated value and its
	 * derivative.
	 */
	private static final int FX = 0;
	private static final int DFX = 1;
	
	/**
	 * Samples in the same order as t0, so sample i was taken at epoch t0[i].
	 */
	private SPK13Element[] elements;
	
	/**
	 * Sample epochs; the binary search needs them in ascending order.
	 */
	private double[] t0;
	
	/**
	 * Number of samples per interpolation: the value stored in the file plus one, and write
	 * subtracts the one again.
	 */
	private int windowsize;

	private SPK13Ephemeris() {
		
	}
	
	public static SPK13Ephemeris create(SpiceEphemerisID table, SPKDataInput input,
			SPKSummaryElement sum, String source) throws IOException {
		return create(table, input, sum, source, new BigEndianDataInputSrc());
	}

	public static SPK13Ephemeris create(SpiceEphemerisID table, SPKDataInput input,
			SPKSummaryElement sum, String source, SPKDataInputSrc dataInputSrc) throws IOException {
		SPK13Ephemeris eph = new SPK13Ephemeris();
		eph.set(table, sum, source);
		// The buffer takes every double of the record but the final two; with a record size of 100
		// doubles it holds 98 doubles, or 784 bytes.
		byte[] spkbuf = new byte[(sum.getRecordSize()-2)*8];
        input.readFully(spkbuf);
        eph.windowsize = (int)input.readDouble()+1;
        int nElement = (int)input.readDouble();
        eph.elements = new SPK13Element[nElement];
		ByteArrayInputStream byteInstream = new ByteArrayInputStream(spkbuf);
		SPKDataInput binput = dataInputSrc.getDataInput(byteInstream);
		for (int i=0; i<nElement; i++) {
			eph.elements[i] = SPK13Element.create(binput);
		}
		// Epochs follow the samples in the buffer; the directory bytes after them are left unread.
		eph.t0 = new SPKDataInputHelper().readDoubleArray(binput, nElement);
		byteInstream.close();
		return eph;
	}

	/**
	 * Interpolates the state at the desired epoch from the window of records closest to it,
	 * using Hermite interpolation on each coordinate.
	 */
	public BodyState getBodyState(double et, BodyState state) {

		double[] rawPosition = new double[3];
		double[] rawVelocity = new double[3];
		double[] xvals = new double[windowsize];
		double[] yvals = new double[windowsize];
		double[] ydvals = new double[windowsize];
		// Window indices depend only on et and t0, so they are computed once and shared by all
		// three axes.
		int[] stateIndices = getWindowStates(et, windowsize, t0);

		// Interpolate each independent axis of the state separately
		for (int j=0; j<3; j++) {

			// Accumulate the set of records to use for the interpolation
			for (int i=0; i<windowsize; i++) {
				// Window sample i sits at index FIRST+i; this stays in range only if t0 has at
				// least windowsize entries.
				xvals[i] = t0[stateIndices[FIRST]+i];
				SPK13Element stateElement = getElement(stateIndices[FIRST]+i);
				if (j==0) {
					yvals[i] = stateElement.x;
					ydvals[i] = stateElement.vx;
				} else if (j==1) {
					yvals[i] = stateElement.y;
					ydvals[i] = stateElement.vy;
				} else if (j==2) {
					yvals[i] = stateElement.z;
					ydvals[i] = stateElement.vz;
				}
			}

			double[] result = interpolateHermite(xvals, yvals, ydvals, et);
			rawPosition[j] = result[FX];
			rawVelocity[j] = result[DFX];

		}

		state.position.set(rawPosition[0], rawPosition[1], rawPosition[2]);
		state.velocity.set(rawVelocity[0], rawVelocity[1], rawVelocity[2]);

		return state;
	}

	@Override
	public int getRecordSize() {

		int n = elements.length;
		// One directory entry per full hundred epochs, not counting the last: n=100 gives 0, n=101
		// gives 1, n=250 gives 2, so 250 samples give 7*250+2+2 = 1754 doubles.
		int nDir = (n-1)/100;
		return (7*n+nDir+2)*8;

	}

	@Override
	public int getType() {

		return 13;

	}

	@Override
	public void write(DataOutputStream2 out) throws IOException {

		for (int i=0; i<t0.length; i++) {
			getElement(i).write(out);
		}

		out.writeDoubleArray(t0);

		// The directory holds t0[99], t0[199], ...; its length must agree with getRecordSize.
		int nDir = (t0.length - 1) / 100;
		double[] tDir = new double[nDir];
		for (int i=0; i<nDir; i++) tDir[i] = t0[(i+1)*100-1];

		out.writeDoubleArray(tDir);
		// Stores the window size minus one, the form create adds one back to.
		out.writeDouble(windowsize-1);
		out.writeDouble(t0.length);

	}

	private SPK13Element getElement(int iElement) {

	    return elements[iElement];

	}

	private static int[] getWindowStates(double et, int windowsize, double[] epochs) {

		int[] result = new int[2];

		int i = getIndexOfLastLessThan(et, epochs);
		// An epoch at or before the first sample is treated as lying in the first gap, with low=0
		// and high=1.
		int low = i==-1 ? 0 : i;
		int high = low+1;

		// Honor the centering information to get the first and last indices of the spanning set
		if (windowsize % 2 != 0) {

			// Outside the sampled range there is no right neighbour to compare, so low is used
			// directly.
			int nearIndex = i==-1 || i==epochs.length-1 ? low : (Math.abs(et-epochs[i]) < Math.abs(et-epochs[i+1]) ? low : high);
			// The clamp keeps the whole window inside the array, shifting it inward near either
			// end.
			result[FIRST] = Math.min(Math.max(nearIndex-windowsize/2, 0), epochs.length-windowsize);
			result[LAST] = result[FIRST]+windowsize-1;

		} else {

			// An even window puts windowsize/2 samples on each side of the gap; for et=12 and
			// windowsize 4 the gap starts at 1, so FIRST is 0.
			result[FIRST] = Math.min(Math.max(low-windowsize/2+1, 0), epochs.length-windowsize);
			result[LAST] = result[FIRST]+windowsize-1;

		}

		return result;

	}

	/**
	 * Binary search for the last index whose value is strictly less than the given value;
	 * returns -1 if there is none.
	 */
	private static int getIndexOfLastLessThan ( double value, double[] buffer )  {

		int items = buffer.length;
		int begin = 0;
		int end   = buffer.length-1;

        if ( items == 0 ) {

            return -1;

        }

        if ( value <= buffer[0] ) {

            return -1;

        }

        if ( buffer[end] < value )  {

            return end;

        }

		// The loop keeps buffer[begin] < value <= buffer[end] and halves the span; for {1,3,5,7}
		// and value 6 one step sets begin to 2 and leaves 2.
		while ( items > 2 ) {

			int j = items / 2;
			int middle = begin + j;

			if (buffer[middle] < value) {
			    begin = middle;
			} else {
				end = middle;
			}

			 items = 1 + ( end - begin  );
		}

		return begin;
		
	}

	/**
	 * Hermite interpolation of the given values and derivatives at x; returns the
	 * interpolated value and its derivative.
	 */
	private static double[] interpolateHermite(double xvals[], double yvals[], double ydvals[], double x) {

		int n = xvals.length;

		double result[] = new double[2];
		// Each node appears twice in the divided-difference table; column 0 holds values and
		// column 1 their derivatives with respect to x.
		double work[][] = new double[2*n][2];

		for (int i=0; i<n; i++) {

			work[2*i][0]   = yvals[i];
			work[2*i+1][0] = ydvals[i];

		}

		// The first level pairs each node with itself, where the divided difference is the given
		// derivative, and with its neighbour, where it is the slope between them.
		for ( int i=0; i<n-1; i++ ) {

			double c1 = xvals[i+1] - x;
			double c2 = x - xvals[i];
			double div = xvals[i+1] - xvals[i];

			work[2*i][1] = work[2*i+1][0];
			work[2*i+1][1]     = (work[2*(i+1)][0] - work[2*i][0])/div; 

			double temp = work[2*i+1][0] * ( x-xvals[i] ) +  work[2*i][0];
			work[2*i+1][0]     = (c1*work[2*i][0] + c2*work[2*(i+1)][0])/div;
			work[2*i][0] = temp;

		}

		// The last node has no right neighbour, so only its repeated-node entry is evaluated here.
		work[2*n-2][1] = work[2*n-1][0] ;
		work[2*n-2][0] =  work[2*n-1][0] * ( x-xvals[n-1] ) + work[2*n-2][0];

		// Each pass combines neighbouring entries from a wider node span, updating value and
		// derivative together until work[0] holds the full interpolant at x.
		for (int j=1;  j<2*n-1; j++) {

			for ( int i=0; i<2*n-j-1; i++) {

				int xi  = i/2;
				int xij = (i+j+1)/2;

				double c1 = xvals[xij] -x;
				double c2 = x - xvals[xi];
				double div = xvals[xij] -xvals[xi];

				work[i][1]    = (c1*work[i][1] + c2*work[i+1][1] + (work[i+1][0]-work[i][0]) )/div;
				work[i][0]    = (c1*work[i][0] + c2*work[i+1][0] )                           /div;

			}

		}

		result[FX] = work[0][0];
		result[DFX] = work[0][1];

		return result;
	}

	/*
	 * Test wrappers follow below
	 */

	public static int[] tWrapGetWindowStates(double et, int windowsize, double[] epochs) {
		return getWindowStates(et, windowsize, epochs);
	}

	public static int tWrapGetIndexOfLastLessThan(double value, double[] buffer) {
		return getIndexOfLastLessThan(value, buffer);
	}

	public static double[] tWrapInterpolateHermite(double xvals[], double yvals[], double ydvals[], double x) {
		return interpolateHermite(xvals, yvals, ydvals, x);
	}

}
