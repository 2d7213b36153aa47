package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.si.io.services.sources.DataOutputStream2;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Type 13 segment: Hermite interpolation over a sliding window of discrete states, each holding a
 * position and a velocity.
 */
public class SPK13Ephemeris extends SPKEphemeris
{
    private static final int FIRST=0;
    private static final int LAST=1;
    private static final int FX=0;
    private static final int DFX=1;

    private SPK13Element[] elements;
    private double[] t0;

    private int windowsize;

    private SPK13Ephemeris()
    {
    }

    /**
     * Takes /input/'s next summary ans block, assumes that input has been set to the proper spot, then uses these to create a new ephemeris
     */
    public static SPK13Ephemeris create(SpiceEphemerisID table, SPKDataInput input, SPKSummaryElement sum, String source) throws IOException
    {
        return create(table, input, sum, source, new BigEndianDataInputSrc());
    }

    public static SPK13Ephemeris create(SpiceEphemerisID table, SPKDataInput input, SPKSummaryElement sum, String source, SPKDataInputSrc dataInputSrc) throws IOException
    {
        SPK13Ephemeris eph = new SPK13Ephemeris();
        eph.set(table, sum, source);

        // The record ends with two doubles (window size minus one, then the state count). The
        // buffer takes everything before them, and the two are read afterwards.
        byte[] spkbuf = new byte[(sum.getRecordSize()-2)*8];
        input.readFully(spkbuf);

        //now, we wil set up an SPKDataInput to read from the buffer
        eph.windowsize =(int)input.readDouble()+1;
        int nElement =(int)input.readDouble();
        eph.elements=new SPK13Element[nElement];

        ByteArrayInputStream byteInstream = new ByteArrayInputStream(spkbuf);
        SPKDataInput binput = dataInputSrc.getDataInput(byteInstream);

        for(int i=0;i<nElement;i++)
        {
            // All states come first in the buffer, followed by nElement epochs. The epoch
            // directory after them is never read.
            eph.elements[i] = SPK13Element.create(binput);
        }

        eph.t0 = new SPKDataInputHelper().readDoubleArray(binput, nElement);

        byteInstream.close();

        return eph;
    }

