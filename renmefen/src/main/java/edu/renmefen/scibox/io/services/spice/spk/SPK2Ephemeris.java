package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.si.io.services.sources.DataOutputStream2;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Type 2 segment: Chebyshev records for position only, with velocity taken from the derivative.
 */
public class SPK2Ephemeris extends SPKEphemeris {
    double dt;
    int elementSize;
    protected SPK2Element[] elements;
    protected double[] tStart;

    @Override
    public BodyState getBodyState(double et, BodyState state) {
        SPK2Element em = findElements(et);
        return em.getBodyState(et, state);
    }

    /**
     * Attempts to find the elements within the ephemeris nearest the given et
     * @param et The ephemeris et (Some SpiceTIME) we desire our object to be in
     * @return The SPKElement which contains the et we desire
     */
    public SPK2Element findElements(double et) {
        //Avoid linear searching of the array and instead use a Binary Search
        int lo = 0;             //Low index of  bucket
        // hi starts at the array length so the search can reach the last element. The result is
        // the last record starting at or before et. With tStart {0,100,200} and et 150,
        // elements[1] is returned.
        int hi = tStart.length; //High index of the bucket
        int mid = (hi + lo) / 2; //Calculate the middle index

        while ( lo != mid ) { //While the previous middle isn't low
            if ( et >= tStart[mid] ) { //Compare our wanted et to the middle time
                lo = mid; //Point low to the middle
            } else { //Compare our wanted et to the middle time
                hi = mid;
            }
            mid = ( hi + lo ) / 2; //Recalculate the middle
        }

        // If et is before the first start time, elements[0] is used.
        if ( et >= tStart[mid] ) { //Compare our desired et to the middle of our current bucket
            return elements[mid];
        }
        else if ( mid > 0 ) { //Handle offset disparities
            return elements[mid - 1];
        }
        else { //If the start et is even lower than that of the lowest state time
            return elements[mid];
        }
    }

    /**
     * @return The number of SPK2Elements within the SPK2Ephemeris.
     */
    public int getNElement() { return elements.length; }

    /**
     * Takes /input/'s next summary ans block, assumes that input has been set to the proper spot, then uses these to create a new ephemeris
     * @return A new SpiceEphemeris
     */
    public static SPK2Ephemeris create(SpiceEphemerisID table, SPKDataInput input, SPKSummaryElement sum, String source) throws IOException {
        return create(table, input, sum, source, new BigEndianDataInputSrc());
    }

    public static SPK2Ephemeris create(SpiceEphemerisID table, SPKDataInput input, SPKSummaryElement sum, String source, SPKDataInputSrc dataInputSrc) throws IOException {
        SPK2Ephemeris eph = new SPK2Ephemeris();
        eph.set(table, sum, source);

        // The record ends with four doubles (initial epoch, interval length, record size, count).
        // The buffer takes everything before them, and the four are read afterwards.
        byte[] spkbuf = new byte[(sum.getRecordSize() - 4) * 8];
        input.readFully(spkbuf);

        // initial epoch is skipped; start times come from the elements
        input.readDouble();
        eph.dt=input.readDouble();
        eph.elementSize=(int)input.readDouble();
        int nElement=(int)input.readDouble();
        eph.elements=new SPK2Element[nElement];
        // Each record holds a midpoint, a half-length and three equal coefficient sets. For
        // example, elementSize 38 gives 12 coefficients per axis.
        int nCoefficient = (eph.elementSize - 2) / 3;

        SPKDataInput binput = dataInputSrc.getDataInput(new ByteArrayInputStream(spkbuf));

        for(int i=0;i<nElement;i++)
        {
            eph.elements[i] = SPK2Element.create(binput, nCoefficient);
        }

        // Start times are derived rather than stored, and findElements needs them ascending.
        eph.tStart = new double[nElement];

        for (int i=0;i<nElement; i++)
            eph.tStart[i] = eph.elements[i].getStartTime();

        return eph;
    }

    /**
     * @return The Spice Ephemeris type: 2
     */
    @Override
    public int getType() { return 2; }

    /**
     * @return The record size of the SPK2Ephemeris
     */
    @Override
    public int getRecordSize() {
        // elementSize counts doubles; the four trailing doubles are added before converting to
        // bytes.
        return (elementSize*getNElement()+4)*8;
    }


    /**
     * Writes this ephemeris to a DataOutputStream.
     * @param out   A DataOutputStream to write out to
     * @throws IOException if the ephemeris is empty or writing fails
     */
    @Override
    public void write(DataOutputStream2 out) throws IOException {
        SPK2Element em=null;
        int n=getNElement();
        System.out.println("SPK2Ephemeris: write: " + n);

        if (n <= 0) throw new IOException("Empty ephemeris");

        for (int i=0; i<n; i++)
        {
            em = elements[i];
            em.write(out);
        }

        // The trailer is written in the order create() reads it, with the first record's start
        // time written as the initial epoch.
        out.writeDouble(tStart[0]);
        out.writeDouble(dt);
        out.writeDouble(elementSize);
        out.writeDouble(n);
    }

}
