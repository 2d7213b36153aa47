package edu.renmefen.scibox.core.services.celestial.plate;

import edu.renmefen.si.core.services.geometry.VecXYZ;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestSimplePlateShape
{
    /** The unit octahedron: eight plates, one per octant, each listed counter-clockwise from outside. */
    private static SimplePlateShape octahedron()
    {
        BaseNormPlate[] plates = new BaseNormPlate[8];
        VecXYZ[] vs = new VecXYZ[6];
        for (int i = 0; i < 8; i++)
        {
            int sx = (i & 1) == 0 ? 1 : -1, sy = (i & 2) == 0 ? 1 : -1, sz = (i & 4) == 0 ? 1 : -1;
            VecXYZ x = VecXYZ.createXYZ(sx, 0, 0), y = VecXYZ.createXYZ(0, sy, 0), z = VecXYZ.createXYZ(0, 0, sz);
            plates[i] = sx * sy * sz > 0 ? new BaseNormPlate(i, x, y, z) : new BaseNormPlate(i, x, z, y);
            vs[(i & 1) == 0 ? 0 : 1] = x;
            vs[(i & 2) == 0 ? 2 : 3] = y;
            vs[(i & 4) == 0 ? 4 : 5] = z;
        }
        return new SimplePlateShape("octahedron", vs, plates);
    }

    @Test
    public void testOctahedron()
    {
        SimplePlateShape shape = octahedron();
        Assertions.assertEquals(8, shape.getNPlate());
        Assertions.assertEquals(1, shape.getMaxRadius(), 1e-15);
        for (int i = 0; i < 8; i++)
        {
            // Each plate faces out of its octant, along (+-1, +-1, +-1) / sqrt 3.
            VecXYZ center = shape.getPlate(i).getCenter(new VecXYZ());
            Assertions.assertEquals(0, shape.getPlate(i).getSurfaceNormal().pitch(center), 1e-12);
        }

        // A ray along -x through (y, z) = (0.1, 0.2) meets the face x + y + z = 1 at x = 0.7.
        VecXYZ hit = shape.getSurfaceIntercept(VecXYZ.createXYZ(5, 0.1, 0.2), VecXYZ.createXYZ(-1, 0, 0), new VecXYZ());
        Assertions.assertNotNull(hit);
        Assertions.assertEquals(0.7, hit.x, 1e-12);
        Assertions.assertEquals(0.1, hit.y, 1e-12);
        Assertions.assertEquals(0.2, hit.z, 1e-12);
        // The same line on the far side of the body, from (-5, -0.3, 0.4), meets -x - y + z = 1 at x = -0.3.
        hit = shape.getSurfaceIntercept(VecXYZ.createXYZ(-5, -0.3, 0.4), VecXYZ.createXYZ(1, 0, 0), new VecXYZ());
        Assertions.assertEquals(-0.3, hit.x, 1e-12);
        // Rays that pass beside the body or point away from it miss.
        Assertions.assertFalse(shape.isIntercepted(VecXYZ.createXYZ(5, 0.6, 0.6), VecXYZ.createXYZ(-1, 0, 0)));
        Assertions.assertFalse(shape.isIntercepted(VecXYZ.createXYZ(5, 0.1, 0.2), VecXYZ.createXYZ(1, 0, 0)));

        // Seen head-on along its normal a plate's emission angle is 0; lit edge-on, its incidence is 90 degrees.
        Assertions.assertEquals(0, shape.getEmission(VecXYZ.createXYZ(10, 10, 10), 0), 1e-7);
        Assertions.assertEquals(Math.PI / 2, shape.getIncident(VecXYZ.createXYZ(1, -1, 0), 0), 1e-12);
    }
}
