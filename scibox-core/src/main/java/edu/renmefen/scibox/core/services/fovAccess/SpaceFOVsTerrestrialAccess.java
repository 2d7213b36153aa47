/*
 * Finds when the link's target lies inside any of several fields of view while the observer's
 * elevation is positive, then can narrow those windows by solar incidence and weather. The
 * constructor precomputes a maximum profile of target solar incidence over the link window and
 * wraps the point test as a BooleanFunction. findWithinFOV keeps times of positive elevation,
 * intersects them with the target's segment windows and searches every field of view over each
 * segment, split into chunks no longer than maxSearchWindowSize. assess intersects the result with
 * times of low incidence, and its weather overload removes intervals whose weather is in the
 * blocked set.
 */
package edu.renmefen.scibox.core.services.fovAccess;

import edu.renmefen.scibox.core.definition.models.links.SpaceOrbitTerrestrialLink;
import edu.renmefen.scibox.core.definition.models.links.SpaceTerrestrialLink;
import edu.renmefen.scibox.core.services.environment.WeatherIndex;
import edu.renmefen.scibox.core.services.fov.FieldOfView;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowList;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.function.BooleanFunction;
import edu.renmefen.si.core.services.function.implementer.BooleanFunctionBase;
import edu.renmefen.si.core.services.function.timeFunction.MaxProfile;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.schedule.task.TaskTSchedule;

import java.util.EnumSet;

public class SpaceFOVsTerrestrialAccess implements FOVAccess 
{
	// Weather conditions that block the view of the target
	private static EnumSet<WeatherIndex> blocked = EnumSet.of(WeatherIndex.HeavyRain, WeatherIndex.UniformHeavyCloud, WeatherIndex.UniformLightCloud);

	SpaceOrbitTerrestrialLink posLink;
	private MaxProfile incidentProfile;
	private BooleanFunction withinFOV;
	private FieldOfView[] fovs;
	private double maxSearchWindowSize;
	/**
	 * Used only to build the incident profile; the search and assess methods take their own
	 * tolerance parameter, which hides this field.
	 */
	private static double tolerance = 0.1;

	public  SpaceFOVsTerrestrialAccess (SpaceOrbitTerrestrialLink link, FieldOfView[] fovs, double maxSearchWindowSize) throws BuildException
	{
		posLink = link;
		this.fovs = fovs;
		this.maxSearchWindowSize = maxSearchWindowSize;
		
		try 
		{
			// A SearchException is rethrown as BuildException, so a built instance always has a
			// profile for assess.
			incidentProfile = MaxProfile.create(posLink.targetSolarIncidentAngle(), link.getLinkTWindow(), posLink.observer().getOrbitalPeriod() / 2.2, tolerance); 
		}
		catch (SearchException er)
		{
			throw new BuildException ("Error incident profile for link", er);
		}

		// Delegates to withinFOV(double), so the function reflects this instance's link and fovs.
		withinFOV = new BooleanFunctionBase()
        {
            @Override
            public boolean isTrue(double t)
            {
                return SpaceFOVsTerrestrialAccess.this.withinFOV(t);
            }
        };
	}

	public SpaceTerrestrialLink getPosLink()
	{
		return posLink;
	}
	

	@Override
	public boolean withinFOV(double t)
	{
		double elevation = posLink.svElevation().getValue(t);
		// An elevation of exactly 0 counts as not visible.
		if (elevation > 0.0)
		{
			// Read once per call and tested against each field of view in turn; the first match
			// returns true and an empty array gives false.
			VecUTP direction = posLink.targetNadirDirection().getValue(t);
			for (FieldOfView fov : fovs)
			{
				if (fov.contains(direction))
	 			{
					 return true;  // Direction to Earth center is direction to nadir
				}
			}
		}
		return false;
	}

	public BooleanFunction withinFOV()
	{
		return withinFOV;
	}

	@Override
	public TWindowList findWithinFOV(TWindow searchWindow, double tolerance) 
	{
		TWindowVector list = new TWindowVector ();
		TWindowList visible = posLink.findSVAboveElevation(searchWindow, 0.0, tolerance);
		// Restricts the visible windows to the target's own segment windows before searching.
		TWindowList segments = visible.createIntersect(posLink.target().getSegmentWindows());
		for (TWindow seg : segments)
		{
			computeSegmentAccessOpportunities(seg, list, tolerance);
		}
		return list;
	}
	
	private void computeSegmentAccessOpportunities (TWindow segment, TWindowVector list, double tolerance)
	{
		if (segment.getDelta() > maxSearchWindowSize)
		{
			double dt = segment.getDelta();
			double t = segment.getStartTime();
			// For example, a 250 segment with a maximum of 100 gives n = 3 chunks of about 83.33,
			// and each chunk is searched once per field of view.
			int n = (int)(dt / maxSearchWindowSize) + 1;
			dt /= n;
			for (int i = 0; i < n; i++)
			{
				for (FieldOfView fov : fovs)
				{
					// Every field of view appends into the same list, so windows from different
					// fields can overlap or repeat in the result.
					fov.findWithinFOV(posLink.targetNadirDirection(), new TWindow(t, t + dt), tolerance, list);
				}
				t += dt;
			}
		}
		else 
		{
			// Segments no longer than maxSearchWindowSize are searched whole by each field of
			// view.
			for (FieldOfView fov : fovs)
			{
				fov.findWithinFOV(posLink.targetNadirDirection(), segment, tolerance, list);
			}
		}
	}
	
	public TWindowList assess (TWindow searchWindow, double maxSolarIncident, double tolerance) throws SearchException
	{
		TWindowList opps = findWithinFOV(searchWindow, tolerance);
		// Times in the search window when the profiled solar incidence stays below
		// maxSolarIncident.
		TWindowList daySide = incidentProfile.findLessThanInterval (searchWindow, maxSolarIncident, tolerance);
		opps = opps.createIntersect(daySide);
		return opps;
	}
	
	public TWindowList assess (TaskTSchedule<WeatherIndex> weather, TWindow searchWindow, double maxSolarIncident, double tolerance) throws SearchException
	{
		TWindowList opps = assess(searchWindow, maxSolarIncident, tolerance);
		// Keeps the schedule intervals whose weather value is in the blocked set; these are then
		// subtracted from the access windows.
		TWindowVector occulated = weather.filterTWindow(t -> blocked.contains(t.getValue()));
		return opps.createExclude(occulated);
	}

	/**
	 * Returns the stored array itself, so changes to it change later access results.
	 */
	public FieldOfView[] getFOV()
	{
		return fovs;
	}
	

}
