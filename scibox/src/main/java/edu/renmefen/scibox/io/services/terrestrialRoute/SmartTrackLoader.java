/*
 * Registers four loaders and tries them in registration order on the same text, returning the
 * first route with at least one segment. Order matters: a format that accepts loosely, placed
 * earlier, would win over later ones. If every loader fails, or reading fails with BuildException,
 * the result is null.
 */
package edu.renmefen.scibox.io.services.terrestrialRoute;

import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.core.services.navigation.WayPointRouteModel;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.collection.dict.NamedIDDictionary;
import edu.renmefen.si.core.services.unit.SpeedUnit;
import edu.renmefen.si.io.services.ascii.AsciiFileReader;

import java.io.File;
import java.io.FileNotFoundException;

public class SmartTrackLoader extends NamedIDDictionary<TrackLoader>
{
	public SmartTrackLoader(SSBody ssbody)
	{
		addItem(new MovePointReader(ssbody, SpeedUnit.knot));
		addItem(new WayPointReader(ssbody));
		addItem(new CSVTrackReader(ssbody));
		addItem(new DDGPIMReader(ssbody));
	}
	public WayPointRouteModel create(final String name, final File f) throws FileNotFoundException
	{
		try
		{
			final StringBuffer sb = AsciiFileReader.readAll(f,1024*1024);
			return create(name,sb);
		}
		catch(final BuildException e)
		{
			return null;
		}
	}
	public WayPointRouteModel create(final String name, final StringBuffer sb)
	{
		for(TrackLoader loader : this)
		{
			try
			{
				// A loader's BuildException is swallowed so the next loader is tried.
				WayPointRouteModel track = loader.create(name, sb);
				if(track!=null && track.getNumberOfSegment()>0) return track;
			}
			catch(final BuildException e)
			{
			}
		}
		return null;
	}
}
