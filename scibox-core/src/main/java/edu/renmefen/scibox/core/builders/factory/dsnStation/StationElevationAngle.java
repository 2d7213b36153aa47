package edu.renmefen.scibox.core.builders.factory.dsnStation;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBody;
import edu.renmefen.scibox.core.services.bodyState.collection.SummedEphemeris;
import edu.renmefen.scibox.core.services.bodyState.function.OneWayLightTime;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * TimeFunction to return the elevation of the target over a DSN ground
 * station with respect to the surface normal at the ground station's
 * Earth-fixed location (in radians).
 *
 */
public class StationElevationAngle extends TimeFunctionBase {

	BodyStateFunction ssToTarget, ssToStation;
	BodyState ssEarth = new BodyState();
	BodyState ssTarget = new BodyState();
	CelestialBody earth;
	VecXYZ surfaceNormal;
	MatrixXYZ earth2J = new MatrixXYZ();
	VecXYZ v = new VecXYZ();
	OneWayLightTime lt;

	/** Create a TimeFunction that calculates the Station Elevation Angle.
	 *
	 * @param epoch seed time for Station position (Earth-fixed)
	 * @param earth The Celestial Body to use
	 * @param station The GroundStation to use
	 * @param ssToEarth BodyStateFunction from SS Center to J2000 Earth position.
	 * @param ssToTarget BodyStateFunction from SS Center to J2000 Target position.
	 */
	public StationElevationAngle(double epoch, CelestialBody earth, GroundStation station, BodyStateFunction ssToEarth, BodyStateFunction ssToTarget) {
		this.earth = earth;
		this.ssToTarget = ssToTarget;
		StationBodyStateFunction earth2Station = new StationBodyStateFunction(epoch,station,earth.getBodyTransform());
		ssToStation = new SummedEphemeris(ssToEarth, earth2Station);
		// Light time between the summed station state and the target, iterated to a tolerance of
		// 1.0E-3.
		lt = new OneWayLightTime(ssToStation,ssToTarget, 1.0E-3);
		// The surface normal is computed once, from the station position at epoch in Earth-fixed
		// coordinates.
		surfaceNormal = earth.getShape().getSurfaceNormal(station.getPosition(epoch, new VecXYZ()).createUTP());
	}


	@Override
	public double getValue(double ert) {
		// dt is the light time for a signal received at ert. The target is sampled at ert - dt and
		// the station at ert.
		double dt = lt.getValue(ert);
		v = ssToTarget.getBodyState(ert - dt,ssTarget).position;
		v.subtract(ssToStation.getBodyState(ert, ssEarth).position);
		// The transpose of the body-fixed-to-J2000 matrix brings the line of sight into
		// Earth-fixed coordinates, to match surfaceNormal.
		v.MTxV(earth.getBodyTransform().getBodyFix2J(ert,earth2J));
		// Elevation is PI/2 minus the angle from the surface normal. A target along the normal
		// gives PI/2, and one at right angles to it gives 0.
		return Math.PI / 2 - v.pitch(surfaceNormal);
	}


}
