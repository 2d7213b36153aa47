package edu.renmefen.scibox.core.builders.factory.links;

import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.scibox.core.definition.models.route.StaticLocation;
import edu.renmefen.scibox.core.services.links.SpaceOrbitStationLinkBase;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowList;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * GeoOrbitStation is a subclass of SpaceOrbitStationLinkBase that shortcircuits the regular horizon calculation:
 * the whole window is visible if the target lies inside the centre angle that the elevation mask allows at the
 * middle of the window, otherwise none of it is.
 *
 */
public class GeoOrbitStation extends SpaceOrbitStationLinkBase {

	/**
	 * GeoOrbitStation constructor is simply the superclass constructor
	 *
	 * @param observer
	 *            Observing SpaceOrbit
	 * @param target
	 *            Ground location of interest
	 * @param linkWindow
	 *            Time window of interest
	 */
	public GeoOrbitStation(SpaceOrbit observer, StaticLocation target, TWindow linkWindow) {
		super(observer, target, linkWindow);
	}

	@Override
	public TWindowList findSVAboveElevation(TWindow twindow, double elevation, double searchTolerance) {
		// A geostationary observer barely moves over the ground, so one sample at the middle of
		// the window decides the whole window.
		double t = twindow.getMiddle();
		VecXYZ pos = observer().bcfPosition().getValue(t);
		VecXYZ pos1 = target().bcfPosition().getValue(t);
		// Angle between the observer and target body-fixed position vectors, compared below with
		// the centre angle that the elevation mask allows.
		double angle = pos.pitch(pos1);
		double zlimb = observer().centricLimbAngle().getValue(t);
		zlimb = observer().getNadirLimbAngle(t);
		// Centre angle at which the observer stands at the elevation mask: cos(zlimb) is r/d.
		zlimb = Math.acos(Math.cos(elevation) * Math.cos(zlimb)) - elevation;
		// The result is all or nothing: either the whole window as a single interval, or an empty
		// list.
		if (angle < zlimb)
			return TWindowVector.create(new double[] { twindow.getStartTime(), twindow.getStopTime() });
		else
			return new TWindowVector();
	}


}
