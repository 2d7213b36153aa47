/*
 * Loads Chebyshev records from a segment that ends with four doubles: a first epoch, an interval
 * length, a record size in doubles and a record count. create parses the buffer before that
 * trailer into records and derives each record's start time. getBodyState picks a record by binary
 * search on those start times and hands evaluation to it. write emits the records and then
 * rebuilds the trailer, and it refuses an empty segment.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.si.io.services.sources.DataOutputStream2;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class SPK2Ephemeris extends SPKEphemeris {
    
	/**
	 * Interval length from the trailer, kept so write can emit it again.
	 */
	double dt;
	
	/**
	 * Doubles per record: two epoch values plus three coefficient arrays.
	 */
	int elementSize;
	
	protected SPK2Element[] elements;
    
	protected double[] tStart;

	public BodyState getBodyState(double et, BodyState state) {
		SPK2Element em = findElements(et);

		return em.getBodyState(et, state);  		
	}
	
	/**
	 * Returns the last record starting at or before et, or the first record for earlier epochs;
	 * tStart {0,10,20} with et=15 selects record 1.
	 */
	public SPK2Element findElements(double et) {

		int lo = 0;
		int hi = tStart.length;
		int mid = (hi+lo)/2;
		
		while (lo != mid) {
			if (et >= tStart[mid]) lo = mid;
			else hi = mid;
			mid = (lo+hi)/2;
		}
		
		if (et >= tStart[mid]) return elements[mid];
		if (mid > 0) return elements[mid-1];
		return elements[mid];
		
	}
	
	public int getNElement() {
    	return elements.length;
    }

	public static SPK2Ephemeris create(SpiceEphemerisID table,
			SPKDataInput input, SPKSummaryElement sum, String source)
			throws IOException {
		return create(table, input, sum, source, new BigEndianDataInputSrc());
	}

	public static SPK2Ephemeris create(SpiceEphemerisID table,
			SPKDataInput input, SPKSummaryElement sum, String source,
			SPKDataInputSrc dataInputSrc)
			throws IOException {
		SPK2Ephemeris eph = new SPK2Ephemeris();
        eph.set(table, sum, source);
		byte[] spkbuf = new byte[(sum.getRecordSize()-4)*8];
        input.readFully(spkbuf);
        // The first trailer value is discarded; write rebuilds it from the first record's start
        // time.
        input.readDouble();
        eph.dt = input.readDouble();
        eph.elementSize = (int)input.readDouble();
        int nElement = (int)input.readDouble();
        eph.elements = new SPK2Element[nElement];
        
        // A record of 35 doubles gives (35-2)/3 = 11 coefficients per axis.
        int nCoefficient = (eph.elementSize-2)/3;
		SPKDataInput binput = dataInputSrc.getDataInput(new ByteArrayInputStream(spkbuf));
		for (int i=0; i<nElement; i++) {
	        eph.elements[i] = SPK2Element.create(binput,nCoefficient);
		}
		eph.tStart = new double[nElement];
		for (int i=0; i<nElement; i++) {
			eph.tStart[i] = eph.elements[i].getStartTime();
		}
		
		return eph;
	}

	@Override
	public int getType() {
    	return 2;
	}

	@Override
	public int getRecordSize() {

		// All records plus the four trailer doubles, in bytes.
		return (elementSize*getNElement()+4)*8;
	}

	@Override
	public void write(DataOutputStream2 out) throws IOException {

		SPK2Element em = null;
    	int n = getNElement();
    	System.out.println("SPK2Ephemeris: write: " + n);
    	if (n > 0) {
  	    	for (int i=0; i<n; i++) {
  	    		em = elements[i];
  	    		em.write(out);
  	    	}
  			// The trailer is written in the same order that create reads it.
  			out.writeDouble(tStart[0]);
  			out.writeDouble(dt);
  			out.writeDouble(elementSize);
  			out.writeDouble(n);
    	} else {
    		throw new IOException("Empty ephemeris");
    	}
	}

}
