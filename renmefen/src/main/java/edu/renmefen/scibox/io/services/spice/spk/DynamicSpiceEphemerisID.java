/*
 * Maps integer SPICE codes to ephemeris IDs by checking the explicitly added IDs first and then
 * the base table. When the base lookup throws IOException, it falls back to a cache of generated
 * IDs named SPK followed by the code. Because of that cache, repeated lookups of one unknown code
 * return the same object.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.si.core.services.collection.dict.StringKeyDictionary;

import java.io.IOException;

public class DynamicSpiceEphemerisID extends SpiceEphemerisID {

    // explicitly registered ids
    StringKeyDictionary<DynamicSpiceID> idMap        = new StringKeyDictionary<DynamicSpiceID>();


    // ids generated on demand for codes the base table does not know
    StringKeyDictionary<DynamicSpiceID> dynamicIDMap = new StringKeyDictionary<DynamicSpiceID>();


    public void add(DynamicSpiceID id) {
        idMap.put(id.name(), id);
    }


    @Override
    public EphemerisID getEphemerisID(int id) {

        // Added IDs are checked before the base table, so an added ID can take over a code the
        // base table already knows.
        for(DynamicSpiceID spiceID : idMap.getItems())
            if(spiceID.match(id))
                return spiceID;

        try {
            return super.getEphemerisID(id);
        } catch (IOException e) {
            for(DynamicSpiceID spiceID : dynamicIDMap.getItems())
                if(spiceID.match(id))
                    return spiceID;

            String sid = String.format("SPK%d",id);
            DynamicSpiceID dynID = new DynamicSpiceID(sid, id);

            dynamicIDMap.put(dynID.name(), dynID);

            return dynID;
        }
    }

}
