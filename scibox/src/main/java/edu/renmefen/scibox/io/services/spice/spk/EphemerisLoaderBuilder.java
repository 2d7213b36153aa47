package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.services.bodyState.collection.EMEEphemerisStatePool;
import edu.renmefen.si.io.services.sources.LoaderBuilder;

/**
 * An EphemerisLoaderBuilder is used to build an EphemerisLoader from a list of
 * StringArguments<P>
 * 
 */
public interface EphemerisLoaderBuilder extends LoaderBuilder<EMEEphemerisStatePool, EphemerisLoader>
{
}
