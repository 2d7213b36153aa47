/*
 * Reads a type 9 segment of discrete states and interpolates between them with Lagrange
 * polynomials. create reads the segment body into a buffer, then a two-double trailer (degree and
 * count), checks it, and parses the states followed by their epochs. getBodyState picks a window
 * of neighbouring indices, copies their epochs into xvals, and for each of the six components
 * loads yvals and calls LagrangePolynomial.evaluateX0. xvals, yvals and buffer are allocated once
 * in create and overwritten on every call.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.si.io.services.sources.DataOutputStream2;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class SPK9Ephemeris extends SPKEphemeris
{
  /**
   * Positions within the two-element index array returned by getWindowStates.
   */
  private static final int FIRST = 0x0000;
  private static final int LAST = 0x0001;
  
  private SPK9Element[] elements;
  
  /**
   * Epoch of each state, at the same index as in elements. getIndexOfLastLessThan assumes they are
   * ascending.
   */
  private double[] t0;
  
  /**
   * Number of states used per interpolation, one more than the stored degree.
   */
  private int windowsize;
  double[] xvals, yvals, buffer;
  
  private SPK9Ephemeris()
  {
    
  }
  
  public static SPK9Ephemeris create(SpiceEphemerisID table, SPKDataInput input, 
                                       SPKSummaryElement sum, String source) throws IOException
   {
      return create( table, input, sum, source, new BigEndianDataInputSrc() );
   }

   public static SPK9Ephemeris create(SpiceEphemerisID table, SPKDataInput input, 
                                     SPKSummaryElement sum, String source, SPKDataInputSrc dataInputSrc) throws IOException
   {
     SPK9Ephemeris eph = new SPK9Ephemeris();
     eph.set(table, sum, source);
     
     // Record size minus the two trailer doubles, kept as a long so that negative or oversized
     // values are rejected before allocation.
     long nBufDouble = (long)sum.getRecordSize() - 2;
     if (nBufDouble < 0 || nBufDouble * 8 > Integer.MAX_VALUE)
     {
        throw new IOException("Invalid SPK type 9 record size " + sum.getRecordSize());
     }
     byte[] spkbuf = new byte[ (sum.getRecordSize()-2)*8 ]; 
     input.readFully(spkbuf);
     
      // The degree is stored as a double; adding 1 gives the point count, so degree 7 uses 8
      // points.
      long windowsize = (long)input.readDouble()+1;  
     
     int nElement = (int)input.readDouble();

     // Each state needs six doubles plus one epoch, so 7*n doubles must fit in the buffer. The
     // window must lie between 1 and n so that getWindowStates can place it inside the array.
     if (nElement < 0 || (long)nElement * 7 > nBufDouble || windowsize < 1 || windowsize > nElement)
     {
        throw new IOException("Invalid SPK type 9 segment directory: window size " + windowsize
                              + ", number of elements " + nElement);
     }

      eph.windowsize = (int)windowsize;

      eph.xvals = new double[eph.windowsize];
      eph.yvals = new double[eph.windowsize];
      eph.buffer = new double[eph.windowsize];
     
     eph.elements = new SPK9Element[nElement];

    
     ByteArrayInputStream byteInstream = new ByteArrayInputStream( spkbuf );

     // Use the endian-determined dataInputSrc to create an appropriate binput.
     SPKDataInput binput = dataInputSrc.getDataInput(byteInstream);

     for (int i=0; i<nElement; i++)
     {
        eph.elements[i] = SPK9Element.create(binput);
     }
     
     // The epochs follow all the states in the buffer.
     eph.t0 = (new SPKDataInputHelper()).readDoubleArray(binput, nElement);

     byteInstream.close();
     return eph;
   }
  
   public BodyState getBodyState(double et, BodyState state) 
   {
     // Only the window's first index is used, since the window is contiguous and windowsize long.
     int[] stateIndices = getWindowStates(et, windowsize, t0);
     
     
     for (int i = 0; i < windowsize; i++)
     {
         xvals[i] = t0[stateIndices[FIRST] + i];
     }
     
      for (int i = 0; i < windowsize; i++)
      {
         yvals[i] = getElement(stateIndices[FIRST] + i).x;
      }
      // All six components share the same xvals; only yvals changes between calls.
      state.position.x = LagrangePolynomial.evaluateX0( et, xvals, yvals, buffer );
      
      for (int i = 0; i < windowsize; i++)
      {
         yvals[i] = getElement(stateIndices[FIRST] + i).y;
      }
      state.position.y = LagrangePolynomial.evaluateX0( et, xvals, yvals, buffer );
      
      for (int i = 0; i < windowsize; i++)
      {
         yvals[i] = getElement(stateIndices[FIRST] + i).z;
      }
      state.position.z = LagrangePolynomial.evaluateX0( et, xvals, yvals, buffer );
      
      for (int i = 0; i < windowsize; i++)
      {
         yvals[i] = getElement(stateIndices[FIRST] + i).vx;
      }
      state.velocity.x = LagrangePolynomial.evaluateX0( et, xvals, yvals, buffer );
      
      for (int i = 0; i < windowsize; i++)
      {
         yvals[i] = getElement(stateIndices[FIRST] + i).vy;
      }
      state.velocity.y = LagrangePolynomial.evaluateX0( et, xvals, yvals, buffer );
      
      for (int i = 0; i < windowsize; i++)
      {
         yvals[i] = getElement(stateIndices[FIRST] + i).vz;
      }
      state.velocity.z = LagrangePolynomial.evaluateX0( et, xvals, yvals, buffer );
      
      return state;
   }
   
   @Override
   public int getRecordSize()
   {
      int n = elements.length;
      // Adds one directory entry per extra hundred epochs: n=100 gives 0, n=101 gives 1, and n=250
      // gives 2, for a total of (1750+2+2)*8 = 14032 bytes.
      int nDir = (n-1)/100;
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
    * Returns the first and last indices of the window. Odd sizes are centred on the nearest epoch;
    * even sizes are centred on the bracketing pair. Example with epochs {0,10,20,30,40}, size 3
    * and et=17: the nearest epoch is index 2, giving [1,3]. Size 4 gives [0,3].
    */
   private static int[] getWindowStates(final double easyet, int windowsize, double[] epochs)
   {
     
       int i;
       i = getIndexOfLastLessThan(easyet, epochs);
       int low;
       int high;
       int[] result = new int[2];
       // A value of -1 means et lies at or before the first epoch, so the window anchors at 0.
       if (i == -1)
       {
           low = 0;
       }
       else
       {
           low = i;
       }
       high = low + 1;
       int nearindex;

       if (windowsize % 2 != 0)
       {
           // When et has no later neighbour, or precedes every epoch, there is nothing to compare,
           // so low is used.
           if (i == -1 || i == epochs.length - 1)
           {
               nearindex = low;
           }
           else if (Math.abs(easyet - epochs[i]) < Math.abs(easyet - epochs[i + 1]))
           {
               nearindex = low;
           }
           else
           {
               nearindex = high;
           }
           // Clamping keeps the window inside the array. This relies on windowsize being no larger
           // than epochs.length, which create checks.
           result[0] = Math.min(Math.max(nearindex - windowsize / 2, 0), epochs.length - windowsize);
           result[1] = result[0] + windowsize - 1;
       }
       else
       {
           result[0] = Math.min(Math.max(low - windowsize / 2 + 1, 0), epochs.length - windowsize);
           result[1] = result[0] + windowsize - 1;
       }

       return result;
   }
   
   /**
    * Returns the largest index whose value is strictly less than value. It returns -1 when the
    * array is empty or the value is at most the first entry, and the last index when every entry
    * is smaller. Example: with {0,10,20,30} and value 20 the result is 1.
    */
   private static int getIndexOfLastLessThan(double value, double[] buffer)
   {
       int items = buffer.length;
       int begin = 0;
       int end = buffer.length - 1;

       if (items == 0)
           return -1;
       if (value <= buffer[0])
           return -1;
       if (buffer[end] < value)
           return end;

       // Keeps buffer[begin] < value <= buffer[end] and stops once the two indices are adjacent.
       while (items > 2)
       {
            int j = items / 2;
            int middle = begin + j;
            if (buffer[middle] < value)
               begin = middle;
            else
               end = middle;
            items = 1 + (end - begin);
       }
       return begin;
   }
  
   
  
}
