/*
 * Lists Mars's two moons with an ellipsoid shape, a rotation transform, an orbital period in
 * seconds and a semi-major axis in km. create() wraps the shape and transform into a MoonBody
 * labelled with the constant's name. Each transform is built once, when the enum class
 * initializes.
 */
package edu.renmefen.scibox.io.services.celestial.IAUCelestialBody;

import edu.renmefen.scibox.core.builders.factory.celestial.MoonBody;
import edu.renmefen.scibox.core.builders.factory.celestial.MoonBodyBase;
import edu.renmefen.scibox.core.definition.models.celestial.shape.Ellipsoid;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBodyTransform;
import edu.renmefen.scibox.core.services.bodyState.ids.MarsMoonID;

public enum MarsMoon
{
    //                                            Shape          Transform                                      Orbital period           semi-major axis
    //                                            Note the units of orbital period -------------+               in sec      semi major axis in km
    //                                                                                              \                 |                      |
    Phobos              (new Ellipsoid(13.4,    11.2,   9.2),   MarsMoonTransform.createPhobos(),           25920.0,    9378.000            ),
    /**
     * Unlike SaturnMoon, the periods here are already in seconds and are stored unconverted;
     * Phobos's 25920 s is 0.3 day.
     */
    Deimos              (new Ellipsoid(7.5,     6.1,    5.2),   MarsMoonTransform.createDeimos(),           109074.816, 23460.000           );

    Ellipsoid shape;
    CelestialBodyTransform transform;
    MarsMoonID bodyID;
    double orbitalPeriod;
    double semiMajorAxis;

    MarsMoon(Ellipsoid shape, CelestialBodyTransform transform, double orbitalPeriod, double semiMajorAxis)
    {
        this.shape = shape;
        this.transform = transform;
        this.orbitalPeriod = orbitalPeriod;
        this.semiMajorAxis = semiMajorAxis;
        // Constant names must match MarsMoonID exactly, or valueOf throws IllegalArgumentException
        // while the enum initializes.
        this.bodyID = MarsMoonID.valueOf(name());
    }

    public MoonBody create()
    {
        // GM is given as 0.0 and the body is labelled with the constant name.
        return new MoonBodyBase<Ellipsoid>(bodyID, name(), shape, 0.0, transform);
    }
}
