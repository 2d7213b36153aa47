package edu.renmefen.scibox.core.services.bodyState;

import edu.renmefen.scibox.core.definition.frames.PlatformID;
import edu.renmefen.si.core.definition.StringID;

/**
 * A base spacecraft ID class
 * 
 */
public class SpacecraftIDBase extends StringID implements PlatformID
{
    /**
     * Constructor
     * 
     * @param name
     *            Name of spacecraft
     */
    public SpacecraftIDBase(String name)
    {
        // The name is passed unchanged to StringID; this class adds only the PlatformID type.
        super(name);
    }

}
