package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.si.io.services.sources.DataOutputStream2;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * class for representing type 9 data records
 */

public class SPK9Ephemeris extends SPKEphemeris
{
    private             SPK9Element[] elements;

    /** Array of epochs associated with each state */
    private double[]           t0;

    /** Number of states used for interpolation */
    private int              windowsize;

    /** constant to get data value from an array */
    private static final int      FIRST = 0;

    /** constant to get data value from an array */
    private static final int      LAST  = 1;

    double[]           xvals;
    double[]           yvals;
    double[]           buffer;

    /**
     * empty constructor
     */
    private SPK9Ephemeris()
    {
    }

    /**
     * Reads a type 9 segment from the input.
     */
    public static SPK9Ephemeris create(SpiceEphemerisID table, SPKDataInput input, SPKSummaryElement sum, String source) throws IOException
    {
    	return create(table, input, sum, source, new BigEndianDataInputSrc());
    }
    
    /**
     * Reads a type 9 segment from the input, using the given source for the buffered record data.
     */
    public static SPK9Ephemeris create(SpiceEphemerisID table, SPKDataInput input, SPKSummaryElement sum, String source, SPKDataInputSrc dataInputSrc) throws IOException
    {
        SPK9Ephemeris eph = new SPK9Ephemeris();
        eph.set(table, sum, source);
        
        // All but the last two doubles (window size and state count) are buffered, and the states
        // and then the epochs are read from this buffer.
        byte[] spkbuf = new byte[(sum.getRecordSize() - 2) * 8];
        input.readFully(spkbuf);
        
		// The stored value is the interpolation degree, and a window needs one more state than
		// that.
		eph.windowsize = (int) input.readDouble() + 1;
		
        // These scratch arrays are reused by every getBodyState call, so concurrent calls on one
        // instance would overwrite each other's values.
        eph.xvals = new double[eph.windowsize];
        eph.yvals = new double[eph.windowsize];
        eph.buffer = new double[eph.windowsize];
        
		int nElement = (int) input.readDouble();

        eph.elements = new SPK9Element[nElement];
        
        ByteArrayInputStream byteInstream = new ByteArrayInputStream(spkbuf);
        SPKDataInput binput = dataInputSrc.getDataInput(byteInstream);
        for (int i = 0; i < nElement; i++)
        {
            eph.elements[i] = SPK9Element.create(binput);
        }
        // Epochs follow all the six-double states in the buffer, so they must be read after the
        // elements. Anything after them in the buffer is left unread.
        eph.t0 = new SPKDataInputHelper().readDoubleArray(binput, nElement);
                
        byteInstream.close();

		return eph;
	}
    
    @Override
    public BodyState getBodyState(double et, BodyState state)
    {
    	// All six components use the same window and epochs, and only yvals changes between
    	// interpolations.
    	int [] stateIndices = getWindowStates(et, windowsize, t0);
    	
    	// setting the arguments for x interpolator
    	for(int i=0; i<windowsize; i++)
    	{
    		xvals[i] = t0[stateIndices[FIRST] + i];
    	}
    	
		// x interpolation
		for(int i=0; i<windowsize; i++)
		{
			yvals[i] = getElement(stateIndices[FIRST] + i).x;
		}
		state.position.x = LagrangePolynomial.evaluateX0(et, xvals, yvals, buffer);
		
		// y interpolation
		for(int i=0; i<windowsize; i++)
		{
			yvals[i] = getElement(stateIndices[FIRST] + i).y;
		}
		state.position.y = LagrangePolynomial.evaluateX0(et, xvals, yvals, buffer);
		
		// z interpolation
		for(int i=0; i<windowsize; i++)
		{
			yvals[i] = getElement(stateIndices[FIRST] + i).z;
		}
		state.position.z = LagrangePolynomial.evaluateX0(et, xvals, yvals, buffer);
		
		// dx interpolation
		for(int i=0; i<windowsize; i++)
		{
			yvals[i] = getElement(stateIndices[FIRST] + i).vx;
		}
		state.velocity.x = LagrangePolynomial.evaluateX0(et, xvals, yvals, buffer);
		
		// dy interpolation
		for(int i=0; i<windowsize; i++)
		{
			yvals[i] = getElement(stateIndices[FIRST] + i).vy;
		}
		state.velocity.y = LagrangePolynomial.evaluateX0(et, xvals, yvals, buffer);
		
		// dz interpolation
		for(int i=0; i<windowsize; i++)
		{
			yvals[i] = getElement(stateIndices[FIRST] + i).vz;
		}
		state.velocity.z = LagrangePolynomial.evaluateX0(et, xvals, yvals, buffer);

    	return state;
    }    

