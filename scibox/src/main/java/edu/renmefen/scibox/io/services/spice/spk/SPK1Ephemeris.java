/*
 * Holds the records and end epochs of a modified-divided-difference segment. create copies every
 * double but the last into a buffer, reads that last double as the record count, then parses the
 * records and their end epochs. getBodyState picks a record by binary search on the end epochs and
 * hands evaluation to it. write emits the records, the end epochs, a directory of every hundredth
 * epoch and the count.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.si.io.services.sources.DataOutputStream2;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class SPK1Ephemeris extends SPKEphemeris {
    
    protected SPK1Element[] elements;
    
    /**
     * End epoch of each record, ascending and in step with elements.
     */
    protected double[] tEnd;

	public BodyState getBodyState(double et, BodyState state) {
		SPK1Element em = findElements(et);

    	return em.getBodyState(et, state);		
	}
	
	/**
	 * Returns the first record whose end epoch is at or after et, and the last record beyond the
	 * range; tEnd {10,20,30} with et=15 selects record 1.
	 */
	private SPK1Element findElements(double et) {
		int lo = 0;
		int hi = tEnd.length - 1;
		int mid = (hi+lo)/2;
		
		while (lo != mid) {
			if (et < tEnd[mid]) hi = mid;
			else lo = mid;
			mid = (lo + hi) / 2;
		}
		
		if (et <= tEnd[mid]) return elements[mid];
		if (mid < tEnd.length - 1) return elements[mid+1];
		return elements[mid];
	}

	public int getNElement() {
    	return elements.length;
    }

    public double getTEnd(int i) {
    	return tEnd[i];
    }
    
	public static SPK1Ephemeris create(SpiceEphemerisID table,
			SPKDataInput input, SPKSummaryElement sum, String source)
			throws IOException {
		return create(table, input, sum, source, new BigEndianDataInputSrc());
	}

	public static SPK1Ephemeris create(SpiceEphemerisID table,
			SPKDataInput input, SPKSummaryElement sum, String source,
			SPKDataInputSrc dataInputSrc)
			throws IOException {
		SPK1Ephemeris eph = new SPK1Ephemeris();
        eph.set(table, sum, source);
		// The buffer takes every double of the record except the trailing count read just after
		// it.
		byte[] spkbuf = new byte[(sum.getRecordSize()-1)*8];
        input.readFully(spkbuf);
        int nElement = (int)input.readDouble();
        eph.elements = new SPK1Element[nElement];		
		ByteArrayInputStream byteArrayInstream = new ByteArrayInputStream(spkbuf);
		SPKDataInput binput = dataInputSrc.getDataInput(byteArrayInstream);
		SPK1Element em = null;
		for (int i=0; i<nElement; i++) {
	        em = SPK1Element.create(binput);
	        eph.elements[i] = em;
		}
		eph.tEnd = new SPKDataInputHelper().readDoubleArray(binput, nElement);
		byteArrayInstream.close();

		return eph;
	}

	@Override
	public int getType() {
    	return 1;
	}

	@Override
	public int getRecordSize() {
    	int n = getNElement();
    	// Each record uses 71 doubles plus one end epoch, hence 72 per record, and one extra
    	// double is the count; n=100 gives one directory entry.
    	int ndir = n/100;
		return (n*72+ndir+1)*8;
	}

	@Override
	public void write(DataOutputStream2 out) throws IOException {
		SPK1Element em;
    	int n = getNElement();
    	for (int i=0; i<n; i++) {
    		em = elements[i];
    		em.write(out);
    	}
    	out.writeDoubleArray(tEnd);
    	int nDir = n/100;
       	double[] tDir = new double[nDir];
    	for (int i=0; i<nDir; i++) {
    		tDir[i] = tEnd[(i+1)*100-1];
    	}
		out.writeDoubleArray(tDir);
		out.writeDouble(n);
	}

}
