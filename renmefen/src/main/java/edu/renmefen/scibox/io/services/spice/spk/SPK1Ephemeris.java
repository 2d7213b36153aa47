package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.si.io.services.sources.DataOutputStream2;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Type 1 segment: a list of records, each covering times up to its entry in tEnd. tEnd must be
 * ascending.
 */
public class SPK1Ephemeris extends SPKEphemeris {

    protected SPK1Element[] elements;
    protected double[] tEnd;

    @Override
    public BodyState getBodyState(double et, BodyState state) {
        SPK1Element em = findElements(et);
        return em.getBodyState(et, state);
    }

    /**
     * Attempts to find the elements present in the ephemeris closest to the given et
     * pre:  et is contained within the bounds of  spk beginning and end
     * post: return: the SpiceElement that an et occurrs within.
     * @param et The ephemeris et (Some SpiceTIME) we desire our object to be in
     * @return The SPKElement which contains the et we desire
     */
    private SPK1Element findElements(double et) {

        // Use a binary search to quickly and efficiently find approximate location
        // of correct index within the array of SPK1Elements this  represents.
        int lo = 0; //Low index of the array of SPK1Elements
        // The search picks the first record whose end time is at or after et. With tEnd {10,20,30}
        // and et 25, the loop stops at mid=1; since 25 > 20, elements[2] is returned.
        int hi = tEnd.length - 1; //High index of the array of SPK1Elements
        int mid = (hi + lo) / 2; //Calculate the middle index of the array

        while (lo != mid) { //Narrow down the possible element in which our et exists
            if (et < tEnd[mid]) { //If the et is less than the current middle of the search space
                hi = mid; // Bring the high bound down to be at the middle
            } else { //If the et is greater than or equal to the current middle of the search space
                lo = mid; //Bring the low bound up to the current middle of the search space
            }
            mid = (lo + hi) / 2; //Set the adjustment for the middle
        }

        if (et <= tEnd[mid]) { //et is in the bucket
            return ( elements[mid] );
        }
        // et lies past the end of this element, so take the next one
        else if (mid < tEnd.length - 1) {
            return ( elements[mid + 1] );
        }
        // et lies past the last end time
        else {
            // If et is past the final end time, the last record is used rather than failing.
            return ( elements[mid] );
        }
    }

    /**
     * @return The number of elements in the map.
     */
    public int getNElement() { return elements.length; }

    /**
     * Returns the tEnd value.
     * @return tEnd
     */
    public double getTEnd(int i) { return tEnd[i]; }

    /**
     * Takes /input/'s next summary ans block, assumes that input has been set to the proper spot, then uses these to create a new ephemeris
     * @return A new SpiceEphemeris
     */
    public static SPK1Ephemeris create(SpiceEphemerisID table, SPKDataInput input, SPKSummaryElement sum, String source) throws IOException {
        return create(table, input, sum, source, new BigEndianDataInputSrc());
    }

    public static SPK1Ephemeris create(SpiceEphemerisID table, SPKDataInput input, SPKSummaryElement sum, String source, SPKDataInputSrc dataInputSrc) throws IOException {
        SPK1Ephemeris eph = new SPK1Ephemeris();
        eph.set(table, sum, source);

        // The record ends with one double holding the count, so the buffer takes everything before
        // it.
        byte[] spkbuf = new byte[(sum.getRecordSize() - 1) * 8];
        input.readFully(spkbuf);

        //now, we wil set up an SPKDataInput to read from the buffer
        int nElement =(int)input.readDouble();
        eph.elements = new SPK1Element[nElement];

        ByteArrayInputStream byteArrayInstream = new ByteArrayInputStream(spkbuf);
        SPKDataInput binput = dataInputSrc.getDataInput(byteArrayInstream);

        SPK1Element em = null;

        for(int i=0;i<nElement;i++) {
            em = SPK1Element.create(binput);
            eph.elements[i] = em;
        }

        eph.tEnd = new SPKDataInputHelper().readDoubleArray(binput, nElement);
        byteArrayInstream.close();
        return eph;
    }

    /**
     * Gets the type of the SPK ephemeris
     * @return The type number of the SPK ephemeris
     */
    @Override
    public int getType() { return 1; }

    @Override
    public int getRecordSize() {
        int n = getNElement();
        // Size in bytes: 72 doubles per record including its end time, the directory, and the
        // count. For example, n=150 gives (10800+1+1)*8 = 86416.
        int ndir = n / 100;
        return (n * (9*8) + ndir + 1) * 8;
    }

    @Override
    public void write(DataOutputStream2 out) throws IOException {
        int n = getNElement();

        for (int i=0; i<n; i++) {
            SPK1Element em = elements[i];
            em.write(out);
        }

        out.writeDoubleArray(tEnd);
        // The directory holds tEnd[99], tEnd[199], and so on; with n=250 it holds tEnd[99] and
        // tEnd[199].
        int nDir = n / 100;
        double tDir[] = new double[nDir];

        for (int i=0; i<nDir; i++) {
            tDir[i] = tEnd[(i+1)*100 - 1];
        }

        out.writeDoubleArray(tDir);

        // N Packets
        out.writeDouble(n);
    }

}