	@Override
	public int getRecordSize()
	{
	    int n = elements.length;
		// Each state takes seven doubles (six values and an epoch), plus (n - 1) / 100 directory
		// epochs and two trailing doubles. For example, 250 states give nDir 2 and (1750 + 2 + 2)
		// * 8 = 14032 bytes.
		int nDir = (n-1) /100;
		return (7 * n + nDir + 2) * 8;		
	}

	@Override
	public int getType()
	{
		return 9;
	}
    
    @Override
    public void write(DataOutputStream2 out) throws IOException
    {
        throw new UnsupportedOperationException("This was never tested, so just make it fail.");
    }
    
    private SPK9Element getElement(int i)
    {
        return elements[i];
    }
    /**
     * Returns the array of state indices to use in window interpolation
     * @param et
     *            The epoch to use for interpolation
     * @param windowsize
     *            Number of states to use for interpolation.
     * @param epochs
     *            Array of epochs corresponding to each state index
     * @return array of state indices in increasing order
     */
    private static int[] getWindowStates(double et, int windowsize,
            double[] epochs)
    {
        final int NUM_INDICES = 2;
        int[] result = new int[NUM_INDICES];

        // Find the index of last state less than et
        int i = getIndexOfLastLessThan(et, epochs);
        // An et at or before the first epoch is handled as if it fell just after epoch 0.
        int first;
        if (i == -1)
            first = 0;
        else
            first = i;
        int last = first + 1;

        // An odd window is centred on the nearest epoch, and when et is equally far from both
        // neighbours the later one is taken. An even window puts first at slot windowsize / 2 - 1,
        // so et lies between the two middle epochs.
        if (windowsize % 2 != 0)
        {
            // odd windowsize version
            int nearIndex;
            // find nearest neighbor state index
            if (i == -1 || i == epochs.length - 1)
                nearIndex = first;
            else if (Math.abs(et - epochs[i]) < Math.abs(et - epochs[i + 1]))
                nearIndex = first;
            else
                nearIndex = last;
            // Both cases are clamped to [0, epochs.length - windowsize], which assumes at least
            // windowsize epochs. With 10 epochs and window 4, i = 8 gives min(7, 6) = 6.
            result[FIRST] = Math.min(Math.max(nearIndex - windowsize / 2, 0),
                    epochs.length - windowsize);
            result[LAST] = result[FIRST] + windowsize - 1;
        }
        else
        {
            // even windowsize version
            result[FIRST] = Math.min(Math.max(first - windowsize / 2 + 1, 0),
                    epochs.length - windowsize);
            result[LAST] = result[FIRST] + windowsize - 1;
        }

        return result;
    }
    
    /**
     * Finds the index of last item in a sorted array with a value less than
     * some comparison value.
     * 
     * @param value
     *            The comparison value.
     * @param buffer
     * 			  The buffer to search in
     * @return The index of the desired item, or -1 if there is none.
     */
    private static int getIndexOfLastLessThan(double value, double[] buffer)
    {
        int items = buffer.length;
        int first = 0;
        int last = buffer.length - 1;

        if (items == 0) { return -1; }
        // A value equal to the first entry returns -1, because the test is strictly less than.
        if (value <= buffer[first]) { return -1; }
        if (buffer[last] < value) { return last; }

        int half;

        // The loop keeps buffer[first] < value <= buffer[last] until the two are adjacent. With
        // {0, 10, 20, 30} and 15, last becomes 2, then first becomes 1, and 1 is returned.
        while (items > 2)
        {
            half = items / 2;

            if (buffer[first + half] < value)
            {
                first += half;
            }
            else
            {
                last = first + half;
            }

            items = 1 + (last - first);
        }
        
        return first;
    }
}
