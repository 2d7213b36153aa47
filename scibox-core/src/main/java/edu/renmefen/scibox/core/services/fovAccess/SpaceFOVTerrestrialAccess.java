/*
 * Finds when the link's target lies inside one field of view while the observer's elevation is
 * positive, then can narrow those windows by solar incidence and weather. The constructor
 * precomputes a maximum profile of target solar incidence over the link window and wraps the point
 * test as a BooleanFunction. findWithinFOV keeps times of positive elevation, intersects them with
 * the target's segment windows and searches each segment in chunks no longer than
 * maxSearchWindowSize. assess intersects the result with times of low incidence, and its weather
 * overload also removes intervals whose weather is in the blocked set.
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
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionLamda;
import edu.renmefen.si.core.services.schedule.task.TaskTSchedule;

import java.util.EnumSet;

public class SpaceFOVTerrestrialAccess implements FOVAccess 
{
	// Weather conditions that block the view of the target
	private static EnumSet<WeatherIndex> blocked = EnumSet.of(WeatherIndex.HeavyRain, WeatherIndex.UniformHeavyCloud, WeatherIndex.UniformLightCloud);

	SpaceOrbitTerrestrialLink posLink;
	private TimeFunction targetPixelResolution;
	private MaxProfile incidentProfile;
	private BooleanFunction withinFOV;
	private FieldOfView fov;
	protected double ifov;
	private double maxSearchWindowSize;
	/**
	 * Used only to build the incident profile; findWithinFOV and assess take their own tolerance
	 * parameter, which hides this field.
	 */
	private static double tolerance = 0.1;

	public  SpaceFOVTerrestrialAccess (SpaceOrbitTerrestrialLink link, FieldOfView fov, double ifov, double maxSearchWindowSize) throws BuildException
	{
		posLink = link;
		this.fov = fov;
		this.ifov = ifov;
		this.maxSearchWindowSize = maxSearchWindowSize;
		
		// Exposes getTargetPixelResolution as a TimeFunction bound to this instance.
		targetPixelResolution = new TimeFunctionLamda(this::getTargetPixelResolution);
		try 
		{
			// A SearchException is rethrown as BuildException, so construction fails instead of
			// leaving incidentProfile unset for assess.
			incidentProfile = MaxProfile.create(posLink.targetSolarIncidentAngle(), link.getLinkTWindow(), posLink.observer().getOrbitalPeriod() / 2.2, tolerance); 
		}
		catch (SearchException er)
		{
			throw new BuildException ("Error incident profile for link", er);
		}

		// Delegates to withinFOV(double), so the function always reflects this instance's link and
		// fov.
		withinFOV = new BooleanFunctionBase()
        {
            @Override
            public boolean isTrue(double t)
            {
                return SpaceFOVTerrestrialAccess.this.withinFOV(t);
            }
        };
	}
	
	public double getTargetPixelResolution (double t)
	{
		// Link distance times the IFOV; a distance of 700000 with ifov 0.00001 gives 7, in the
		// distance's units.
		return posLink.linkDistance().getValue(t) * ifov; 
	}
	
	public TimeFunction targetPixelResolution ()
	{
		return targetPixelResolution;
	}

	public SpaceTerrestrialLink getPosLink()
	{
		return posLink;
	}
	

	@Override
	public boolean withinFOV(double t)
	{
		double elevation = posLink.svElevation().getValue(t);
		// An elevation of exactly 0 counts as not visible, matching the 0.0 threshold used by
		// findWithinFOV.
		if (elevation > 0.0)
		{
			return fov.contains(posLink.targetNadirDirection().getValue(t)); // Direction to Earth center is direction to nadir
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
		// Restricts the visible windows to the target's own segment windows before the costlier
		// field-of-view search.
		TWindowList segments = visible.createIntersect(posLink.target().getSegmentWindows());
		for (TWindow seg : segments)
		{
			computeSegmentAccessOpportunities(seg, list, tolerance);
		}
		return list;
	}
	
	private void computeSegmentAccessOpportunities (TWindow segment, TWindowVector list, double tolerance)
	{
		// A segment exactly maxSearchWindowSize long is searched whole; longer ones are split into
		// n equal chunks. For example, a 250 segment with a maximum of 100 gives n = 3 and chunks
		// of about 83.33 each.
		if (segment.getDelta() > maxSearchWindowSize)
		{
			double dt = segment.getDelta();
			double t = segment.getStartTime();
			int n = (int)(dt / maxSearchWindowSize) + 1;
			dt /= n;
			for (int i = 0; i < n; i++)
			{
				// Each chunk's windows are appended to the shared list that findWithinFOV returns.
				fov.findWithinFOV(posLink.targetNadirDirection(), new TWindow(t, t + dt), tolerance, list);
				t += dt;
			}
		}
		else 
		{
			fov.findWithinFOV(posLink.targetNadirDirection(), segment, tolerance, list);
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
		// Keeps the schedule intervals whose weather value is in the blocked set.
		TWindowVector occulated = weather.filterTWindow(t -> blocked.contains(t.getValue()));
		// Subtracts the weather-blocked intervals from the daylit access windows.
		return opps.createExclude(occulated);
	}

	public FieldOfView getFOV()
	{
		return fov;
	}
}
