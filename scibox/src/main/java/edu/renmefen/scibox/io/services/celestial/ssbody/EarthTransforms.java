package edu.renmefen.scibox.io.services.celestial.ssbody;

import edu.renmefen.scibox.core.builders.factory.celestial.IAUPlanetBody;
import edu.renmefen.scibox.core.definition.frames.EME2000;
import edu.renmefen.scibox.io.services.celestial.CelestialBodyTransformModel;
import edu.renmefen.scibox.io.services.celestial.WGS84;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.math.astro.AstTime;

/**
 * The Earth's mean rotation: the Earth-fixed frame turns about the J2000 pole at the WGS84
 * rate, starting from the Greenwich mean sidereal time at the J2000 epoch.
 */
public class EarthTransforms extends CelestialBodyTransformModel {
	public EarthTransforms() {
		super(IAUPlanetBody.Earth.getBodyID(), EME2000.ID);
		init(0, MatrixXYZ.createZRotate(AstTime.gstime(new UTC(0).getJD())));
	}

	@Override
	public double getMeanRotationRate() {
		return WGS84.omega;
	}

	@Override
	public String getSource() {
		return "WGS84";
	}
}
