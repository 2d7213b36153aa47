/*
 * Builds a timed route across a body's surface from points that each carry the speed used for the
 * leg leaving them. The add methods set each new point's time to the previous point's time plus
 * the surface distance divided by the previous point's speed; a speed that is not positive is
 * treated as a hover. updateTime recomputes every time forward from startTime, createWayPoints
 * turns the points back into a WayPoints track, and create derives each leg's speed from the times
 * of consecutive waypoints.
 */
package edu.renmefen.scibox.io.services.terrestrialRoute.movePoint;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoints;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.core.services.navigation.NavigationUtil;
import edu.renmefen.si.core.services.collection.VectorT;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class MovePointRoute {
	SSBody ssbody;
	private double startTime;
	private VectorT<MovePoint> pts = new VectorT<MovePoint>();
	
	public MovePointRoute(SSBody earth) {
		this.ssbody = earth;
		pts = new VectorT<MovePoint>();
	}
	
	public MovePointRoute(SSBody earth, double startTime) {
		this.ssbody = earth;
		this.startTime = startTime;
		pts = new VectorT<MovePoint>();
	}
	
	public VectorT<MovePoint> getMovePoints() {
		return pts;
	}
	
	public double getStartTime() {
		return startTime;
	}
	
	public void setStartTime(double startTime) {
		this.startTime = startTime;
	}
	
	/**
	 * speed2 applies to the leg after this point. For example, if the previous point is at t=100
	 * with speed 10 and the distance is 500, the new point gets t=150; the first point gets
	 * startTime.
	 */
	public void add(SurfacePoint surfacePoint, double speed2) {
    	if (pts.size() == 0) {
    		// 1st point
    		pts.add(new MovePoint(startTime, surfacePoint, speed2));
    	} else {
    		// use last point speed to compute UT time to the new point
    		MovePoint previousPoint = (MovePoint)pts.last();
    	
    		double speed = previousPoint.speed;
    		if (speed > 0) {
    			double r = ssbody.getShape().getSurfaceDistance(previousPoint.surfacePoint.coord, surfacePoint.coord);
            	double dt = r / speed;
            	double t = previousPoint.t + dt;
            	pts.add(new MovePoint(t, surfacePoint, speed2));
    		} else {
    			// handle hover
    			pts.add(new MovePoint(previousPoint.t, surfacePoint, speed2));
    		}
	    }
	}
	
	/**
	 * Unlike the SurfacePoint overload, the first point resets startTime to the waypoint's time,
	 * and a hover keeps the waypoint's own time instead of copying the previous point's time.
	 */
	public void add(WayPoint wpt, double speed2) {
    	if (pts.size() == 0) {
    		// 1st point
    		startTime = wpt.getT0();
    		pts.add(new MovePoint(wpt.getT0(), new SurfacePoint(wpt.getVal().h, wpt.getVal().coord), speed2));
    	} else {
    		// use last point speed to compute UT time to the new point
    		MovePoint pt = (MovePoint)pts.last();
    	
    		double speed = pt.speed;
    		if (speed > 0) {
    			double r = ssbody.getShape().getSurfaceDistance(pt.surfacePoint.coord, wpt.getVal().coord());
            	double dt = r / speed;
            	double t = pt.t + dt;
            	pts.add(new MovePoint(t, new SurfacePoint(wpt.getVal().h, wpt.getVal().coord), speed2));
    		} else {
    			// handle hover
    			pts.add(new MovePoint(wpt.getT0(), new SurfacePoint(wpt.getVal().h, wpt.getVal().coord), speed2));
    		}
	    }
	}

	/**
	 * Changing startTime alone leaves the point times unchanged; updateTime propagates the new
	 * value through the whole route.
	 */
	public void updateStartTime(double t)
	{
		startTime = t;
		updateTime();
	}
	
    public void updateTime()
    {
    	if (pts.size() > 0)
    	{
	        MovePoint pt = pts.get(0);
	        // Every time is rebuilt from startTime, overwriting times set by add.
	        // How far the current point's time moves; a hover after it keeps its length.
	        double shift = startTime - pt.t;
	        pt.t = startTime;
	        
	        for (int i=1; i<pts.size(); i++)
	        {
	        	double speed = pt.speed;
	            MovePoint next = pts.get(i);
	            // With a non-positive speed (hover), next moves by pt's shift and becomes the new pt.
	            if (speed>0) {
		            VecXYZ startPos = ssbody.getBCFPosition(pt.surfacePoint.coord);
		            VecXYZ pos1 = ssbody.getBCFPosition(next.surfacePoint.coord);
		            // Estimates the leg length as the angle between the body-fixed positions times
		            // their mean radius. For example, 0.001 rad at a radius of 6,371,000 gives
		            // 6,371, which at speed 10 takes 637.1.
		            double sep = pos1.pitch(startPos);
		            double r = 0.5*(pos1.R() + startPos.R());
		            double dt = r*sep/speed;
		            // Records how far this point moved so that a hover that follows is shifted by
		            // the same amount.
		            shift = pt.t+dt-next.t;
		            next.t = pt.t+dt;
		            pt = next;
	            } else {
	            	// handle hover
	            	next.t += shift;
	            	pt = next;
	            }
	        }
    	}
    }
    
    /**
     * Returns null, not an empty track, when the route has no points.
     */
    public WayPoints createWayPoints() {
    	if (pts.size() > 0) {
	    	WayPoints track = new WayPoints();
	    	
	    	for (int i=0; i<pts.size(); i++) {
	    		MovePoint pt = pts.get(i);
	    		track.add(new WayPoint(pt.t, pt.surfacePoint));
	    	}
	    	
	    	return track;
    	}
    	
    	return null;
    }

    /**
     * Each waypoint except the last gets the speed of the leg to the next waypoint, and the last
     * one reuses the final leg's speed. With a single waypoint the loop doesn't run, and that
     * waypoint is added with speed 0.
     */
    static public MovePointRoute create(Planet earth, WayPoints wTrack)
    {
    	
    	MovePointRoute mtrack = new MovePointRoute(earth);
    	
		double speed = 0;
		int n = wTrack.size();
        for (int i = 0; i<n-1; i++)
        {
            speed = NavigationUtil.getSpeed(earth, wTrack.getT0(i), wTrack.get(i).getVal(), wTrack.getT0(i+1), wTrack.get(i+1).getVal());
            mtrack.add(wTrack.get(i), speed);
        }
        mtrack.add(wTrack.get(n-1), speed);

        return mtrack;
    }
    
    @Override
    public String toString() {
    	return "MovePointTrack [pts=" + pts + "]";
    }
}
