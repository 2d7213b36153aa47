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

/**
 * Finds when a terrestrial target lies inside one space-borne FOV. Results can then be limited by
 * solar incidence at the target and by weather.
 */
public class SpaceFOVTerrestrialAccess implements FOVAccess
{	
	/**
	 * Weather states whose windows are removed from access in the weather-aware assess. This set
	 * is shared by every instance.
	 */
	private static EnumSet<WeatherIndex> blocked = EnumSet.of(WeatherIndex.HeavyRain, WeatherIndex.UniformHeavyCloud, WeatherIndex.UniformLightCloud);
	
	SpaceOrbitTerrestrialLink posLink;
	private TimeFunction targetPixelResolution;

	private MaxProfile     	incidentProfile;
	private BooleanFunction withinFOV;
	
	private FieldOfView 	fov;
	protected double 		ifov;
	private double    		maxSearchWindowSize;

	/**
	 * Used only to build the incident profile in the constructor. Search methods take their own
	 * tolerance argument, which hides this field.
	 */
	private static double tolerance = .1;
	
	/***********************************************************************
	 * Creates an access object
	 * 
	 * @param link			The Link between space station and terrestrial that will be used to do the assessment
	 * @param fov			An instance of the fov that is to be associated with this access object
	 * @param ifov			The Instantaneous Field of View (rad)
	 * @param maxSearchWindowSize	The maximum time chunk that fov intercept search should be performed over
	 * @throws BuildException 	If the solar incident profile for the link cannot be created
	 */
	public SpaceFOVTerrestrialAccess(SpaceOrbitTerrestrialLink link, FieldOfView fov, double ifov, double maxSearchWindowSize)
			 throws BuildException
	{	
		posLink = link;
		this.fov = fov;
		this.ifov = ifov;
		this.maxSearchWindowSize = maxSearchWindowSize;
		// Wraps the method reference so the resolution can be passed around as a TimeFunction. It
		// reads posLink and ifov on every evaluation rather than copying them.
		targetPixelResolution = new TimeFunctionLamda(this::getTargetPixelResolution);
		try
		{
			// Built once over the whole link window, with a step of orbital period / 2.2, just
			// under half a period. For example, a 5400 s period gives about 2455 s. assess only
			// queries this profile.
			incidentProfile = MaxProfile.create(posLink.targetSolarIncidentAngle(), link.getLinkTWindow(), posLink.observer().getOrbitalPeriod()/2.2, tolerance);
			
		}
		catch(SearchException er) 
		{
			// Construction fails outright, so incidentProfile is never left null.
			throw new BuildException("Error incident profile for link", er);
		}
		
		// Adapter so the FOV test can be used where a BooleanFunction is expected. It calls back
		// into withinFOV(double).
		withinFOV = new BooleanFunctionBase() 
				   {
					   @Override
					   public boolean isTrue(double t)
					   {
						   return withinFOV(t);
					   }
				   };
	}
	
	/**
	 * Determine the resolution of a pixel on the target given intersection is estimated to be perpendicular
	 * at the sketch time
	 * 
	 * @param t				The time (s2k)
	 * @return				The footprint's pixel resolution (m/pixel)
	 */
	public double getTargetPixelResolution(double t)
	{
		// Small-angle footprint: range times IFOV. For example, 700000 m * 1e-4 rad = 70 m/pixel.
		return posLink.linkDistance().getValue(t)*ifov;
	}
	
	public TimeFunction targetPixelResolution() { return targetPixelResolution; }
	
	public SpaceTerrestrialLink getPosLink()
	{
		return posLink;
	}

	@Override
	/***********************************************************************
	 * Report if the target is withing the field of view at the given time
	 * 
	 * @param t				The time (s2k)
	 * @return				True if target is within the fov
	 */
	public boolean withinFOV(double t)
	{
		double elevation = posLink.svElevation().getValue(t);	//elevation is given off earth so we only do fov if sv is above the target horizon
	
		// A target exactly on the horizon (elevation 0) counts as outside. The nadir direction is
		// only evaluated above the horizon.
		if (elevation > 0)	
		{	
			return fov.contains(posLink.targetNadirDirection().getValue(t)); 	
		}
		else
			return false;
	}
		
	/***********************************************************************
	 * Returns a BooleanFunction that is true when a user specified target is within the FOV of the
	 * space station.
	 * 
	 * @return			BooleanFunction that is true when within FOV
	 */
	public BooleanFunction withinFOV()
	{
		return withinFOV;
	}
	
