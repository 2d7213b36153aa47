/*
 * Tests whether an orbiting target lies inside a terrestrial observer's field of view, and finds
 * the time windows when it does, with the active field of view chosen by time from a
 * TaskTSchedule. Two parallel tables, indexed by a FramedFOV's frame value, hold the target's
 * direction and the frame-to-body-fixed matrix for the heading frame and the horizontal coordinate
 * (HCS) frame. setSchedule fills schedule and func, which every lookup reads, so the one-argument
 * constructor must be followed by setSchedule before use. Window search keeps only time above zero
 * elevation inside the observer's segments, then searches each scheduled FOV's overlap with those
 * segments.
 */
package edu.renmefen.scibox.core.services.fovAccess;

import edu.renmefen.scibox.core.definition.bodyState.NavState;
import edu.renmefen.scibox.core.services.fov.DomeFOV;
import edu.renmefen.scibox.core.services.fov.FOVShape;
import edu.renmefen.scibox.core.services.fov.FieldOfView;
import edu.renmefen.scibox.core.services.fov.RingFOV;
import edu.renmefen.scibox.core.services.fov.SliceFOV;
import edu.renmefen.scibox.core.services.fov.WedgeFOV;
import edu.renmefen.scibox.core.services.links.TerrestrialSpaceOrbitLink;
import edu.renmefen.scibox.core.services.navigation.NavigationUtil;
import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowList;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.function.BooleanFunction;
import edu.renmefen.si.core.services.function.implementer.BooleanFunctionBase;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecUTPFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.geometry.AzRange;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.si.core.services.schedule.task.SchedulingException;
import edu.renmefen.si.core.services.schedule.task.TaskT;
import edu.renmefen.si.core.services.schedule.task.TaskTSchedule;

import java.util.Iterator;
import java.util.function.DoubleFunction;

public class TerrestrialFOVSpaceOrbitAccess implements FOVAccess
{
    /**
     * Size of both frame tables; a FramedFOV's frame value is used directly as an index into them,
     * so it must be HEADING_FRAME or HCS_FRAME.
     */
    private static final int NUM_FRAMES = 2;

    private static final int HEADING_FRAME = 0;
    private static final int HCS_FRAME = 1;

    private DoubleFunction<FramedFOV> func;
    private TerrestrialSpaceOrbitLink posLink;
    /**
     * Target direction as a time function in each frame, filled from the link in the constructor;
     * each index matches the same frame in refFrame.
     */
    private VecXYZFunction [] svRefDirection = new VecXYZFunction[NUM_FRAMES];

    /**
     * Matrix from each frame into the observer body's fixed frame, read by the getFOVRefFrame
     * methods.
     */
    private MatrixXYZFunction [] refFrame = new MatrixXYZFunction[NUM_FRAMES];

    /**
     * Wraps withinFOV(double) as a BooleanFunction so callers can pass the test around as a
     * function of time.
     */
    private BooleanFunctionBase withinFOV;

    /**
     * Longest window handed to a single FOV search; zero or less turns splitting off, and the
     * one-argument constructor leaves it at zero.
     */
    private double maxSearchWindowSize;
    private TaskTSchedule<FramedFOV> schedule;

    public TerrestrialFOVSpaceOrbitAccess(TerrestrialSpaceOrbitLink posFunc, TaskTSchedule<FramedFOV> schedule,
            double maxSearchWindowSize)
    {
        this(posFunc);

        setSchedule(schedule);
        this.maxSearchWindowSize = maxSearchWindowSize;
    }

    public TerrestrialFOVSpaceOrbitAccess(TerrestrialSpaceOrbitLink posFunc)
    {
        this.posLink = posFunc;
        svRefDirection[HEADING_FRAME] = posFunc.targetHeadingPosition();
        refFrame[HEADING_FRAME] =  posFunc.observer().heading2BCF();

        svRefDirection[HCS_FRAME] = posFunc.targetHCSPosition();
        refFrame[HCS_FRAME] = posFunc.observer().hcs2bcf();

        withinFOV = new BooleanFunctionBase()
        {
            public boolean isTrue(double t)
            {
                return withinFOV(t);
            }
        };
    }

