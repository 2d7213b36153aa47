/*
 * Lists Saturn's moons with an ellipsoid shape, a rotation transform, an orbital period given in
 * days and a semi-major axis in km. The constructor converts the period to seconds and looks up
 * the matching SaturnMoonID by name. create() wraps the shape and transform into a MoonBody. Every
 * transform is built once, when the enum class initializes.
 */
package edu.renmefen.scibox.io.services.celestial.IAUCelestialBody;

import edu.renmefen.scibox.core.builders.factory.celestial.MoonBody;
import edu.renmefen.scibox.core.builders.factory.celestial.MoonBodyBase;
import edu.renmefen.scibox.core.definition.models.celestial.shape.Ellipsoid;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBodyTransform;
import edu.renmefen.scibox.core.services.bodyState.ids.SaturnMoonID;

public enum SaturnMoon
{
    //                                                        Shape                  Transform                                Orbital period           semi-major axis
    //                                                                                      \                                        |                      |
    //                                                                                      \                                        v                      v
    Mimas               (new Ellipsoid(210.3,   197.4,  192.6), SaturnMoonTransform.createMimas(),          0.9424218,                   185520.0),
    Enceladus           (new Ellipsoid(256.2,   247.3,  244.0), SaturnMoonTransform.createEnceladus(),      1.370218,                    238020.0),
    Tethys              (new Ellipsoid(535.6,   528.2,  525.8), SaturnMoonTransform.createTethys(),         1.887802,                    294660.0),
    /**
     * Equal axes make Dione, Rhea, Titan and Iapetus spheres in this table.
     */
    Dione               (new Ellipsoid(560.0,   560.0,  560.0), SaturnMoonTransform.createDione(),          2.736915,                    377400.0),
    Rhea                (new Ellipsoid(764.0,   764.0,  764.0), SaturnMoonTransform.createRhea(),           4.5175,                      527040.0),
    Titan               (new Ellipsoid(2575.0, 2575.0, 2575.0), SaturnMoonTransform.createTitan(),          15.945421,                   1221830.0),
    Hyperion            (new Ellipsoid(180.0,   140.0,  112.5), SaturnMoonTransform.createHyperion(),       21.276609,                   1481100.0),
    Iapetus             (new Ellipsoid(718.0,   718.0,  718.0), SaturnMoonTransform.createIapetus(),        79.330183,                   3561300.0),
    Phoebe              (new Ellipsoid(115.0,   110.0,  105.0), SaturnMoonTransform.createPhoebe(),         550.48,                      12952000.0),

    /**
     * Janus and Epimetheus have semi-major axes only 50 km apart and near-identical periods.
     */
    Janus               (new Ellipsoid(97.0,    95.0,   77.0),  SaturnMoonTransform.createJanus(),          0.6945,                      151472.0),
    Epimetheus          (new Ellipsoid(69.0,    55.0,   55.0),  SaturnMoonTransform.createEpimetheus(),     0.6942,                      151422.0),

    /**
     * Helene shares Dione's semi-major axis of 377400 and nearly its period.
     */
    Helene              (new Ellipsoid(16.0,    16.0,   16.0),  SaturnMoonTransform.createHelene(),         2.7369,                      377400.0),
    /**
     * Telesto and Calypso both share Tethys's semi-major axis of 294660 and the same rounded
     * period.
     */
    Telesto             (new Ellipsoid(15.0,    12.5,   7.5),   SaturnMoonTransform.createTelesto(),        1.8878,                      294660.0),
    Calypso             (new Ellipsoid(15.0,    8.0,    8.0),   SaturnMoonTransform.createCalypso(),        1.8878,                      294660.0),

    /**
     * Atlas, Prometheus and Pandora have close semi-major axes between 137670 and 141720, all
     * inside Janus's.
     */
    Atlas               (new Ellipsoid(18.5,    17.2,   13.5),  SaturnMoonTransform.createAtlas(),          0.6019,                      137670.0),
    Prometheus          (new Ellipsoid(74.0,    50.0,   34.0),  SaturnMoonTransform.createPrometheus(),     0.613,                       139353.0),
    Pandora             (new Ellipsoid(55.0,    44.0,   31.0),  SaturnMoonTransform.createPandora(),        0.6285,                      141720.0),

    /**
     * Pan has the smallest semi-major axis and period in the table; the semicolon ends the
     * constant list.
     */
    Pan                 (new Ellipsoid(10.0,    10.0,   10.0),  SaturnMoonTransform.createPan(),            0.575,                       133583.0);

    Ellipsoid shape;
    CelestialBodyTransform transform;
    SaturnMoonID bodyID;
    double orbitalPeriod;
    double semiMajorAxis;

    SaturnMoon(Ellipsoid shape, CelestialBodyTransform transform, double orbitalPeriod, double semiMajorAxis)
    {
        this.shape = shape;
        this.transform = transform;
        // Example: Mimas's 0.9424218 days becomes 81425.24 s, and Titan's 15.945421 days becomes
        // about 1377684.4 s.
        this.orbitalPeriod = orbitalPeriod * 86400.0;  // In the table above, it's expressed in 'days' which means 86400.0 seconds.
        this.semiMajorAxis = semiMajorAxis;
        // A constant whose name is missing from SaturnMoonID makes valueOf throw during enum
        // initialization.
        this.bodyID = SaturnMoonID.valueOf(name());
    }

    public MoonBody create()
    {
        // GM is given as 0.0 and the body is labelled with the constant name.
        return new MoonBodyBase<Ellipsoid>(bodyID, name(), shape, 0.0, transform);
    }
}
