/*
 * Parses a CSV track. The first line is an absolute start time, the second holds the point count
 * n, and n lines follow, each with a time offset, a number for the first SurfacePoint argument and
 * two angles. Each waypoint's time is t0 plus its offset. isMyFormat accepts text only when it
 * parses into at least two points.
 */
package edu.renmefen.scibox.io.services.terrestrialRoute;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoints;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.io.services.csv.CSVItem;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.io.services.ascii.AsciiReader;
import edu.renmefen.si.io.services.ascii.SmartParser;
import edu.renmefen.si.io.services.ascii.StringBufferAsciiReader;

public class CSVTrackReader extends TrackLoaderBase
{
	public CSVTrackReader(final SSBody ssbody)
	{
		super("CSV Format", ssbody);
	}

	@Override
	public boolean isMyFormat(StringBuffer sb)
	{
		try
		{
			final WayPoints track = parse(sb);
			// Empty or single-point tracks are rejected, which is stricter than the base class's
			// parse-succeeds test.
			return track.size()>1;
		}
		catch(final BuildException e)
		{
			return false;
		}
	}

	@Override
	public WayPoints parse(final StringBuffer sb) throws BuildException
	{
		try(AsciiReader in = new StringBufferAsciiReader(sb))
		{
			String s = in.readLine();
			final double t0 = SmartParser.parseTime(s);
			CSVItem csv = new CSVItem(in.readLine());
			final int n = csv.nextInt();
			final WayPoints track = new WayPoints();
			for(int i = 0; i<n; i++)
			{
				s = in.readLine();
				csv = new CSVItem(s);
				final WayPoint pt = new WayPoint(t0+SmartParser.parseDuration(csv.next()),
					new SurfacePoint(csv.nextDouble(), SmartParser.parseAngle(csv.next()),
							SmartParser.parseAngle(csv.next())));
				track.add(pt);
			}
			return track;
		}
		catch(final Exception e)
		{
			throw new BuildException("Error parsing CSV waypoint track", e);
		}
	}

}