    @SuppressWarnings("unchecked")
    public void setSchedule(TaskTSchedule<FramedFOV> schedule)
    {
        this.schedule = schedule;
        // func maps a time to the FramedFOV scheduled then; the other methods treat a null result
        // as not in view, and the frame getters return null for it.
        this.func = schedule.createStateFunction(null);
    }

    public TerrestrialSpaceOrbitLink getPositionLink()
    {
        return posLink;
    }

    public BooleanFunction withinFOV()
    {
        return withinFOV;
    }

    public DoubleFunction<FramedFOV> getFOVFunction()
    {
        return func;
    }

    @Override
    public boolean withinFOV(double t)
    {
        FramedFOV config = func.apply(t);

        if (config != null)
        {
            // Target direction at t in the frame this FOV is defined in, converted to spherical
            // form for the containment test.
            VecXYZ v = svRefDirection[config.frame].getValue(t);

            if (config.fov.contains(v.createUTP()))
                return true;

        }
        return false;
    }

    /**
     * Same test driven by a supplied navigation state instead of the link's time functions: the
     * target direction comes from nav, and the frame matrix is rebuilt from nav.pos (and
     * nav.bearing for the heading frame) rather than read from refFrame.
     */
    public boolean withinFOV(NavState nav)
    {
        FramedFOV config = func.apply(nav.t);

        if (config != null)
        {
            VecXYZ dir = posLink.target().svDirection(nav);

            // Any frame value other than HEADING_FRAME is handled as the HCS frame.
            if (config.frame == HEADING_FRAME)
            {
                MatrixXYZ heading2BodyFix = NavigationUtil.getHeading2BodyFix(posLink.observer().getSSBody(), nav.pos,
                        nav.bearing);

                // MTxV applies the transpose, taking the body-fixed direction into heading
                // coordinates; its return value is unused, so createUTP below reads dir itself.
                dir.MTxV(heading2BodyFix);
            }
            else
            {
                // HCS frame
                MatrixXYZ hcs2BodyFix = posLink.observer().getSSBody().getHCS2BCF(nav.pos);
                dir.MTxV(hcs2BodyFix);
            }
            VecUTP look = dir.createUTP();

            if (config.fov.contains(look))
                return true;

        }
        return false;
    }

    public FramedFOV getFramedFOV(double t) 
    {
        return func.apply(t);
    }
    
    public MatrixXYZ getFOVRefFrame(double tcur)
    {
        FramedFOV framed = func.apply(tcur);

        if (framed != null)
        {
            return refFrame[framed.frame].getMatrixXYZ(tcur);
        }
        return null;
    }

    /**
     * Returns the requested frame's matrix without consulting the schedule; frame must be 0 or 1.
     */
    public MatrixXYZ getFOVRefFrame(double tcur, int frame)
    {
        return refFrame[frame].getMatrixXYZ(tcur);
    }

    public VecXYZ getSVRefDirection(double tcur)
    {
        FramedFOV framed = func.apply(tcur);

        if (framed != null)
        {
            return svRefDirection[framed.frame].getValue(tcur);
        }
        return null;
    }

    @Override
    public TWindowList findWithinFOV(TWindow searchWindow, double tolerance)
    {
    	// Every opportunity found is appended to this one vector, segment by segment and task by
    	// task.
    	TWindowVector list = new TWindowVector();
    	
    	// Get above-ground windows
    	TWindowList visible = posLink.findSVAboveElevation(searchWindow, 0.0, tolerance);
    	
    	// Intersect with the observer's segment windows
    	TWindowList segments = visible.createIntersect(posLink.observer().getSegmentWindows());

        // Each segment is time when the target is above zero elevation and the observer has a
        // segment window; FOV searches never look outside these.
        for(TWindow seg : segments)
        {
        	computeSegmentAccessOpportunities(seg, list, tolerance);
        }
        
       	return list;
    }

