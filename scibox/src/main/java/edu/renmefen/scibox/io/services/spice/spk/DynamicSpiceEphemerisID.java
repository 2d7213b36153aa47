/*
 * Resolves an SPK integer body code to an EphemerisID in three steps. It first tries any
 * DynamicSpiceID added with add whose match accepts the code, then the SpiceEphemerisID lookup. If
 * that lookup throws IOException, it falls back to a generated ID. Generated IDs are cached and
 * searched with match before a new one is made.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.si.core.services.collection.dict.StringKeyDictionary;

import java.io.IOException;

/**
 * A spice ephemeris ID which also resolves added DynamicSpiceIDs and creates
 * new IDs for SPK body codes that are otherwise unknown.
 * 
 */
public class DynamicSpiceEphemerisID extends SpiceEphemerisID {

    StringKeyDictionary<DynamicSpiceID> idMap = new StringKeyDictionary<DynamicSpiceID>();
    StringKeyDictionary<DynamicSpiceID> dynamicIDMap = new StringKeyDictionary<DynamicSpiceID>();
    
    public void add(DynamicSpiceID id)
    {
        idMap.put(id.name(), id);
    }

    @Override
    public EphemerisID getEphemerisID(int id) {
        for (DynamicSpiceID spiceID : idMap.getItems())
        {
            if (spiceID.match(id))
            {
                return spiceID;
            }
        }
        try {
            return super.getEphemerisID(id);
        } catch (IOException e) {
            for (DynamicSpiceID spiceID : dynamicIDMap.getItems())
            {
                if (spiceID.match(id))
                {
                    return spiceID;
                }
            }
            // For code 1234, the generated name is "SPK1234", and the new ID is stored under that
            // name.
            String sid = String.format("SPK%d", id);
            DynamicSpiceID dynID = new DynamicSpiceID(sid, id);
            dynamicIDMap.put(dynID.name(), dynID);
            return dynID;
        }
    }
}
