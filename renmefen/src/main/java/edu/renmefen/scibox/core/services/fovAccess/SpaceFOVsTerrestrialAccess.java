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

/**
 * Same as the single-FOV access, except the target counts as seen when it lies in any one of
 * several FOVs.
 */
public class SpaceFOVsTerrestrialAccess implements FOVAccess
{	
	private static EnumSet<WeatherIndex> blocked = EnumSet.of(WeatherIndex.HeavyRain, WeatherIndex.UniformHeavyCloud, WeatherIndex.UniformLightCloud);
	
	SpaceOrbitTerrestrialLink posLink;

	private MaxProfile     	incidentProfile;
	private BooleanFunction withinFOV;
	
	/**
	 * Each FOV is tested and searched on its own. Search results from all FOVs are appended into
	 * one shared list.
	 */
	private FieldOfView[] 	fovs;
	private double    		maxSearchWindowSize;

	/**
	 * Used only for the incident profile built in the constructor. Search methods take their own
	 * tolerance argument.
	 */
	private static double tolerance = .1;
	
	/***********************************************************************
	 * Creates an access object
	 * 
	 * @param link			The Link between space station and terrestrial that will be used to do the assessment
	 * @param fovs			The fovs that are to be associated with this access object
	 * @param maxSearchWindowSize	The maximum time chunk that fov intercept search should be performed over
	 * @throws BuildException 	If the solar incident profile for the link cannot be created
	 */
	public SpaceFOVsTerrestrialAccess(SpaceOrbitTerrestrialLink link, FieldOfView[] fovs, double maxSearchWindowSize)
			 throws BuildException
	{	
		posLink = link;
		this.fovs = fovs;
		this.maxSearchWindowSize = maxSearchWindowSize;
		try
		{
			// Built once over the whole link window, with a step of orbital period / 2.2. Both
			// assess overloads only query it.
			incidentProfile = MaxProfile.create(posLink.targetSolarIncidentAngle(), link.getLinkTWindow(), posLink.observer().getOrbitalPeriod()/2.2, tolerance);
			
		}
		catch(SearchException er) 
		{
			// Construction fails rather than leaving incidentProfile null.
			throw new BuildException("Error incident profile for link", er);
		}
		
		withinFOV = new BooleanFunctionBase() 
				   {
					   @Override
					   public boolean isTrue(double t)
					   {
						   return withinFOV(t);
					   }
				   };
	}
	
	public SpaceTerrestrialLink getPosLink()
	{
		return posLink;
	}

	@Override
	/***********************************************************************
	 * Report if the target is withing any of the fields of view at the given time
	 * 
	 * @param t				The time (s2k)
	 * @return				True if target is within one of the fovs
	 */
	public boolean withinFOV(double t)
	{
		double elevation = posLink.svElevation().getValue(t);	//elevation is given off earth so we only do fov if sv is above the target horizon
	
		// A target exactly on the horizon is treated as not visible.
		if (elevation > 0)	
		{	
			VecUTP direction = posLink.targetNadirDirection().getValue(t);
			// Stops at the first FOV that contains the direction. An empty fovs array always gives
			// false.
			for(FieldOfView fov : fovs)
				if (fov.contains(direction))
					return true;
		}
		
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
		TWindowList   visible  = posLink.findSVAboveElevation(searchWindow, 0., tolerance);
		// The FOV search below only runs where the target is above the horizon and inside its
		// segment windows.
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
		if (segment.getDelta() > maxSearchWindowSize)  //chunk long windows over smaller windows to avoid loss in search numerics
		{
			double dt = segment.getDelta();
			double t  = segment.getStartTime();
			// Example: 10000 s with a 3600 s maximum gives 3 chunks of about 3333.3 s. An exact
			// multiple still gets one extra chunk because of the +1.
			int    n  = (int)(dt/maxSearchWindowSize) + 1;
			dt /= n;
			for (int i = 0;  i < n;  i++)   //run the fov search over each chunk
			{
				// Every FOV is searched in every chunk, so cost grows as the number of FOVs times
				// the number of chunks.
				for(FieldOfView fov : fovs)
					fov.findWithinFOV(posLink.targetNadirDirection(), new TWindow(t, t+dt), tolerance, list);
				t += dt;	
			}	
		}
		else  //else single search over the segment
			for(FieldOfView fov : fovs)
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
		// The incident limit is applied over the whole searchWindow, then intersected with the FOV
		// access.
		TWindowList daySide = incidentProfile.findLessThanInterval(searchWindow, maxSolarIncident, tolerance);		//find times when the target is in day side
		opps = opps.createIntersect(daySide);  				//cull out the night side accesses
		
		return opps;
	}
	
	public TWindowList assess(TaskTSchedule<WeatherIndex> weather, TWindow searchWindow, double maxSolarIncident, double tolerance) throws SearchException
	{
		TWindowList opps   = assess(searchWindow, maxSolarIncident, tolerance);			//find the access opportunities 
		// Windows whose weather is in blocked are removed from the day-side access.
		TWindowVector occulated  = weather.filterTWindow(t -> blocked.contains(t.getValue()));
		
		return opps.createExclude(occulated);
	}
	
	public FieldOfView[] getFOV()
	{
		return fovs;
	}
}
