package edu.renmefen.scibox.core.builders.factory.links;

import edu.renmefen.scibox.core.builders.factory.route.StationBase;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.models.route.Route;
import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.scibox.core.definition.models.route.StaticLocation;
import edu.renmefen.scibox.core.definition.models.route.TerrestrialRoute;
import edu.renmefen.scibox.core.services.links.SpaceOrbitRouteLinkBase;
import edu.renmefen.scibox.core.services.links.SpaceOrbitStationLinkBase;
import edu.renmefen.scibox.core.services.links.TerrestrialObserverBase;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.J2000;

/**
 * LinkFactory is the single point of class creation for different types of
 * satellite-to-ground-location links.
 *
 */
public class LinkFactory {

	/** Factory method to create SpaceOrbitStationLinkBase objects and properly handle GeoOrbit special case
	 *
	 * @param observer The SpaceOrbit of the sensor platform
	 * @param target The (fixed) StaticLocation of the point of interest
	 * @param linkWindow The TWindow over which to calculate line of sight access
	 * @return SpaceOrbitStationLinkBase object of the appropriate subclass
	 */
	public static SpaceOrbitStationLinkBase create(SpaceOrbit observer, StaticLocation target, TWindow linkWindow) {
		// orbital period within 600 s of one day (86400 s) is treated as geostationary
		if (Math.abs(observer.getOrbitalPeriod() - J2000.DAY) < 600.0)
			return new GeoOrbitStation(observer, target, linkWindow);
		// Every other period gets the full horizon search of the base class.
		return new SpaceOrbitStationLinkBase(observer, target, linkWindow);
	}

	/** Factory method to create SpaceOrbitStationLinkBase from a SpaceOrbit to a StaticLocation
	 *
	 * @param observer SpaceOrbit of the observing satellite
	 * @param name Name of the (fixed) StaticLocation of interest
	 * @param pt The SurfacePoint giving the location of interest
	 * @param linkWindow TWindow over which to calculate the access
	 * @return SpaceOrbitStationLinkBase
	 */
	public static SpaceOrbitStationLinkBase create(SpaceOrbit observer, String name, SurfacePoint pt, TWindow linkWindow) {
		// Wraps the point in a StationBase on the observer's own central body. It then goes
		// through the period check above, so an orbit near one day still gets a GeoOrbitStation.
		return create(observer,new StationBase(observer.getSSBody(), name, pt),linkWindow);
	}

	/** Factory method for creating SpaceOrbitRouteLinkBase objects.
	 *
	 * @param observer The SpaceOrbit of the sensor platform
	 * @param target The TerrestrialRoute of the point of interest
	 * @param linkWindow TWindow over which to calculate line of sight access
	 * @return SpaceOrbitRouteLinkBase object
	 */
	public static <T extends TerrestrialRoute> SpaceOrbitRouteLinkBase<T> create(SpaceOrbit observer, T target, TWindow linkWindow) {
		// There is no orbital period check here, unlike the StaticLocation overload, so route
		// targets never get the geostationary shortcut.
		return new SpaceOrbitRouteLinkBase<T>(observer, target, linkWindow);
	}

	/** Factory method for creating TerrestrialObserverBase objects for a TerrestrialRoute observing a general Route.
	 *
	 * @param observer The Observing TerrestrialRoute of the sensor platform
	 * @param target The Route of the point of interest
	 * @param linkWindow TWindow over which to calculate line of sight access
	 * @return TerrestrialObserverBase object
	 */
	public static <T extends Route> TerrestrialObserverBase<T> create(TerrestrialRoute observer, T target, TWindow linkWindow) {
		// The observer is on the ground; the target may be any Route, including a SpaceOrbit.
		return new TerrestrialObserverBase<T>(observer, target, linkWindow);
	}

}
