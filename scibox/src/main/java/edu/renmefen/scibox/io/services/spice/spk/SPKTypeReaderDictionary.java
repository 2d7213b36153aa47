/*
 * Registers one reader for each SPK data type this package decodes: 1, 2, 3, 9 and 13. Each reader
 * hands the segment to the create method of the matching ephemeris class and names itself SPK plus
 * the number. getByType picks a reader by segment type, for example the type integer of a summary
 * element. It returns null for any other type, so a caller must check for null before calling
 * create.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.si.core.services.collection.dict.NamedIDDictionary;

import java.io.IOException;

class SPKTypeReaderDictionary extends NamedIDDictionary<SPKTypeReader>
{
  public SPKTypeReaderDictionary()
  {
    super("SPK Type Reader");

    addItem(new SPKTypeReader()
      {
        @Override
        public int getType() {return 1;}

		@Override
		public SPKEphemeris create(SpiceEphemerisID table, SPKDataInput in,
		                           SPKDataInputSrc dataInputSrc,
		                SPKSummaryElement sumElement, String sourceName) throws IOException
        {
		  // Arguments are passed in a different order to the ephemeris factory, which takes the
		  // data input source last; each reader below does the same.
		  return SPK1Ephemeris.create(table, in, sumElement, sourceName, dataInputSrc);
        }

		public String name()
		{
		  return "SPK1";
		}
      });

    addItem(new SPKTypeReader()
      {
        @Override
        public int getType() {return 2;}

		@Override
		public SPKEphemeris create(SpiceEphemerisID table, SPKDataInput in,
		                           SPKDataInputSrc dataInputSrc,
		            SPKSummaryElement sumElement, String sourceName) throws IOException
        {
		  return SPK2Ephemeris.create(table, in, sumElement, sourceName, dataInputSrc);
        }

		public String name()
		{
		  return "SPK2";
		}
      });

    addItem(new SPKTypeReader()
      {
        @Override
        public int getType() {return 3;}

		@Override
		public SPKEphemeris create(SpiceEphemerisID table, SPKDataInput in,
		                           SPKDataInputSrc dataInputSrc,
		           SPKSummaryElement sumElement, String sourceName) throws IOException
        {
		  return SPK3Ephemeris.create(table, in, sumElement, sourceName, dataInputSrc);
        }

		public String name()
		{
		  return "SPK3";
		}
      });

    addItem(new SPKTypeReader()
	  {
		@Override
		public SPKEphemeris create(SpiceEphemerisID table, SPKDataInput in,
		                           SPKDataInputSrc dataInputSrc,
		     SPKSummaryElement sumElement, String sourceName) throws IOException
        {
		  return SPK9Ephemeris.create(table, in, sumElement, sourceName, dataInputSrc);
        }

		@Override
		public int getType() {return 9;}

		public String name()
		{
		  return "SPK9";
		}
	  });


    addItem(new SPKTypeReader()
	  {
		@Override
		public int getType() {return 13;}

		@Override
		public SPKEphemeris create(SpiceEphemerisID table, SPKDataInput in,
		                           SPKDataInputSrc dataInputSrc,
		     SPKSummaryElement sumElement, String sourceName) throws IOException
        {
		  return SPK13Ephemeris.create(table, in, sumElement, sourceName, dataInputSrc);
        }

		public String name()
		{
		  return "SPK13";
		}
	  });
  }

  /**
   * The index is the position in registration order, not the SPK type number.
   */
  public SPKTypeReader getReader(int i) { return get(i); }

  public SPKTypeReader getByType(int type)
  {
	// Searches in registration order and returns the first match, so type 9 is found at index 3
	// and type 4 yields null.
	for (int i=0; i<size(); i++)
	{
    if (getReader(i).getType() == type) return getReader(i);
	}

    return null;
  }
}
