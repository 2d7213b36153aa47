/*
 * Models the Moon as a sphere of radius 1737.4 with a fixed gravitational parameter in km^3/s^2. A
 * shared instance uses the transform from EarthMoonTransform.createMoon(). createTEME builds
 * another instance whose matrix combines that Moon transform with a TEME-to-J2000 rotation, both
 * evaluated at the same time.
 */
package edu.renmefen.scibox.io.services.celestial.IAUCelestialBody;

import edu.renmefen.scibox.core.builders.factory.celestial.CelestialBodyTransformBase;
import edu.renmefen.scibox.core.builders.factory.celestial.MoonBody;
import edu.renmefen.scibox.core.builders.factory.celestial.MoonBodyBase;
import edu.renmefen.scibox.core.definition.models.celestial.shape.Sphere;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBodyTransform;
import edu.renmefen.scibox.core.services.bodyState.ids.EarthMoonID;
import edu.renmefen.scibox.io.services.celestial.TEME2J2K;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class EarthMoonBody extends MoonBodyBase<Sphere> implements MoonBody
{

    /**
     * Both constructors are private, so this field and createTEME are the only ways to obtain an
     * instance.
     */
    public static final EarthMoonBody Moon = new EarthMoonBody();

    private static final double GM = 4904.8695d;

    /**
     * Construct a body with the default moon transform
     */
    private EarthMoonBody()
    {
        super(EarthMoonID.Moon, "IAU", new Sphere(1737.4), GM, EarthMoonTransform.createMoon() );
    }

    /**
     * Construct a body
     *
     * @param transform
     */
    private EarthMoonBody(CelestialBodyTransform transform)
    {
        super(EarthMoonID.Moon, "IAU", new Sphere(1737.4), GM, transform );
    }


    public double getOrbitalPeriod()
    {
        // Fixed constant that is not derived from GM or the transform.
        return 2360591.5104;
    }

    public double getMass()
    {
        // GM is in km^3/s^2; convert to m^3/s^2 and divide by the gravitational constant (m^3 kg^-1 s^-2).
        return GM * 1.0e9 / 6.67430e-11;
    }

    public static EarthMoonBody createTEME()
    {
        final EarthMoonTransform eme = EarthMoonTransform.createMoon();
        // The arguments become the nutation order, the equation-of-equinox term count and the
        // process option passed to Coordfk5.truemean.
        final TEME2J2K teme = new TEME2J2K(4, 2, 'a');
        // The transform runs from the Moon's source frame to TEME, the source frame of the
        // TEME2J2K function.
        CelestialBodyTransform transform = new CelestialBodyTransformBase(eme.getSourceFrame(), teme.getSourceFrame())
        {
            @Override
            public MatrixXYZ getBodyFix2J(double et, MatrixXYZ body2j)
            {
                // Delegates so that both entry points fill the caller's buffer with the same
                // combined matrix.
                return getMatrixXYZ(et, body2j);
            }

            @Override
            public double getMeanRotationRate()
            {
                return eme.getMeanRotationRate();
            }

            @Override
            public String getSource()
            {
                return eme.getSource();
            }

            @Override
            public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf)
            {
                // eme writes the Moon matrix into buf, and MXR then combines it with the TEME
                // rotation computed for the same t.
                return eme.getMatrixXYZ(t, buf).MXR(teme.getMatrixXYZ(t));
            }
        };
        return new EarthMoonBody(transform);
    }

}
