package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.services.bodyState.collection.EMEEphemerisStatePool;
import edu.renmefen.si.io.services.sources.Loader;

/**
 * An EphemerisLoader is the Interface for a class used to load ephemeris
 * pools from a source.<P>
 * 
 */
public interface EphemerisLoader extends Loader<EMEEphemerisStatePool>
{
}
