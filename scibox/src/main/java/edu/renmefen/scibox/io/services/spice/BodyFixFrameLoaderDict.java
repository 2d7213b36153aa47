/*
 * Registers two frame loader builders in a dictionary named BodyFixFrameLoader: one yields the
 * built-in IAU planet frames, and the other, named PCK, builds a single frame from string
 * arguments.
 */
package edu.renmefen.scibox.io.services.spice;

import edu.renmefen.scibox.io.services.spice.serialization.BodyFixFrameLoader;
import edu.renmefen.scibox.io.services.spice.serialization.BodyFixFrameLoaderBuilder;
import edu.renmefen.scibox.io.services.spice.serialization.BodyFixFramePool;
import edu.renmefen.scibox.io.services.spice.serialization.SpiceFrameLoaderBuilder;
import edu.renmefen.si.io.services.sources.LoaderBuilderDict;

public class BodyFixFrameLoaderDict  extends LoaderBuilderDict<BodyFixFramePool, BodyFixFrameLoader, BodyFixFrameLoaderBuilder>
{
	private static final long serialVersionUID = -8381994317369547949L;
	
	public BodyFixFrameLoaderDict()
	{
		super("BodyFixFrameLoader");
		addItem(new IAUPlanetFrameLoaderBuilder());
		addItem(new SpiceFrameLoaderBuilder());
	}

}
