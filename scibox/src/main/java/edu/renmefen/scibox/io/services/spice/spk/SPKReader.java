package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.definition.bodyState.SimpleBodyStateFunction;
import edu.renmefen.scibox.core.services.bodyState.collection.EMEEphemerisPool;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SPKReader
{
   /**
    * Read an input stream as a spk file where the endian-ness of the data is known in advance.
    *The method expects a dataInputSrc that appropriate for the endian-ness of the input stream. It
    * is the responsibility of the caller to get the correct type of dataInputSrc (endian-ness matched to
    * this stream).
    *
    * @param input        A DataInput object which may be in either big or little endian format.
    * @param dataInputSrc a dataInputSrc object. Must be in the same endian format as input.
    * @param sourceName
    * @param table
    * @return
    * @throws IOException
    */
   public static SPKEphemerisPool readUsingPredeterminedEndianStream(SPKDataInput input, SPKDataInputSrc dataInputSrc, String sourceName, SpiceEphemerisID table)
   throws IOException
   {
     DAFFileRecord fileRec = DAFFileRecord.create(input);
     // The first summary record number is 1-based, so rec0 starts as a 0-based record index.
     int rec0 = fileRec.getFirstSummaryRecord()-1;
     SPKSummaryHeader sum = new SPKSummaryHeader(DAFSummaryHeader.create(input, fileRec));
     SPKTypeReaderDictionary dict = new SPKTypeReaderDictionary();
   
 
     SPKEphemerisPool pool = new SPKEphemerisPool(sourceName, table, fileRec);
     // After the summary and name records, rec0 indexes the first data record.
     rec0 += 2; //Skip summary header record to the first data record
     int drec = 1;       // Number of records to skip
     while (drec > 0)
     {
       // This counts the records between the current position and the next summary. A next-record
       // value of 0 makes it non-positive and ends the loop.
       drec = sum.getNextRecord() - rec0 - 1;
       
       int nDouble = 0;
       for (int i=0; i<sum.getNSummary();i++)
       {
         SPKSummaryElement sumElement = sum.get(i);
         nDouble += sumElement.getRecordSize();
         
         int type = sumElement.getType();
         SPKTypeReader reader = dict.getByType(type);
         if (reader != null)
         {
           // Segments are read in summary order straight from the stream, so each reader must
           // consume exactly its segment.
           SPKEphemeris spkeph = reader.create(table, input, dataInputSrc, sumElement, sourceName);
           pool.add(spkeph);               
         }        
         else
         {
           input.skipBytes(sumElement.getRecordSize() * 8);
         }
       }
       // Done reading. Skip to next record.
       if (drec > 0) 
       {
           // This skips the rest of the data records before the next summary; a DAF record is 128
           // doubles. For example, drec 3 with segments of 200 and 100 doubles skips (384 - 300) *
           // 8 = 672 bytes.
           input.skipBytes(  (drec*128 - nDouble) * 8);
           
           rec0 += drec;  //skip the remaining records and the new summary record
           sum = new SPKSummaryHeader(DAFSummaryHeader.create( input, fileRec));
           rec0 += 2; // For summary and name record
       }
     }
     return pool;
   }

   public static SPKEphemerisPool read(InputStream in, String sourceName, SpiceEphemerisID table) throws IOException
   {
      BufferedInputStream bis =  new BufferedInputStream(in);
      // The byte order is detected on the buffered stream before any decoding.
      SPKDataInputSrc dataInputSrc = SpiceEndianChecker.getDataInputSrc(bis);
      SPKDataInput input2 = dataInputSrc.getDataInput(bis);
      SPKEphemerisPool pool = readUsingPredeterminedEndianStream( input2, dataInputSrc, sourceName, table);
      // This closes the caller's stream as well.
      in.close();
      bis.close();
      return pool;
   }
   
   /**
    * Return the kernel file as a SPK file. First detects the endian-ness of the input, then extracts the contents using the determined endian-ness.
    *
    * @param file  File containing SPK data
    * @param table
    * @return SPKEphemerisPool
    * @throws IOException
    */
   public static SPKEphemerisPool read(File file, SpiceEphemerisID table) throws IOException
   {
       try (FileInputStream fis = new FileInputStream(file))
       {
         // NOTE: the endian-ness of input and input2 must be the same.
           BufferedInputStream bis = new BufferedInputStream(fis);
           SPKDataInputSrc dataInputSrc = SpiceEndianChecker.getDataInputSrc(bis);
           SPKDataInput input2 = dataInputSrc.getDataInput( bis);
           SPKEphemerisPool pool = readUsingPredeterminedEndianStream(input2, dataInputSrc, file.getName(), table);
           bis.close();
           return pool;
       }
       catch (IOException er)
       {
           // Every IO failure is rethrown with the original as its cause.
           throw new IOException("Error reading SPK file", er);
       }
   }

   public static EMEEphemerisPool addEMEEphemeris(EMEEphemerisPool pool, InputStream in, String sourceName, SpiceEphemerisID table) throws IOException
   {
      SPKEphemerisPool spks = read(in, sourceName, table);
      for(SimpleBodyStateFunction eph: spks )
      {
         // Each segment is converted to an EME2000 ephemeris before joining the pool.
         pool.add(  SpiceEMETransform.getEME2000Ephemeris(eph));
      }
      
      return pool;
   }


  /**
   * Assumes big-endian data without checking.
   */
  public static SPKEphemerisPool readKnowType(InputStream in, String sourceName, SpiceEphemerisID table) throws IOException
  {
    SPKDataInputSrc dataInputSrc = new BigEndianDataInputSrc();
    SPKDataInput dataInput = new BigEndianDataInputSrc().getDataInput(in);
    return readKnownType(dataInput, sourceName, table, dataInputSrc);
  }

  /**
   * Get an SPKEphemeris pool from a dataInput of a known endian-ness.
   * @param dataInput
   * @param sourceName
   * @param table
   * @param dataInputSrc
   * @return
   * @throws IOException
   */
  public static SPKEphemerisPool readKnownType(SPKDataInput dataInput, String sourceName, SpiceEphemerisID table, SPKDataInputSrc dataInputSrc) throws IOException
  {
    // Same record walk as readUsingPredeterminedEndianStream, but a failing segment is dropped
    // instead of ending the read.
    DAFFileRecord fileRec = DAFFileRecord.create(dataInput);
    int rec0 = fileRec.getFirstSummaryRecord()-1;
    SPKSummaryHeader sum = new SPKSummaryHeader(DAFSummaryHeader.create(dataInput, fileRec));
    SPKTypeReaderDictionary dict = new SPKTypeReaderDictionary();

    SPKEphemerisPool pool = new SPKEphemerisPool(sourceName, table, fileRec);
    // Counts the bytes a segment reader takes, so a failed segment is skipped from where it stopped.
    final int[] consumed = new int[1];
    SPKDataInput countedInput = new SPKDataInput()
    {
      public void readFully(byte[] buffer) throws IOException { dataInput.readFully(buffer); consumed[0] += buffer.length; }
      public int readInt() throws IOException { int v = dataInput.readInt(); consumed[0] += 4; return v; }
      public double readDouble() throws IOException { double v = dataInput.readDouble(); consumed[0] += 8; return v; }
      public int skipBytes(int n) throws IOException { int k = dataInput.skipBytes(n); consumed[0] += k; return k; }
    };
    rec0 += 2; //Skip summary header record to the first data record
    int drec = 1;       // Number of records to skip
    while (drec > 0)
    {
      drec = sum.getNextRecord() - rec0 - 1;

      int nDouble = 0;
      for (int i=0; i<sum.getNSummary();i++)
      {
        SPKSummaryElement sumElement = sum.get(i);
        nDouble += sumElement.getRecordSize();

        int type = sumElement.getType();

        consumed[0] = 0;
        try
        {
          SPKTypeReader reader = dict.getByType(type);
          if (reader != null)
          {
            SPKEphemeris spkeph = reader.create(table, countedInput, dataInputSrc, sumElement, sourceName);
            pool.add(spkeph);
          }
          else
          {
            dataInput.skipBytes(sumElement.getRecordSize() * 8);
          }
        }
        catch (Exception er)
        {
          // Segment could not be read; skip the rest of its data.
          dataInput.skipBytes(sumElement.getRecordSize() * 8 - consumed[0]);

        }
      }
      // Done reading. Skip to next record.
      if (drec > 0)
      {
        dataInput.skipBytes(  (drec*128 - nDouble) * 8);

        rec0 += drec;  //skip the remaining records and the new summary record
        sum = new SPKSummaryHeader(DAFSummaryHeader.create( dataInput, fileRec));
        rec0 += 2; // For summary and name record
      }
    }
    return pool;
  }
}