    /**
     * Searches one segment against every scheduled task, so a segment spanning several tasks is
     * covered by each task's own FOV and frame over its share; a task whose window misses the
     * segment gives a null overlap and is skipped.
     */
    private void computeSegmentAccessOpportunities(TWindow segment, TWindowVector list, double tolerance)
    {
    	// Search each scheduled FOV over its overlap with the segment
    	for(Iterator iterator = schedule.iterator(); iterator.hasNext(); )
    	{
    		TaskT<FramedFOV> task = (TaskT<FramedFOV>)iterator.next();
        	
            // The target direction in the task's frame, in spherical coordinates, is what the FOV
            // shape searches over.
            VecUTPFunction svDirection = svRefDirection[task.getValue().frame].utp();
            
            // Create search window 
            TWindow overlapWindow = segment.intersect(task.getTWindow());
            if(overlapWindow != null)
            {
            	// Windows longer than maxSearchWindowSize are searched in equal pieces
            	if(maxSearchWindowSize > 0 && overlapWindow.getDelta() > maxSearchWindowSize)
            	{
            		// Chop it up
            		double dt = overlapWindow.getDelta();
            		double t = overlapWindow.getStartTime();
            		// n is one more than the whole number of maximum-sized pieces, so every piece
            		// is shorter than the maximum: an overlap of 10000 s with a 3600 s maximum
            		// gives n = 3 pieces of about 3333 s, and 7200 s gives n = 3 pieces of 2400 s.
            		int n = (int)(dt / maxSearchWindowSize) + 1; 
            		dt /= n;
            		
            		for(int i=0; i<n; i++)
            		{
            			task.getValue().fov.findWithinFOV(svDirection, new TWindow(t , t+dt), tolerance, list);
            			// Pieces abut end to start, so together they cover the overlap with no
            			// gaps.
            			t+=dt;
            		}
            	}
            	else
            	{
            		task.getValue().fov.findWithinFOV(svDirection, overlapWindow, tolerance, list);
            	}
            }
    	}
    }

    /**
     * Builds a one-task schedule named after the observer that applies fov over the link's whole
     * window, with 3600 as the search piece size; a SchedulingException from addTask is dropped
     * and the access is returned with the schedule as it then stands.
     */
    public static <T extends FOVShape> TerrestrialFOVSpaceOrbitAccess createRelation(TerrestrialSpaceOrbitLink rel,
            FramedFOV fov)
    {
    	TaskTSchedule<FramedFOV> sch = new TaskTSchedule<FramedFOV>(rel.observer().name());
    	try {
			sch.addTask(rel.getLinkTWindow(), fov);
		} catch (SchedulingException e) {
			// Ignored
		}

        return new TerrestrialFOVSpaceOrbitAccess(rel, sch, 3600);
    }

    public static <T extends FieldOfView> TerrestrialFOVSpaceOrbitAccess createRelation(TerrestrialSpaceOrbitLink rel,
            T shape)
    {
        // Shapes passed without a frame are placed in the heading frame.
        return createRelation(rel, new FramedFOV(FrameOfReference.heading, shape));
    }

    /**
     * Each shorthand factory builds one FOV shape from its angle arguments and wraps it in the
     * heading frame through createRelation.
     */
    public static TerrestrialFOVSpaceOrbitAccess createDomeRelation(TerrestrialSpaceOrbitLink rel, double minElevation)
    {
        return createRelation(rel, new DomeFOV(minElevation));
    }

    public static TerrestrialFOVSpaceOrbitAccess createRingRelation(TerrestrialSpaceOrbitLink rel, double maxElevation)
    {
        return createRelation(rel, new RingFOV(maxElevation));
    }

    public static TerrestrialFOVSpaceOrbitAccess createSliceRelation(TerrestrialSpaceOrbitLink rel,
            double azimuthStart, double azimuthWidth, double minElevation)
    {
        return createRelation(rel, new SliceFOV(azimuthStart, azimuthWidth, minElevation));
    }

    public static TerrestrialFOVSpaceOrbitAccess createWedgeRelation(TerrestrialSpaceOrbitLink rel,
            double azimuthStart, double azimuthWidth, Range2D elevation)
    {
        return createRelation(rel, new WedgeFOV(azimuthStart, azimuthWidth, elevation.getLow(), elevation.getHigh()));
    }

    public static TerrestrialFOVSpaceOrbitAccess createWedgeRelation(TerrestrialSpaceOrbitLink rel, AzRange azimuth,
            Range2D elevation)
    {
        return createRelation(rel, new WedgeFOV(azimuth, elevation));
    }

}
