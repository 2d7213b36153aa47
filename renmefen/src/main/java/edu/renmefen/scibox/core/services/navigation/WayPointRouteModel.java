/*
 * Turns an ordered list of timed way points into a route movement schedule with one segment per
 * consecutive pair, each covering the window from the first point's time to the second's. Every
 * constructor ends in init, which picks a movement per pair: a straight line when the positions
 * differ, otherwise a park or a turn that brings the heading round to the next leg. The finished
 * schedule goes to the base class through init(schedule), and getWayPoints returns the way points
 * it was built from.
 */
package edu.renmefen.scibox.core.services.navigation;

import edu.renmefen.scibox.core.definition.bodyState.WayPoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoints;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.schedule.task.SchedulingException;

public class WayPointRouteModel extends RouteModelBase
	{
	private WayPoints wayPoints;
	
	public WayPointRouteModel(String name, SSBody ssbody, WayPoint[] pts)
			throws BuildException
		{
		super(name, ssbody);
		wayPoints = new WayPoints(name, pts);
		init(name, ssbody, wayPoints);
		}
	
	public WayPointRouteModel(SSBody ssbody, WayPoints wayPoints)
			throws BuildException
		{
		super(wayPoints.name(), ssbody);
		init(wayPoints.name(), ssbody, wayPoints);
		}

	/**
	 * The base class gets name, while the schedule is named after track.
	 */
	public WayPointRouteModel(String name, SSBody ssbody, WayPoints track)
			throws BuildException
		{
		super(name, ssbody);
		init(track.name(), ssbody, track);
		}

	private void init(String name, SSBody earth, WayPoints track) throws BuildException
		{
		RouteMovementSchedule schedule = new RouteMovementSchedule(name);
		this.wayPoints = track;
		
		// With n points there are n-1 segments; fewer than two points pass an empty schedule on.
		for (int i = 0; i < track.size()-1; i++)
			{
			WayPoint start = track.get(i);
			WayPoint end = track.get(i+1);
			
			// Equal positions mean no travel over this window, so only the heading can change.
			if (start.getVal().equals(end.getVal()))
				{
				if (i==0)
					{
					// A two-point track has no following leg to face, so the park uses bearing 0.
					if (track.size() == 2)
						{
						TWindow tw = new TWindow (start.getT0(), end.getT0());
						ParkMovement cur = new ParkMovement(earth, start.getVal(), 0);
						try
							{
							// Any scheduling rejection aborts the build as a BuildException that
							// keeps the cause.
							schedule.addSegment(tw, cur);
							}
						catch (SchedulingException e)
							{
							throw new BuildException("Error build WayPoint schedule. Bad way point", e);
							}
						}
					else if (track.size() > 2)
						{
						// The first stop already faces the bearing the next leg has at its start,
						// so no turn is needed when moving on.
						StraightLineMovement next = new StraightLineMovement(earth, end, track.get(i+2));
						TWindow tw = new TWindow (start.getT0(), end.getT0());
						ParkMovement cur = new ParkMovement(earth, start.getVal(), next.getBearing(end.getT0()));
						try
							{
							schedule.addSegment(tw, cur);
							}
						catch (SchedulingException e)
							{
							throw new BuildException("Error build WayPoint schedule. Bad way point", e);
							}
						}
					}
				else
					{
					// Later stops begin from the heading the previous segment has at this window's
					// start time.
					double bearing = schedule.last().getValue().getBearing(start.getT0());
					
					// True when end is not the last point, so a leg from end to track.get(i+2)
					// exists to turn toward.
					if (i+1 < track.size()-1)
						{
						StraightLineMovement next = new StraightLineMovement(earth, end, track.get(i+2));
						// IEEEremainder keeps the difference in [-π, π] so the turn takes the
						// short way: bearing 6.2 and next 0.1 give -6.1, remainder about 0.18 rad,
						// and over 60 s a rate near 0.003 rad/s.
						double delta = Math.IEEEremainder(next.getBearing(end.getT0()) - bearing, 2 * Math.PI);
						double rate = delta / (end.getT0() - start.getT0());
						TWindow tw = new TWindow (start.getT0(), end.getT0());
						SmallTurnMovement cur = new SmallTurnMovement(earth, start.t, start.getVal(), bearing, rate);
						try
							{
							schedule.addSegment(tw, cur);
							}
						catch (SchedulingException e)
							{
							throw new BuildException("Error build WayPoint schedule. Bad way point", e);
							}
						}
					else
						{
						// A stop in the last pair has no following leg, so it keeps the previous
						// heading.
						TWindow tw = new TWindow (start.getT0(), end.getT0());
						ParkMovement cur = new ParkMovement(earth, start.getCoord(), bearing);
						try
							{
							schedule.addSegment(tw, cur);
							}
						catch (SchedulingException e)
							{
							throw new BuildException("Error build WayPoint schedule. Bad way point", e);
							}
						}
					}
				}
			else
				{
				try
					{
					TWindow tw = new TWindow (start.getT0(), end.getT0());
					StraightLineMovement cur = new StraightLineMovement(earth, start, end);
					schedule.addSegment(tw, cur);
					}
				catch (SchedulingException e)
					{
					throw new BuildException("Error build WayPoint schedule. Bad way point", e);
					}
				}
			}
	
		init(schedule);
		}
	
	

	@Override
	public WayPoints getWayPoints()
		{
		return wayPoints;
		}

	}
