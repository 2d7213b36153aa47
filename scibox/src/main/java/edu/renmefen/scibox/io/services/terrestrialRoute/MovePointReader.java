/*
 * Delegates parsing of move-point text to MovePointRouteUtil, using the body and speed unit given
 * at construction, then converts the route into waypoints. Every failure is wrapped as
 * BuildException, so the inherited isMyFormat reports false for text this format cannot read.
 */
package edu.renmefen.scibox.io.services.terrestrialRoute;

import edu.renmefen.scibox.core.definition.bodyState.WayPoints;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.io.services.terrestrialRoute.movePoint.MovePointRoute;
import edu.renmefen.scibox.io.services.terrestrialRoute.movePoint.MovePointRouteUtil;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.unit.SpeedUnit;
import edu.renmefen.si.io.services.ascii.AsciiReader;
import edu.renmefen.si.io.services.ascii.StringBufferAsciiReader;

public class MovePointReader extends TrackLoaderBase
{
	/**
	 * Speed unit handed to the parser; SmartTrackLoader passes knots.
	 */
	SpeedUnit speedUnit;

	public MovePointReader(final SSBody ssbody, final SpeedUnit speedUnit)
	{
		super("Move Point Format", ssbody);
		this.speedUnit = speedUnit;
	}

	@Override
	protected WayPoints parse(StringBuffer sb)
			throws BuildException
	{
		try(AsciiReader in = new StringBufferAsciiReader(sb))
		{
			MovePointRoute movePoints = MovePointRouteUtil.readMovePointTrack(ssbody, in, speedUnit);
			return movePoints.createWayPoints();
		}
		catch(Exception e)
		{
			throw new BuildException("Error parsing movepint into waypoint", e);
		}
	}

}
