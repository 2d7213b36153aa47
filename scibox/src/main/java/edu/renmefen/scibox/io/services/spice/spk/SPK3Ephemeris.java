/*
 * Reads a type 3 segment and answers state queries from it. create reads all but the last four
 * doubles of the segment into a buffer, then reads the four-double trailer (epoch, interval
 * length, element size, element count) and checks it. It then parses the element records from the
 * buffer using the file's byte order. Element start times are cached in tStart; getBodyState
 * binary-searches them and delegates evaluation to the chosen element. write emits every element
 * followed by a trailer.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.si.io.services.sources.DataOutputStream2;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class SPK3Ephemeris extends SPKEphemeris
{

   /**
    * Interval length read from the trailer and written back out by write.
    */
   double dt;
   /**
    * Doubles per element record: 2 plus 6 times the coefficient count.
    */
   int elementSize;

   protected SPK3Element[] elements;
   /**
    * Start time of each element, at the same index as in elements. findElements relies on these
    * being ascending.
    */
   protected double[] tStart;

   public BodyState getBodyState(double et, BodyState state)
   {
      SPK3Element em = findElements( et );
      return em.getBodyState( et, state );
   }

   /**
    * Example with tStart={0,10,20} and et=15: i moves 1 to 2, then back to 1 once max becomes 2,
    * so element 1 is chosen. A time before tStart[0] selects element 0, and a time after the last
    * start selects the last element.
    */
   private SPK3Element findElements(double  et)
   {
     // Binary search for the last element whose start time is at or before et.
     int min = 0;
     int max = tStart.length;
      int i = (max+min)/2;

      while ( min != i )
      {
         if ( et >= tStart[i] )
         {
            min = i;
         }
         else
         {
            max = i;
         }
         i = ( min + max ) / 2;
      }

      // The loop ends with i equal to min, and min only advances to indices that pass the test. So
      // this check fails only at index 0 for a time before the first start, and index 0 is kept.
      int selectedIndex = et >= tStart[i] ? i : i > 0 ? i-1 : i;

      return elements[selectedIndex];
   }

   public int getNElement()
   {
      return elements.length;
   }
   
   public SPK3Element getElement(int i)
   {
      return elements[i];
   }


   public static SPK3Ephemeris create(SpiceEphemerisID table, SPKDataInput input, 
                                      SPKSummaryElement sum, String source) throws IOException
   {
      return create( table, input, sum, source, new BigEndianDataInputSrc() );
   }

    public static SPK3Ephemeris create(SpiceEphemerisID table, SPKDataInput input, 
                                      SPKSummaryElement sum, String source,  SPKDataInputSrc dataInputSrc) throws IOException
   {
      SPK3Ephemeris eph = new SPK3Ephemeris();
      eph.set(table, sum, source);
      // Record size minus the four trailer doubles. It is computed as a long so the byte count can
      // be checked against the int range before allocating.
      long nBufDouble = (long)sum.getRecordSize() - 4;
      if (nBufDouble < 0 || nBufDouble * 8 > Integer.MAX_VALUE)
      {
         throw new IOException("Invalid SPK type 3 record size " + sum.getRecordSize());
      }
      byte[] spkbuf = new byte[ (sum.getRecordSize()-4)*8 ]; 
      // The element data precedes the trailer, so it must be read into the buffer before the
      // trailer values.
      input.readFully( spkbuf );
      input.readDouble(); // initial epoch, not used
      eph.dt = input.readDouble();
      // Element size and count are stored as doubles; the casts truncate them.
      eph.elementSize = (int)input.readDouble();
      int nElement = (int)input.readDouble() ;  
      // Element sizes below 8 would leave no coefficient (2 + 6*1 = 8), and all elements must fit
      // inside the buffer.
      if (eph.elementSize < 8 || nElement < 0 || (long)nElement * eph.elementSize > nBufDouble)
      {
         throw new IOException("Invalid SPK type 3 segment directory: element size " + eph.elementSize
                               + ", number of elements " + nElement);
      }
      
        
      eph.elements = new SPK3Element[nElement];
      // Example: an element size of 38 gives 6 coefficients per component; any leftover from the
      // integer division is dropped.
      int nCoefficient = (eph.elementSize - 2)/6;


      // Use the endian-determined dataInputSrc to create an appropriate binput.
      SPKDataInput binput = dataInputSrc.getDataInput(new ByteArrayInputStream(spkbuf));

      for (int i=0; i<nElement; i++)
      {
         eph.elements[i] = SPK3Element.create(binput, nCoefficient);
      }
      eph.tStart = new double[nElement];
      for (int i=0; i<nElement; i++)
      {
         // Filled after all elements exist, so tStart[i] matches elements[i].
         eph.tStart[i] = eph.getElement(i).getStartTime();

      }
      return eph;
   }
   
   @Override
   public int getType()
   {
     return 3;
   }
   
   @Override
   public int getRecordSize()
   {
      // Four trailer doubles plus all element records, converted to bytes.
      return ( (elementSize * getNElement()) + 4 ) * 8;
   }

   @Override
   public void write(DataOutputStream2 out) throws IOException
   {
      int n = getNElement();
      
      if (n > 0)
      {
         // After the loop, em is the last element; its size supplies the element-size value in the
         // trailer.
         SPK3Element em = getElement(0);
         for (int i = 0; i < n; i++)
         {
            em = getElement(i);
            em.write(out);
         }
         
         // Write the trailing 4 doubles
         out.writeDouble(tStart[0]);
         out.writeDouble(dt);
         // Converts the element's byte size back to a count of doubles.
         out.writeDouble(em.getElementSize() / 8);
         out.writeDouble(n);
      }
      else throw new IOException("Empty ephemeris");
   }

}
