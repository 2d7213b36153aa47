/*
 * A string-keyed dictionary of OrbitingEphemeris entries. Both constructors add nothing, and the
 * name argument is ignored.
 */
package edu.renmefen.scibox.core.services.bodyState.orbiting;

import edu.renmefen.si.core.services.collection.dict.StringKeyDictionary;

public class OrbiterPool extends StringKeyDictionary<OrbitingEphemeris> 
{
    public OrbiterPool()
    {
        
    }
    
    protected OrbiterPool(String name)
    {
        
    }
}
