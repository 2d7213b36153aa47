/*
 * Keeps one SPKTypeReader for each supported SPK data type: 1, 2, 3, 9 and 13. Each reader is an
 * anonymous class that reports its type number and a name and forwards create to the matching
 * ephemeris class. Callers look up a reader by type number with getByType, which scans the readers
 * in the order they were added, or by position with getReader. The readers hold no fields, so one
 * dictionary can serve any number of segments.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.si.core.services.collection.dict.NamedIDDictionary;

import java.io.IOException;

/**
 * Named "SPK Type Reader"; the whole list is filled in the constructor.
 */
class SPKTypeReaderDictionary
    extends NamedIDDictionary<SPKTypeReader>
{

    public SPKTypeReaderDictionary()
    {
        super("SPK Type Reader");

        // Each create reorders its arguments: the ephemeris factories take the summary element and
        // source name before the data input source, which they take last.
        addItem(
            new SPKTypeReader()
            {
                // for SPK type 1 records
    
                @Override
                public int getType()
                {
                    // Type numbers must differ across readers so that getByType can reach each
                    // one.
                    return 1;
                }
    
                @Override
                public SPKEphemeris create(SpiceEphemerisID table, SPKDataInput in,
                        SPKDataInputSrc dataInputSrc, SPKSummaryElement sumElement, String sourceName)
                            throws IOException
                {
                    return SPK1Ephemeris.create(table, in, sumElement, sourceName, dataInputSrc);
                }
    
                @Override
                public String name()
                {
                    return "SPK1";
                }
    
            });
    
        addItem(
            new SPKTypeReader()
            {
                // for SPK type 2 records
    
                @Override
                public int getType()
                {
                    return 2;
                }
    
                @Override
                public SPKEphemeris create(SpiceEphemerisID table, SPKDataInput in,
                                           SPKDataInputSrc dataInputSrc,
                                           SPKSummaryElement sumElement, String sourceName) throws IOException
                {
                    return SPK2Ephemeris.create(table, in, sumElement, sourceName, dataInputSrc);
                }
    
                @Override
                public String name()
                {
                    return "SPK2";
                }
    
            });
    
        addItem(
            new SPKTypeReader()
            {
                // for SPK type 3 records
    
                @Override
                public int getType()
                {
                    return 3;
                }
    
                @Override
                public SPKEphemeris create(SpiceEphemerisID table, SPKDataInput in,
                        SPKDataInputSrc dataInputSrc, SPKSummaryElement sumElement, String sourceName)
                            throws IOException
                {
                    return SPK3Ephemeris.create(table, in, sumElement, sourceName, dataInputSrc);
                }
    
                @Override
                public String name()
                {
                    return "SPK3";
                }
    
            });
        
        // The type 9 and 13 readers follow the same pattern. A new data type is supported by
        // adding another reader here with a distinct type number, since getByType returns the
        // first match.
        addItem(
                new SPKTypeReader()
                {
                    // for SPK type 9 records
        
                    @Override
                    public SPKEphemeris create(SpiceEphemerisID table, SPKDataInput in,
                            SPKDataInputSrc dataInputSrc, SPKSummaryElement sumElement, String sourceName)
                                throws IOException
                    {
                        return SPK9Ephemeris.create(table, in, sumElement, sourceName, dataInputSrc);
                    }
        
                    @Override
                    public int getType()
                    {
                        return 9;
                    }
        
                    @Override
                    public String name()
                    {
                        return "SPK9";
                    }
        
                });
        
        addItem(
                new SPKTypeReader()
                {
                    // for SPK type 13 records
        
                    @Override
                    public int getType()
                    {
                        return 13;
                    }
        
                    @Override
                    public SPKEphemeris create(SpiceEphemerisID table, SPKDataInput in,
                            SPKDataInputSrc dataInputSrc, SPKSummaryElement sumElement, String sourceName)
                                throws IOException
                    {
                        return SPK13Ephemeris.create(table, in, sumElement, sourceName, dataInputSrc);
                    }
        
                    @Override
                    public String name()
                    {
                        return "SPK13";
                    }
        
                });        
    }
    
    /**
     * Position in insertion order: 0 is the type 1 reader and 4 the type 13 reader.
     */
    public SPKTypeReader getReader(int i)
    {
        return get(i);
    }
    
    /**
     * Linear scan over the readers that returns null for a type with no reader, for example 5, so
     * callers must check the result before calling create. If two readers shared a type, the one
     * added earlier would win.
     */
    public SPKTypeReader getByType(int type)
    {
        for (int i = 0; i < size(); i++)
        {
            if (getReader(i).getType() == type)
            {
                return getReader(i);
            }
        }
        return null;
    }
    
}
