/*
 * Finds when an orbiting spacecraft lies inside a ground observer's field of view, where the
 * active field of view and its reference frame can change over time. A schedule of FramedFOV tasks
 * drives everything: setSchedule turns it into a time-to-FramedFOV function, and each FramedFOV's
 * frame index picks which target-direction function and which reference-frame matrix apply.
 * withinFOV tests a single time, while findWithinFOV limits the search to times above the horizon
 * within the observer's segment windows, then lets each scheduled shape search its own overlapping
 * span. Static factories wrap one shape in a schedule that covers the whole link window.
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

import java.util.function.DoubleFunction;

public class TerrestrialFOVSpaceOrbitAccess implements FOVAccess
{
	private TerrestrialSpaceOrbitLink 	posLink;
	private TaskTSchedule<FramedFOV>    schedule;
	private DoubleFunction<FramedFOV>   func;
	
	/**
	 * Both arrays are indexed by FramedFOV.frame, with 0 for the heading frame and 1 for the HCS
	 * frame, so entries must stay paired by index.
	 */
	private VecXYZFunction[]		svRefDirection	= new VecXYZFunction[2];
	private MatrixXYZFunction[] 	refFrame		= new MatrixXYZFunction[2];

	private BooleanFunctionBase		withinFOV;
	
	private double              	maxSearchWindowSize;

	
	/**
	 * Chains to the link-only constructor first, so the direction and frame arrays exist before
	 * the schedule is attached.
	 */
	public TerrestrialFOVSpaceOrbitAccess(TerrestrialSpaceOrbitLink rel, TaskTSchedule<FramedFOV> schedule, double maxSearchWindowSize)
	{	
		this(rel);
		
		setSchedule(schedule);
		this.maxSearchWindowSize = maxSearchWindowSize;
	}
	
	/**
	 * Leaves schedule and func unset, so setSchedule must be called before any method that reads
	 * them; maxSearchWindowSize stays 0, which turns off chunking.
	 */
	public TerrestrialFOVSpaceOrbitAccess(TerrestrialSpaceOrbitLink rel)	
	{	
		this.posLink   	 		 = rel;
		
		svRefDirection[0]		= rel.targetHeadingPosition();
		refFrame[0]      		= rel.observer().heading2BCF();
		
		svRefDirection[1]		= rel.targetHCSPosition();
		refFrame[1]      		= rel.observer().hcs2bcf();
		
		// Delegates on every call, so it follows whatever schedule is set later.
		withinFOV = new BooleanFunctionBase() 
				    {
						@Override
						public boolean isTrue(double t)
						{
							return withinFOV(t);
						}
					};
	}
	
	public void setSchedule(TaskTSchedule<FramedFOV> schedule)
	{
		this.schedule = schedule;
		// Rebuilding func here keeps it in step with the new schedule; callers treat a null result
		// as no field of view active at that time.
		this.func     = schedule.createStateFunction(null);
	}
	
    public TerrestrialSpaceOrbitLink getPositionLink()
	{
		return posLink;
	}
    
	public BooleanFunction withinFOV()
	{
		return withinFOV;
	}
	
    public DoubleFunction<FramedFOV> getFOVFunction()	{	return func; }
    
	@Override
	public boolean withinFOV(double t)
	{	
		// With no active FramedFOV the target counts as outside.
		FramedFOV config = func.apply(t);
		
		if (config != null)
		{
			VecXYZ v = svRefDirection[config.frame].getValue(t);		
			if (config.fov.contains(v.createUTP())) return true;
		}
		
		return false;
	}
	
	/**
	 * Uses the navigation state's own position and bearing instead of the link's time functions,
	 * then applies MTxV with the matching frame's matrix before the containment test.
	 */
	public boolean withinFOV(NavState nav)
	{	
		FramedFOV config = func.apply(nav.t);
		
		if (config != null)
		{	
			VecXYZ dir = posLink.target().svDirection(nav);
			// Any frame value other than 0 takes the HCS branch.
			if (config.frame == 0)	//frame 0 is the heading frame
			{
				MatrixXYZ heading2BodyFix = NavigationUtil.getHeading2BodyFix(posLink.observer().getSSBody(), nav.pos, nav.bearing);
				dir.MTxV(heading2BodyFix);
			}
			else 
			{
				MatrixXYZ hcs2BodyFix = posLink.observer().getSSBody().getHCS2BCF(nav.pos);
				dir.MTxV(hcs2BodyFix);
			}
			
			VecUTP look = dir.createUTP();
			if (config.fov.contains(look)) return true;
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
			return refFrame[framed.frame].getMatrixXYZ(tcur);
		
		return null;
	}
	
	public MatrixXYZ getFOVRefFrame(double tcur, int frame)
	{
		// Skips the schedule lookup; frame must be 0 or 1 or the array access throws.
		return refFrame[frame].getMatrixXYZ(tcur);
	}
	
	public VecXYZ getSVRefDirection(double tcur)
	{
		FramedFOV framed = func.apply(tcur);
		
		if (framed != null)
			 return svRefDirection[framed.frame].getValue(tcur);
		
		return null;
	}

	@Override
	public TWindowList findWithinFOV(TWindow searchWindow, double tolerance)
	{	
		TWindowVector list     = new TWindowVector();
		// Only times when the spacecraft is above 0 elevation and inside the observer's segment
		// windows are searched.
		TWindowList   visible  = posLink.findSVAboveElevation(searchWindow, 0., tolerance);
		TWindowList   segments = visible.createIntersect(posLink.observer().getSegmentWindows());
		
		for (TWindow seg: segments)
			computeSegmentAccessOpportunities(seg, list, tolerance);
		
		return list;
	}
	
	private void computeSegmentAccessOpportunities(TWindow segment, TWindowVector list, double tolerance)
	{	
		// Each task searches only its own overlap with the segment, using the direction in its
		// frame, and appends hits to the shared list in task order.
		for(TaskT<FramedFOV> task : schedule)
		{
			VecUTPFunction svDirection = svRefDirection[task.getValue().frame].utp();
			TWindow overlapWindow = segment.intersect(task.getTWindow());
			if (overlapWindow == null) continue;
			
			// For example, a 9000 s overlap with a 3600 s limit gives n = (int)2.5 + 1 = 3 chunks
			// of 3000 s; a 7200 s overlap also gives 3 chunks, each 2400 s.
			if (maxSearchWindowSize > 0 && overlapWindow.getDelta() > maxSearchWindowSize)	//chunk long windows over smaller windows
			{
				double dt = overlapWindow.getDelta();
				double t  = overlapWindow.getStartTime();
				int    n  = (int)(dt/maxSearchWindowSize) + 1;
				dt /= n;
	
				for (int i = 0;  i < n;  i++)
				{
					task.getValue().fov.findWithinFOV(svDirection, new TWindow(t, t+dt), tolerance, list);
					t += dt;
				}
			}
			else
				task.getValue().fov.findWithinFOV(svDirection, overlapWindow, tolerance, list);
		}
	}
	
	/**
	 * Builds a one-task schedule spanning the whole link window and searches in 3600 s chunks; a
	 * SchedulingException from addTask is caught, and the access is built over the schedule as it
	 * stands.
	 */
	public static<T extends FOVShape> TerrestrialFOVSpaceOrbitAccess createRelation(TerrestrialSpaceOrbitLink rel, FramedFOV fov)
	{
		TaskTSchedule<FramedFOV> sch = new TaskTSchedule<>(rel.observer().name());
		try
		{
			sch.addTask(rel.getLinkTWindow(), fov);
		}
		catch (SchedulingException e) {}
		return new TerrestrialFOVSpaceOrbitAccess(rel, sch, 3600);
	}
	
	public static<T extends FieldOfView> TerrestrialFOVSpaceOrbitAccess createRelation(TerrestrialSpaceOrbitLink rel, T shape)
	{
		// A bare shape is always placed in the heading frame.
		return createRelation(rel, new FramedFOV(FrameOfReference.heading, shape));
	}
	
	public static TerrestrialFOVSpaceOrbitAccess createDomeRelation(TerrestrialSpaceOrbitLink rel, double minElevation)
	{
		return createRelation(rel, new DomeFOV(minElevation));
	}
	
	public static TerrestrialFOVSpaceOrbitAccess createRingRelation(TerrestrialSpaceOrbitLink rel, double maxElevation)
	{
		return createRelation(rel, new RingFOV(maxElevation));
	}
	
	public static TerrestrialFOVSpaceOrbitAccess createSliceRelation(TerrestrialSpaceOrbitLink rel, double azimuthStart, double azimuthWidth, double minElevation)
	{
		return createRelation(rel, new SliceFOV(azimuthStart, azimuthWidth, minElevation));
	}
	
	public static TerrestrialFOVSpaceOrbitAccess createWedgeRelation(TerrestrialSpaceOrbitLink rel, double azimuthStart, double azimuthWidth, Range2D elevation)
	{
		return createRelation(rel, new WedgeFOV(azimuthStart, azimuthWidth, elevation.getLow(), elevation.getHigh()));
	}
	
	public static TerrestrialFOVSpaceOrbitAccess createWedgeRelation(TerrestrialSpaceOrbitLink rel, AzRange azimuth, Range2D elevation)
	{
		return createRelation(rel, new WedgeFOV(azimuth, elevation));
	}
}
