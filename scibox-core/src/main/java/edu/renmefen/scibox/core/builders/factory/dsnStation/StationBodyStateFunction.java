package edu.renmefen.scibox.core.builders.factory.dsnStation;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.scibox.core.definition.frames.PlanetID;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBodyTransform;
import edu.renmefen.scibox.core.services.bodyState.BodyStateFunctionBase0;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * Earth-fixed BodyStateFunction for a DSN ground station to transform from
 * DSN-topographic coordinates to J2000 coordinates (Note: this is an incomplete
 * implementation without the correct velocity contributions).
 *
 */
public class StationBodyStateFunction extends BodyStateFunctionBase0 {

	VecXYZ stationPosition, stationVelocity;
	CelestialBodyTransform earth2JF;
	GroundStation station;

	MatrixXYZ earth2j = new MatrixXYZ();

	/** Create a BodyStateFunction from the Earth center to a ground station J2000 state vector.
	 *
	 * @param et Time at which to sample the station state vector.
	 * @param station The DSN ground station
	 * @param earth2J CelestialBodyTransform from the Earth-fixed to a J2000-like frame.
	 */
	public StationBodyStateFunction(double et, GroundStation station, CelestialBodyTransform earth2J) {
		super(earth2J.getTargetFrame());
		this.station = station;
		earth2JF = earth2J;
		this.stationPosition = station.getPosition(et,new VecXYZ());
		// Velocity direction is UZ crossed with the unit position, so it points east for a spin
		// about the z axis. It is normalized here so the scaling below sets its magnitude.
		this.stationVelocity = VecXYZ.createCross(VecXYZ.UZ,VecXYZ.create(stationPosition).norm()).norm();
		double spinRate = earth2J.getMeanRotationRate();
		// Distance from the spin axis is R times cos(theta), and speed is that distance times the
		// mean rotation rate. Example: 4000 km at 7.29e-5 rad/s gives about 0.29 km/s.
		double r = stationPosition.R()*Math.cos(stationPosition.theta());
		stationVelocity.scale(r * spinRate);

	}

	@Override
	public BodyState getBodyState(double et, BodyState buf) {
		// Position and velocity are fixed at construction time; only the rotation to the target
		// frame changes with et. earth2j is a shared buffer overwritten on every call.
		earth2JF.getMatrixXYZ(et, earth2j);
		buf.position.setTo(stationPosition).MXV(earth2j);
		buf.velocity.setTo(stationVelocity).MXV(earth2j);
		return buf;
	}

	@Override
	public PlanetID getCenterID() {
		return PlanetID.Earth;
	}

	@Override
	public String getSource() {
		return "StationBodyStateTransform";
	}

	@Override
	public EphemerisID getTargetID() {
		return station;
	}

	@Override
	public TWindow getTWindow() {
		// Valid from time 0 onward with no upper bound.
		return new TWindow(0,Double.POSITIVE_INFINITY);
	}


}