    @Override
    public BodyState getBodyState(double et, BodyState state)
    {
        double[] rawPosition = new double[3];
        double[] rawVelocity = new double[3];
        double[] xvals       = new double[windowsize];
        double[] yvals       = new double[windowsize];
        double[] ydvals      = new double[windowsize];
        // The window covers windowsize consecutive epochs starting at index FIRST.
        int[]    stateIndices = getWindowStates(et, windowsize, t0);

        // Each axis is interpolated separately, with position as the value and velocity as its
        // derivative.
        for(int j=0; j<3; j++)
        {
            for(int i=0; i<windowsize; i++)
            {
                xvals[i] = t0[stateIndices[FIRST]+i];
                SPK13Element stateElement = getElement(stateIndices[FIRST]+i);

                if(j==0)
                {
                    yvals[i] = stateElement.x;
                    ydvals[i] = stateElement.vx;
                }
                else if(j==1)
                {
                    yvals[i] = stateElement.y;
                    ydvals[i] = stateElement.vy;
                }
                else if(j==2)
                {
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
        // Size in bytes: seven doubles per state (its element plus its epoch), one directory entry
        // per 100 epochs, and the two trailing doubles. For example, n=250 gives nDir=2 and
        // (1750+2+2)*8 = 14032.
        int n = elements.length;
        int nDir = (n - 1) / 100;
        return (7*n + nDir + 2)* 8;
    }

    @Override
    public int getType() { return 13; }

    @Override
    public void write(DataOutputStream2 out) throws IOException
    {
        for(int i=0; i<t0.length; i++)
        {
            SPK13Element em = getElement(i);
            em.write(out);
        }

        out.writeDoubleArray(t0);
        // The directory holds every 100th epoch starting at index 99. With 250 epochs it holds
        // t0[99] and t0[199]; with 100 or fewer it is empty.
        int nDir = (t0.length - 1) / 100;
        double tDir[] = new double[nDir];

        for(int i=0; i<nDir; i++)
        {
            tDir[i] = t0[(i + 1) * 100 - 1];
        }
        // directory (every 100th epoch)
        out.writeDoubleArray(tDir);

        // Window Size
        out.writeDouble(windowsize-1);

        // N Packets
        out.writeDouble(t0.length);
    }

    private SPK13Element getElement(int i)
    {
        return elements[i];
    }

    /**
     * The result is clamped so the window stays inside epochs. This needs epochs.length >=
     * windowsize, or FIRST goes negative.
     */
    private static int[] getWindowStates(double et, int windowsize, double[] epochs)
    {
        // returns the first and last index of the interpolation window around et
        int result[] = new int[2];
        int i = getIndexOfLastLessThan(et, epochs);
        int low;
        int high;
        // If et is at or before the first epoch, the search starts from index 0.
        if (i==-1)
        {
            low = 0;
        }
        else
        {
            low = i;
        }
        high = low+1;

        //take care of the windowing
        if (windowsize%2 != 0)
        {
            //for odd windows, take the closest state element as the middle
            int nearIndex;
            // For an odd window, the window is centred on whichever neighbouring epoch is nearer
            // to et; ties go to the later one.
            if (i == -1 || i == epochs.length - 1)
            {
                nearIndex = low;
            }
            else if (Math.abs(et - epochs[i])<Math.abs(et - epochs[i+1]))
            {
                nearIndex = low;
            }
            else
            {
                nearIndex = high;
            }

            // With windowsize 5 and 20 epochs, nearIndex 1 gives max(-1,0)=0, so the window is
            // 0..4. nearIndex 18 gives min(16,15)=15, so the window is 15..19.
            result[FIRST] = Math.min( Math.max((nearIndex-windowsize/2), 0), epochs.length-windowsize);
            result[LAST] = result[FIRST] + windowsize -1;
        }
        else
        {
            //for even windows, low+1 is the start of the window
            result[FIRST] = Math.min( Math.max((low-windowsize/2+1), 0), epochs.length-windowsize);
            // For an even window with windowsize 4 and low 10, the window is 9..12, which puts et
            // between its two middle epochs 10 and 11.
            result[LAST] = result[FIRST] + windowsize -1;
        }

        return result;
    }

    /**
     * Returns the last index whose entry is strictly less than value. It returns -1 for an empty
     * buffer or when value <= buffer[0], and the last index when every entry is below value. The
     * buffer must be ascending.
     */
    private static int getIndexOfLastLessThan(double value, double[] buffer)
    {
        /*returns last position in the array such that val[pos]<value */

        int items = buffer.length;
        int begin = 0;
        int end = buffer.length-1;
        int j;
        int middle;

        if(items == 0)
        {
            return -1;
        }

        // check to make sure it's between the first and last item in the buffer -- else place it in the array buffer[ind-1] < value <= buffer[ind]
        if (value<=buffer[0])
        {
            return -1;
        }
        else if (buffer[end]<value)
        {
            return end;
        }
        //using Binary search to seek the best index
        else
        {
            // The loop keeps buffer[begin] < value <= buffer[end] and stops once the two are
            // adjacent. For example, with {1,3,5,7} and value 5, end moves to 2, then begin moves
            // to 1, and the result is 1.
            while(items>2)
            {
                j = items/2; //integer divide to find the middle
                middle = begin + j; //find the index to start searching

                if(buffer[middle]<value)
                {
                    //search above the middle value
                    begin = middle; //start here now.
                }
                else
                {
                    //search below the middle value
                    end = middle; //end here now.
                }

                items = end-begin+1;
            }

            //return the highest index where buffer[pos] < value
            return begin;
        }
    }

    /**
     * Hermite interpolation of function values and derivatives at x.
     */
    private static double[] interpolateHermite(double[] xvals, double[] yvals, double[] ydvals, double x)
    {
        // Divided differences with each node doubled, so xvals[i] carries both a value and a
        // derivative. The xvals must be distinct, or denom is zero.
        int n = xvals.length;
        double[] result = new double[2]; //return interpolated fx and dfx
        double[][] f = new double[2*n][2]; //f[][0] is fx, f[][1] is dfx
        int i;

        //First get the input into f
        for(i=0; i<n; i++)
        {
            // Even rows start with the values, odd rows with the derivatives. The derivatives act
            // as the first divided differences over a repeated node.
            f[2*i][FX] = yvals[i];
            f[2*i+1][FX] = ydvals[i];
        }

        // The first pass turns each value/derivative pair and each adjacent node pair into a
        // degree-one interpolant at x. The DFX column tracks each interpolant's derivative.
        for(i=0; i<n-1; i++)
        {
            double c1 = xvals[i+1] - x;
            double c2 = x - xvals[i];
            double denom = xvals[i+1] - xvals[i];

            int prev = 2*i;
            int current = prev+1;
            int next = current+1;
            f[prev][DFX] = f[current][FX];
            f[current][DFX] = (f[next][FX]-f[prev][FX])/denom;
            double temp = f[current][FX]*(x-xvals[i])+f[prev][FX];
            f[current][FX] = (c1*f[prev][FX]+c2*f[next][FX])/denom;
            f[prev][FX] = temp;
        }
        // The last node has no right neighbour, so its pair is finished separately.
        f[2*n-2][DFX] = f[2*n-1][FX];
        f[2*n-2][FX] = f[2*n-1][FX]*(x-xvals[n-1])+f[2*n-2][FX];

        //now put together all the other nodes
        for(int j=1; j<2*n-1; j++)
        {
            for(i=0; i<2*n-j-1; i++)
            {
                int xi;
                int xij;

                xi = i/2;
                xij = (i+j+1)/2;

                double c1 = xvals[xij]-x;
                double c2 = x-xvals[xi];
                double denom = xvals[xij]-xvals[xi];

                f[i][DFX] = (c1*f[i][DFX]+c2*f[i+1][DFX]+(f[i+1][FX]-f[i][FX]))/denom;
                f[i][FX] = (c1*f[i][FX]+c2*f[i+1][FX])/denom;
            }
        }

        result[FX] = f[0][FX];
        result[DFX] = f[0][DFX];

        return result;
    }

    /**
     * These expose the private helpers unchanged.
     */
    public static int[] tWrapGetWindowStates(double et, int windowsize, double[] epochs)
    {
        return getWindowStates(et, windowsize, epochs);
    }

    public static int tWrapGetIndexOfLastLessThan(double value, double[] buffer)
    {
        return getIndexOfLastLessThan(value, buffer);
    }

    public static double[] tWrapInterpolateHermite(double[] xvals, double[] yvals, double[] ydvals, double x)
    {
        return interpolateHermite(xvals, yvals, ydvals, x);
    }
}
