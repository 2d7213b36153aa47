/*
 * Parses the leading DAF file record from an SPKDataInput and holds its fields. These are the ID
 * word, the double and integer counts per summary, the internal name, the summary record numbers,
 * the first free address and the comment. create reads the fields in file order and rejects counts
 * outside 0..MAX_ND and 0..MAX_NI. It then skips the rest of the record and reads every record
 * before the first summary record as comment text. The input must start at the beginning of the
 * file, and afterwards it sits at the first summary record, ready for DAFSummaryHeader.create.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * This class is used to store information in the DAF File Record.
 * 
 */
public class DAFFileRecord extends DAFConstants 
{
    protected String IDWord;

    protected int nDouble;

    protected int nInteger;

    protected String internalName;

    protected int firstSummaryRecord;

    protected int lastSummaryRecord;

    protected int firstFreeAddress;

    protected String comment;

    public String getIDWord() { return IDWord; }

    public int getNDouble() { return nDouble; }

    public int getNInteger() { return nInteger; }

    public String getInternalName() { return internalName; }

    public int getFirstSummaryRecord() { return firstSummaryRecord; }

    public int getLastSummaryRecord() { return lastSummaryRecord; }

    public int getFirstFreeAddress()  { return firstFreeAddress; }

    public String getComment() { return comment; }

    /**
     * Protected, so instances come from create or from a subclass that fills the fields itself.
     */
    protected DAFFileRecord() { }

    public static DAFFileRecord create(SPKDataInput input) throws IOException {
        DAFFileRecord fileRec = new DAFFileRecord();
        SPKDataInputHelper diHelper = new SPKDataInputHelper();
        try {
            fileRec.IDWord = diHelper.readString(input, 8);
        } catch (UnsupportedEncodingException e) {
            throw new IOException("Error reading DAF file record. Bad ID word. ", e);
        }
        fileRec.nDouble = input.readInt();
        fileRec.nInteger = input.readInt();
        if (fileRec.nDouble < 0 || fileRec.nDouble > MAX_ND
                || fileRec.nInteger < 0 || fileRec.nInteger > MAX_NI) {
            throw new IOException("Error reading DAF file record. Bad component counts ND="
                    + fileRec.nDouble + " NI=" + fileRec.nInteger);
        }
        try {
            fileRec.internalName = diHelper.readString(input, 60);
            fileRec.firstSummaryRecord = input.readInt();
            fileRec.lastSummaryRecord = input.readInt();
            fileRec.firstFreeAddress = input.readInt();
            // 8 + 4 + 4 + 60 + 4 + 4 + 4 = 88 bytes have been read, so skipping 936 completes the
            // 1024-byte record.
            input.skipBytes(936);
            // Records 2 through firstSummaryRecord - 1 hold the comment: with firstSummaryRecord =
            // 4 that is 2 * 1024 = 2048 bytes, and with 2 it is zero. The value is computed in
            // long so the range check sees the true size.
            long commentLength = ((long) fileRec.firstSummaryRecord - 2) * RECORD_DWORD * 8;
            if (commentLength < 0 || commentLength > Integer.MAX_VALUE) {
                throw new IOException("Error reading DAF file record. Bad first summary record "
                        + fileRec.firstSummaryRecord);
            }
            String strs = diHelper.readString(input, (int) commentLength);
            fileRec.comment = strs.trim();
        } catch (UnsupportedEncodingException e) {
            throw new IOException("Error reading DAF file record. Bad internal name. ", e);
        }
        return fileRec;

    }
    
    @Override
    public String toString() {
        return "ID="+IDWord+
               "\nND="+nDouble+
               "\nNI="+nInteger+
               "\ninternal Name="+internalName+
               "\nfirst summary record="+firstSummaryRecord+
               "\nlast summary record="+lastSummaryRecord+
               "\nfirst free addr.="+firstFreeAddress+
               "\ncomment="+comment;
    }
}