	@Override
	/***********************************************************************
	 * Returns a TWindowList of the times when a user specified target is within the FOV of the
	 * observer/station given a search window.
	 * 
	 * @param searchWindow	The search window over which we want to find targets within the field of view
	 * @param tolerance		The search tolerance; passed into the tolerance argument of findSVAboveElevation
	 * 						and of the fov search
	 * @return				A TWindowList of the times when a user specified target is within the FOV
	 */	
	public TWindowList findWithinFOV(TWindow searchWindow, double tolerance)
	{	
		TWindowVector list     = new TWindowVector();
		// The 0 elevation threshold matches the elevation > 0 gate in withinFOV(double).
		// Intersecting with the target's segment windows restricts the costly FOV search to times
		// where both hold.
		TWindowList   visible  = posLink.findSVAboveElevation(searchWindow, 0., tolerance);
		TWindowList   segments = visible.createIntersect(posLink.target().getSegmentWindows());
		for (TWindow seg: segments)  //now search each valid segment for targets in fov
		{
			computeSegmentAccessOpportunities(seg, list, tolerance);
		}	
		
		return list;
	}
	
	/***********************************************************************
	 * If the segment is longer than maxSearchWindowSize it will be split into smaller chunks and fov intercept
	 * search performed over each of those to decrease lost of search numerics.  Interpolates the times
	 * when a user specified target is within the FOV of the observer/station and adds them to the list.
	 * 
	 * 
	 * @param segment		The segment to search for intercepts within
	 * @param list			The running list of fov over access opportunities so far
	 * @param tolerance		The tolerance passed into the fov search
	 */
	private void computeSegmentAccessOpportunities(TWindow segment, TWindowVector list, double tolerance)
	{
		// Example: a delta of 10000 s with a maximum of 3600 s gives n = 3 chunks of about 3333.3
		// s. Because of the +1, an exact multiple such as 7200 s also gives 3 chunks, of 2400 s
		// each. Every chunk appends into the same list.
		if (segment.getDelta() > maxSearchWindowSize)  //chunk long windows over smaller windows to avoid loss in search numerics
		{
			double dt = segment.getDelta();
			double t  = segment.getStartTime();
			int    n  = (int)(dt/maxSearchWindowSize) + 1;
			dt /= n;
			for (int i = 0;  i < n;  i++)   //run the fov search over each chunk
			{
				fov.findWithinFOV(posLink.targetNadirDirection(), new TWindow(t, t+dt), tolerance, list);
				// Advancing by repeated addition can leave the last chunk's end slightly off the
				// segment end.
				t += dt;	
			}	
		}
		else  //else single search over the segment
			fov.findWithinFOV(posLink.targetNadirDirection(), segment, tolerance, list);
	}

	/***********************************************************************
	 * Returns a TWindowList of the times when a user specified target is within the FOV of the
	 * observer/station and the solar incident angle at the target is below the user specified limit
	 * given a search window.
	 * 
	 * @param searchWindow	The search window over which we want to find targets within the field of view
	 * @param maxSolarIncident	The maximum incident angle allowed between the solat line and the normal where the fov intercept with the target
	 * @param tolerance		The tolerance for precision of search (s)
	 * @return				A TWindowList of the times when a user specified target is within the FOV and below the solar incident limit
	 * @throws SearchException 	If the solar incident search fails
	 */	
	public TWindowList assess(TWindow searchWindow, double maxSolarIncident, double tolerance) throws SearchException
	{	
		TWindowList opps   = findWithinFOV(searchWindow, tolerance);			//find the access opportunities 
		// The incident search runs over the whole searchWindow, not just the FOV windows. The
		// intersection keeps only access that is also below maxSolarIncident.
		TWindowList daySide = incidentProfile.findLessThanInterval(searchWindow, maxSolarIncident, tolerance);		//find times when the target is in day side
		opps = opps.createIntersect(daySide);  				//cull out the night side accesses
		
		return opps;
	}
	
	public TWindowList assess(TaskTSchedule<WeatherIndex> weather, TWindow searchWindow, double maxSolarIncident, double tolerance) throws SearchException
	{
		TWindowList opps   = assess(searchWindow, maxSolarIncident, tolerance);			//find the access opportunities 
		// Windows whose weather value is in blocked are excluded. Windows with any other weather
		// state pass through unchanged.
		TWindowVector occulated  = weather.filterTWindow(t -> blocked.contains(t.getValue()));
		
		return opps.createExclude(occulated);
	}
	
	public FieldOfView getFOV()
	{
		return fov;
	}
}
