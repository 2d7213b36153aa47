package edu.renmefen.scibox.core.definition.frames;

import edu.renmefen.si.core.definition.NamedID;

/**
 * Marker interface for anything that can have ephemeris position defined.
 *
 */
public interface EphemerisID extends NamedID
{

}
