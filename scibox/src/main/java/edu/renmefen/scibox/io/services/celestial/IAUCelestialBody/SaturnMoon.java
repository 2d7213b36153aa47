/*
 * Holds a fixed table of Saturn's moons, each constant bundling an ellipsoid shape, a rotation
 * transform built by SaturnMoonTransform, an orbital period and a semi-major axis. The constructor
 * converts the period from days to seconds and looks up the matching SaturnMoonID by the
 * constant's name. create() then wraps the ID, name, shape and transform into a MoonBodyBase. Each
 * transform is built once, when the enum loads, and every body that create returns for that moon
 * gets the same transform object.
 */
package edu.renmefen.scibox.io.services.celestial.IAUCelestialBody;

import edu.renmefen.scibox.core.builders.factory.celestial.MoonBody;
import edu.renmefen.scibox.core.builders.factory.celestial.MoonBodyBase;
import edu.renmefen.scibox.core.definition.models.celestial.shape.Ellipsoid;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBodyTransform;
import edu.renmefen.scibox.core.services.bodyState.ids.SaturnMoonID;
import edu.renmefen.si.core.services.J2000.J2000;

/**
 * Periods in this table are in days and are converted in the constructor, so new entries must also
 * use days. Semi-major axes stay in kilometres.
 */
public enum SaturnMoon
{
	//                          Ellipsoid, Reference Frame, Orbital Period (days), Semi-Major Axis (km)
	Mimas(new Ellipsoid(210.3, 197.4, 192.6), SaturnMoonTransform.createMimas(), 0.9424218, 185520),
	Enceladus(new Ellipsoid(256.2, 247.3, 244), SaturnMoonTransform.createEnceladus(), 1.370218, 238020),
	Tethys(new Ellipsoid(535.6, 528.2, 525.8), SaturnMoonTransform.createTethys(), 1.887802, 294660),
	Dione(new Ellipsoid(560, 560, 560), SaturnMoonTransform.createDione(), 2.736915, 377400),
	Rhea(new Ellipsoid(764, 764, 764), SaturnMoonTransform.createRhea(), 4.5175, 527040),
	Titan(new Ellipsoid(2575, 2575, 2575), SaturnMoonTransform.createTitan(), 15.945421, 1221830),
	Hyperion(new Ellipsoid(180, 140, 112.5), SaturnMoonTransform.createHyperion(), 21.276609, 1481100),
	Iapetus(new Ellipsoid(718, 718, 718), SaturnMoonTransform.createIapetus(), 79.330183, 3561300),
	Phoebe(new Ellipsoid(115, 110, 105), SaturnMoonTransform.createPhoebe(), 550.48, 12952000),
	
	/**
	 * Helene repeats Dione's semi-major axis, and Telesto and Calypso repeat Tethys's, so these
	 * values match entries above.
	 */
	Janus(new Ellipsoid(97, 95, 77), SaturnMoonTransform.createJanus(), 0.6945, 151472),
	Epimetheus(new Ellipsoid(69, 55, 55), SaturnMoonTransform.createEpimetheus(), 0.6942, 151422),
	Helene(new Ellipsoid(16, 16, 16), SaturnMoonTransform.createHelene(), 2.7369, 377400),
	Telesto(new Ellipsoid(15, 12.5, 7.5), SaturnMoonTransform.createTelesto(), 1.8878, 294660),
	Calypso(new Ellipsoid(15, 8, 8), SaturnMoonTransform.createCalypso(), 1.8878, 294660),
	Atlas(new Ellipsoid(18.5, 17.2, 13.5), SaturnMoonTransform.createAtlas(), 0.6019, 137670),
	Prometheus(new Ellipsoid(74, 50, 34), SaturnMoonTransform.createPrometheus(), 0.613, 139353),
	Pandora(new Ellipsoid(55, 44, 31), SaturnMoonTransform.createPandora(), 0.6285, 141720),
	Pan(new Ellipsoid(10, 10, 10), SaturnMoonTransform.createPan(), 0.575, 133583);
	
	Ellipsoid shape;
    CelestialBodyTransform transform;
    SaturnMoonID bodyID;
    /**
     * Holds seconds after the constructor's conversion; for example, Mimas's 0.9424218 days
     * becomes about 81425 s.
     */
    double orbitalPeriod; // Seconds
    double semiMajorAxis; // Kilometers
	
	private SaturnMoon(Ellipsoid shape, CelestialBodyTransform transform, double orbitalPeriod, double semiMajorAxis)
	{
		this.shape = shape;
		this.transform = transform;
		// Days to seconds
		this.orbitalPeriod = orbitalPeriod * J2000.DAY;
		this.semiMajorAxis = semiMajorAxis;
		// Each constant name must match a SaturnMoonID constant exactly. Otherwise valueOf throws
		// and the enum fails to load.
		this.bodyID = SaturnMoonID.valueOf(name());
	}
	
	public MoonBody create()
	{
		// Each call makes a new body with a GM of 0.0, and orbitalPeriod and semiMajorAxis are not
		// passed to it.
		return new MoonBodyBase(bodyID, name(), shape, 0.0, transform);
	}
}
