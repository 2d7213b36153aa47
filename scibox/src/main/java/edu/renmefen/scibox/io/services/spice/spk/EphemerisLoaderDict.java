/*
 * Registers two loader builders: an SPK loader builder, given a fresh InputStreamDict and the
 * SPICE ID resolver, and the asteroid orbit builder, whose ID is "Astorb" and which accepts 33
 * arguments.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.services.bodyState.collection.EMEEphemerisStatePool;
import edu.renmefen.si.io.services.sources.InputStreamDict;
import edu.renmefen.si.io.services.sources.LoaderBuilderDict;

/**
 * A dictionary of EphemerisLoaderBuilders.
 * 
 *  
 */
public class EphemerisLoaderDict extends LoaderBuilderDict<EMEEphemerisStatePool, EphemerisLoader, EphemerisLoaderBuilder>
{
    private static final long serialVersionUID = -8381994317369547949L;

    public EphemerisLoaderDict(SpiceEphemerisID spiceIDs)
    {
        super("EphemerisLoaderDict");

        addItem(new SPKEphemerisLoaderBuilder(new InputStreamDict(), spiceIDs));
        addItem(new AstroidOrbitalEphemerisLoaderBuilder());
    }
}
