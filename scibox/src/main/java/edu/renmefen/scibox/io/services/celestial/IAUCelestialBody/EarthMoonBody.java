/*
 * Defines the Moon as a sphere of radius 1737.4 with a fixed GM, oriented by the IAU Moon
 * transform. The shared Moon instance uses the plain IAU transform. createTEME builds a new body
 * whose transform chains that IAU transform with a TEME-to-J2000 rotation evaluated at the same
 * time.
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
    public static final EarthMoonBody Moon = new EarthMoonBody();
    private static final double GM = 4904.8695;


    
    private EarthMoonBody()
    {
        super(EarthMoonID.Moon, "IAU", new Sphere(1737.4), GM, EarthMoonTransform.createMoon());
    }
    
    
    private EarthMoonBody(CelestialBodyTransform transform)
    {
        super(EarthMoonID.Moon, "IAU", new Sphere(1737.4), GM, transform);
    }
    
    
    public double getOrbitalPeriod()
    {
        return  2360591.5104;
    }
    
    
    public double getMass()
    {
       // GM is in km^3/s^2; convert to m^3/s^2 and divide by the gravitational constant (m^3 kg^-1 s^-2).
       return GM * 1.0e9 / 6.67430e-11;
    }

    
    public static EarthMoonBody createTEME()
    {
        final EarthMoonTransform eme = EarthMoonTransform.createMoon();
        // The three arguments are handed to Coordfk5.truemean on each evaluation: nutation order
        // 4, two equation-of-equinox terms, and option 'a'.
        final TEME2J2K teme = new TEME2J2K(4, 2, 'a');
        
        // Source frame is the Moon body-fixed frame from the IAU transform; target is the TEME
        // frame.
        CelestialBodyTransform transform = new CelestialBodyTransformBase(
                eme.getSourceFrame(), teme.getSourceFrame())
        {
            // Forwards, so both entry points return the same matrix.
            public MatrixXYZ getBodyFix2J(double et, MatrixXYZ body2j)
            {
                return getMatrixXYZ(et, body2j);
            }
            
            // Rate and source are delegated, so the TEME variant reports the same spin rate and
            // source as the plain Moon.
            public double getMeanRotationRate()
            {
                return eme.getMeanRotationRate();
            }
            
            public String getSource()
            {
                return eme.getSource();
            }
            
            @Override
            public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf)
            {
                // Each call recomputes both the IAU orientation and the precession/nutation
                // rotation at time t. eme first fills buf, and MXR then combines it with the TEME
                // matrix.
                return eme.getMatrixXYZ(t, buf).MXR(teme.getMatrixXYZ(t));
            }
        };
        
        return new EarthMoonBody(transform);
    }
}
