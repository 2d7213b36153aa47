/*
 * Wraps a DAF summary record so that each of its summaries is seen as an SPK segment summary, and
 * dumps the summaries of an SPK file as text. The constructor copies the base header, then
 * converts each of its nSummary elements once into the spkSummary array. Every record-indexed
 * getter and findRecord read from that array. The static dump reads a stream from its start and
 * walks the summary records in file order. It prints each one, then uses the record's next-record
 * number to skip the records lying between it and the next summary record.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.si.core.definition.ExecuteException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.io.services.ascii.AsciiStream;
import edu.renmefen.si.io.services.ascii.PrintAsciiStream;
import edu.renmefen.si.io.services.sources.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

/** DAF summary header whose elements are read as SPK summary elements.
 */
public class SPKSummaryHeader extends DAFSummaryHeader
{
    /**
     * Holds one SPK view per summary, in the base header's order, so a record index must run from
     * 0 to nSummary minus 1.
     */
    SPKSummaryElement spkSummary[];


    public SPKSummaryHeader(DAFSummaryHeader head)
    {
        super(head);

        spkSummary = new SPKSummaryElement[nSummary];

        for (int i=0; i<nSummary; i++)
        {
            spkSummary[i] = new SPKSummaryElement(getDAFSummaryElement(i));
        }
    }

    public SPKSummaryElement[] getSummaryElements() { return spkSummary; }
    public int getTarget(int record) { return spkSummary[record].getTarget(); }
    public int getCenter(int record) { return spkSummary[record].getCenter(); }
    public int getFrame(int record) { return spkSummary[record].getFrame(); }
    public int getType(int record) { return spkSummary[record].getType(); }
    public int getBeginAddress(int record) { return spkSummary[record].getBeginAddress(); }
    public int getEndAddress(int record) { return spkSummary[record].getEndAddress(); }
    public int getRecordSize(int record) { return spkSummary[record].getRecordSize(); }
    public String getName(int record) { return spkSummary[record].getName(); }

    /**
     * Scans linearly and returns the first summary whose target, center and frame all match, so a
     * later duplicate is never returned.
     */
    public int findRecord(int target, int center, int frame)
    {
        for (int i=0; i<nSummary; i++)
        {
            if (target == getTarget(i)
                    && center == getCenter(i)
                    && frame == getFrame(i))
            {
                return i;
            }
        }
        return -1; // This body not found
    }

    public TWindow getTWindow(int record)
    {
        return spkSummary[record].getTWindow();
    }

    public SPKSummaryElement get(int i) { return spkSummary[i]; }

    @Override
    public void dump(PrintStream out)
    {
        // Prints one line per summary with its time window and integer fields; unlike toString, it
        // leaves out the name.
        for (int i=0; i<getNSummary(); i++)
        {
            out.print("SPKSummaryHeader: dump: ");
            out.print(" " + getTWindow(i));
            out.println("SPKSummaryHeader: dump:   Target = " + getTarget(i) + "; Center = "
                    + getCenter(i) + "; Frame = " + getFrame(i)
                    + "; Type = " + getType(i) + "; begin addr. = " + getBeginAddress(i)
                    + "; end addr. = " + getEndAddress(i));

        }
    }

    /**
     * Leaves every field unset, for a subclass such as SPKWSummaryHeader that fills the header
     * itself.
     */
    protected SPKSummaryHeader() { }

    public static SPKSummaryHeader create(DAFSummaryHeader daf)
    {
        return new SPKSummaryHeader(daf);
    }

	/**
     * Runs this method to dump a text representation of an SPK file.
     *
     * @param args
     *            SPK filename.
	 * @throws ExecuteException
     */
	public static void main(String[] args) throws ExecuteException {
        if (args.length == 0) {
            System.out.println("SPKSummaryHeader: main: Usage " + SPKSummaryHeader.class.getName() + " spk [-h]");
            return;
        } else {
            // Only the first argument is read; any further arguments, such as -h, are ignored.
            dump(args[0], new PrintAsciiStream());
        }
	}

	/**
     * @param filename
     *            SPK file to dump.
     * @param out
     *            Output console.
	 * @throws ExecuteException
     */
	public static void dump(String filename, AsciiStream out) throws ExecuteException {

        FileInputStream fis;
        // The inner try-with-resources closes the file even when dumping fails, and any
        // IOException from opening or reading is rethrown as an ExecuteException naming the file.
        try {
			try (FileInputStream fis2 = new FileInputStream(FileUtil.validateFile(filename))) {
				fis = fis2;
	            dump(fis, out);
	            fis.close();
			}
		} catch (IOException e) {
            throw new ExecuteException("Error dumping spk " + filename, e);
        }
	}

    /**
     * @param ins
     * @param out
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static void dump(InputStream ins, AsciiStream out) throws FileNotFoundException, IOException {

		// Data is decoded big endian here whatever the file's own endian tag says.
		SPKDataInput input = new BigEndianDataInputSrc().getDataInput(ins);
        DAFFileRecord fileRec = DAFFileRecord.create(input);
        // rec0 counts, by one-based record number, the last record taken from the stream, starting
        // just before the first summary record.
        int rec0 = fileRec.getFirstSummaryRecord() - 1;
        out.println("SPKSummaryHeader: main: Comments length: " + fileRec.getComment().length());

        DAFSummaryHeader sum = DAFSummaryHeader.create(input, fileRec);
        // The summary record and the name record after it have now been read, so rec0 moves past
        // both.
        rec0+=2;

        int drec = 1;

        while (drec > 0)
        {
		  SPKSummaryHeader spk = SPKSummaryHeader.create(sum);
          ByteArrayOutputStream bos = new ByteArrayOutputStream();
          PrintStream ps = new PrintStream(bos);
          spk.dump(ps);
          ps.flush();
          // The header is dumped into a buffer first so its text reaches the AsciiStream as one
          // trimmed string.
          out.println(bos.toString().trim());

          // Counts the records lying between the last one read and the next summary record. For
          // example, rec0 5 and nextRecord 10 give 4, so records 6 to 9 are skipped. A nextRecord
          // of 0 gives a negative count and ends the loop.
          drec = sum.nextRecord - rec0 - 1;
          out.println("SPKSummaryHeader: main: Drec = " + drec + " " + rec0 + " " + sum.nextRecord);

          if (drec > 0)
          {
            // Each record is 128 eight-byte words, or 1024 bytes. A short skip means the stream
            // ended early and is reported as an IOException.
            int nSkip = input.skipBytes(drec*128*8);
            if (nSkip == drec*128*8)
            {
              rec0 += drec;
			  sum = DAFSummaryHeader.create(input, fileRec);
              rec0+=2;
            }
            else
            {
              throw(new IOException("Error skipping " + drec*128*8 + " of bytes"));
            }
          }
        }
	}
}
