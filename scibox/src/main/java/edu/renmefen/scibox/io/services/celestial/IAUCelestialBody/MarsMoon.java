/*
 * Enumerates Phobos and Deimos. Each constant holds an ellipsoid and a transform built once at
 * class initialization, and turns them into a MoonBody on request.
 */
package edu.renmefen.scibox.io.services.celestial.IAUCelestialBody;

import edu.renmefen.scibox.core.builders.factory.celestial.MoonBody;
import edu.renmefen.scibox.core.builders.factory.celestial.MoonBodyBase;
import edu.renmefen.scibox.core.definition.models.celestial.shape.Ellipsoid;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBodyTransform;
import edu.renmefen.scibox.core.services.bodyState.ids.MarsMoonID;

public enum MarsMoon
{
	//                          Ellipsoid, Reference Frame, Orbital Period (s), Semi-Major Axis (km)
	Phobos(new Ellipsoid(13.4, 11.2, 9.2), MarsMoonTransform.createPhobos(), 25920.0, 9378),
	Deimos(new Ellipsoid(7.5, 6.1, 5.2), MarsMoonTransform.createDeimos(), 109074.816, 23460);

	Ellipsoid shape;
    CelestialBodyTransform transform;
    MarsMoonID bodyID;
    double orbitalPeriod; // Seconds
    double semiMajorAxis; // Kilometers
	
	private MarsMoon(Ellipsoid shape, CelestialBodyTransform transform, double orbitalPeriod, double semiMajorAxis)
	{
		this.shape = shape;
		this.transform = transform;
		this.orbitalPeriod = orbitalPeriod;
		this.semiMajorAxis = semiMajorAxis;
		// Looks up the ID by the constant's own name, so MarsMoonID must declare Phobos and Deimos
		// under exactly these names. Otherwise valueOf throws IllegalArgumentException while the
		// enum initializes.
		this.bodyID = MarsMoonID.valueOf(name());
	}
	
	public MoonBody create()
	{
		// Each call returns a new MoonBodyBase, but all of them share this constant's single
		// transform and ellipsoid objects.
		return new MoonBodyBase(bodyID, name(), shape, 0.0, transform);
	}
}
