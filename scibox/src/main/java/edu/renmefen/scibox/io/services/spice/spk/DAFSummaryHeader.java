/*
 * Reads one DAF summary record, plus the name record after it, from an SPKDataInput. It keeps the
 * next and previous record links, the summary count and the decoded summaries with their names.
 * create takes the component counts from the DAFFileRecord and reads the three leading double
 * words. It then checks that the summaries fit the record and reads each summary's doubles and
 * integers, skips to the end of the 1024-byte record and reads one name per summary. The input
 * must start at a summary record, and on return it sits just past the name record.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import java.io.IOException;
import java.io.PrintStream;

/**
 * This class represents the DAF Summary Header.
 * 
 */
public class DAFSummaryHeader extends DAFConstants {
    protected int nextRecord;

    protected int prevRecord;
    
    protected int nSummary;

    protected int nDouble;

    protected int nInteger;

    protected int nChar;
    
    protected DAFSummaryElement [] summary;

    protected String [] name;
    
    /**
     * Shares the summary and name arrays with the source header.
     */
    protected DAFSummaryHeader(DAFSummaryHeader rec) 
    {
        nextRecord = rec.nextRecord;
        prevRecord = rec.prevRecord;
        nSummary = rec.nSummary;
        nDouble = rec.nDouble;        
        nInteger = rec.nInteger;
        summary = rec.summary;
        nChar = rec.nChar;
        name = rec.name;
    }

    /**
     * Only the component counts are set here, and create fills in the rest.
     */
    private DAFSummaryHeader(DAFFileRecord fileRec) {
        nDouble = fileRec.getNDouble();
        nInteger = fileRec.getNInteger();
    }
    
    public DAFSummaryElement getDAFSummaryElement(int i)
    {
        return summary[i];
    }

    protected DAFSummaryHeader() 
    {
        // do nothing
    }

    public static DAFSummaryHeader create(SPKDataInput input,
            DAFFileRecord fileRec) throws IOException {
        DAFSummaryHeader header = new DAFSummaryHeader(fileRec);
        // Read next record
        header.nextRecord = (int)input.readDouble();
        //Read previous record
        header.prevRecord = (int)input.readDouble();
        // nSummary
        // 125 double words, starting at the 3rd are available for summaries.
        header.nSummary = (int) input.readDouble();
        if (header.nDouble < 0 || header.nDouble > MAX_ND
                || header.nInteger < 0 || header.nInteger > MAX_NI) {
            throw new IOException("Error reading DAF summary record. Bad component counts ND="
                    + header.nDouble + " NI=" + header.nInteger);
        }
        // Two integers share one double word, so a summary takes nDouble + ceil(nInteger / 2)
        // double words: ND = 2, NI = 6 gives 2 + 3 = 5.
        int sumSize = header.getSummarySize(); 
        // The summaries must fit in the 125 double words after the three control words. At size 5,
        // at most 25 summaries pass.
        if (header.nSummary < 0 || header.nSummary > MAX_SUM
                || (long) header.nSummary * sumSize > MAX_SUM) {
            throw new IOException("Error reading DAF summary record. Bad summary count "
                    + header.nSummary);
        }
        header.summary = new DAFSummaryElement[header.nSummary];
        int nSum = header.nSummary;
        for (int i = 0; i < nSum; i++) {
            double[] dcd = new double[fileRec.nDouble];
            int[] icd = new int[fileRec.nInteger];

            // Read the doubles
            for (int j = 0; j < header.nDouble; j++) {
                dcd[j] = input.readDouble();
            }

            // read the integers
            for (int j = 0; j < header.nInteger; j++) {
                icd[j] = input.readInt();
            }
            // An odd integer count leaves 4 bytes of padding in the last double word
            if (header.nInteger % 2 != 0) {
                input.skipBytes(4);
            }

            header.summary[i] = new DAFSummaryElement(dcd, icd);
        }
        // Skip any remaining part of the 1024 byte blank record
        input.skipBytes((125 - nSum * sumSize) * 8);

        // Now read the name fields
        SPKDataInputHelper diHelper = new SPKDataInputHelper();
        // Each name takes as many bytes as a summary does, 8 * sumSize, so size 5 gives
        // 40-character names. The final skip covers the rest of the 1024-byte name record.
        header.nChar = 8 * sumSize;
        header.name = new String[nSum];
        for (int i = 0; i < nSum; i++) {
            // The name goes both into the element and into the parallel name array at the same
            // index.
            header.summary[i].setName(diHelper.readString(input, header.nChar));
            header.name[i] = header.summary[i].getName();
        }

        // skip to next record
        input.skipBytes(1024 - header.nChar * nSum);
        return header;
    }

    public int getNDouble() { return nDouble; }

    public int getNInteger() { return nInteger; }

    
    public int getNSummary()
    {
        return nSummary;
    }

    /**
     * Integer division rounds odd counts up: NI = 5 gives (5 + 1) / 2 = 3 double words.
     */
    public int getSummarySize() {
        return (nDouble + (nInteger+1)/2);
    }

    public void dump(PrintStream out) 
    {
        out.println("DAFSummaryHeader: dump: prev = "+prevRecord);
        out.println("DAFSummaryHeader: dump: next = "+nextRecord);
        out.println("DAFSummaryHeader: dump: nSummary = "+nSummary);
        for(int i = 0; i < nSummary; i++) {
            out.println("Summary Record  "+i+": "+summary[i].getName());
            for(int j = 0; j < nDouble; j++) {
                out.println(" dcd "+j+" "+summary[i].getDcd()[j]);
            }
            for(int j = 0; j < nInteger; j++) {
                out.println(" icd "+j+" "+summary[i].getIcd()[j]);
            }
        }
    }

    public int getNextRecord() {
        return nextRecord;
    }
}
