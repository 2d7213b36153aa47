package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.si.io.services.sources.DataOutputStream2;

import java.io.IOException;

class DAFWFileRecord extends DAFFileRecord 
{
    /**
     * ND=2 and NI=6 are fixed for every record written. The internal name is padded with spaces or
     * truncated to exactly 60 characters.
     */
    public DAFWFileRecord(String internalName, String comment)
    {
        IDWord = "DAF/SPK ";
        nDouble = 2;
        nInteger = 6;
        StringBuffer buf = new StringBuffer();
        buf.append(internalName);
        while (buf.length() < 60)
        {
            buf.append(" ");
        }
        this.internalName = buf.substring(0, 60);
        this.comment = comment;

        // Integer division truncates toward zero, so an empty or 1-character comment gives 4. A
        // 1500-character comment gives 2 + 1 + 2 = 5, leaving 3072 bytes of comment area.
        firstSummaryRecord = 2 + (comment.length()-1)/RECORD_BYTE + 2;
        lastSummaryRecord = firstSummaryRecord;
        firstFreeAddress = 0;
    }

    public void setLastSummaryRecord(int value)
    {
        lastSummaryRecord = value;
    }

    public void setFirstFreeAddress(int value)
    {
        firstFreeAddress = value;
    }

    /**
     * firstSummaryRecord = 4 gives an offset of 384 double words.
     */
    public int getOffset()
    {
        // Offset, in double words, of the start of the first
        // summary record.
        return (firstSummaryRecord - 1) * RECORD_DWORD;
    }

    /**
     * Writes a DAF file record to a binary file. This method
     * makes no assumptions where the data should be written.
     * 
     * @param out - the output stream to which to write the file record.
     * must be positioned at the appropriate location
     * 
     * @throws IOException
     */
    protected void write(DataOutputStream2 out) throws IOException
    {
        // Zero-filled at first and used as the 936-byte gap. It is refilled with spaces only after
        // that write, so this order matters.
        byte[] blank = new byte[RECORD_BYTE];
        out.writeASCII(IDWord);
        out.writeInt(nDouble);
        out.writeInt(nInteger);
        out.writeASCII(internalName);
        out.writeInt(firstSummaryRecord);
        out.writeInt(lastSummaryRecord);
        out.writeInt(firstFreeAddress);
        // The binary format word: DataOutputStream2 writes big-endian numbers.
        out.writeASCII("BIG-IEEE");
        // 928 zero bytes complete the 1024-byte file record after the 96 bytes written above.
        out.write(blank, 0, 928);
        out.writeASCII(comment);
        // Pads the remaining comment area, counted in characters, up to the first summary record.
        int nPad = (firstSummaryRecord - 2) * RECORD_BYTE  - comment.length();
        if (nPad > 0)
        {
            // pad the rest of the comment area with blanks
            for (int i = 0; i < blank.length; i++)
            {
                // 32 is the ASCII space used for comment padding.
                blank[i] = 32;
            }
            while (nPad > 0)
            {
                int n = Math.min(nPad, blank.length);
                out.write(blank, 0, n);
                nPad -= n;
            }
        }
    }
}
