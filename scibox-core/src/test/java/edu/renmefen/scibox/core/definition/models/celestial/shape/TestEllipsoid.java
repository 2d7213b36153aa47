/*
 * JUnit checks of Ellipsoid conversions on a shape built as Ellipsoid(4, 4, 3), or (4, 4, 3.9) for
 * distance. They cover round trips between surface points and positions and between centric and
 * normal latitude. They also check that two surface-position methods agree, that the surface
 * normal matches the dectic coordinate, and how the distance routine behaves on identical and
 * near-antipodal points.
 */
package edu.renmefen.scibox.core.definition.models.celestial.shape;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

import java.time.Duration;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestEllipsoid
{
    @Test
    public void testSurfacePointAndPosition()
    {
        Ellipsoid ep = new Ellipsoid(4, 4, 3);
        double h = 1.0;
        double lon = Math.toRadians(30);
        // Latitudes 1 to 89 degrees leave out the equator and the pole, where centric and normal
        // latitude coincide and the strict comparison below could not hold.
        for (int i=1; i<90; i++)
        {
            double dectic = Math.toRadians(i);
            // Longitude is the phi argument and normal latitude the theta argument; getCoordinate,
            // run with a 1e-6 tolerance, must return both angles and h within 1e-5.
            SurfacePoint sp = new SurfacePoint(h, lon, dectic);

            VecXYZ pos = ep.getCentricPosition(sp);
            SurfacePoint sp2 = ep.getCoordinate(pos, 1e-6);
            Assertions.assertTrue(pos.theta() < dectic);
            Assertions.assertEquals(dectic, sp2.theta(), 0.00001);
            Assertions.assertEquals(sp2.phi(), lon, 0.00001);
            Assertions.assertEquals(sp2.h, h, 0.00001);
        }

        // The second pass repeats the round trip ten units above the surface, without the latitude
        // ordering check.
        h = 10;
        for (int i=1; i<90; i++)
        {
            double dectic = Math.toRadians(i);
            SurfacePoint sp = new SurfacePoint(h, lon, dectic);

            VecXYZ pos = ep.getCentricPosition(sp);
            SurfacePoint sp2 = ep.getCoordinate(pos, 1e-6);
            Assertions.assertEquals(dectic, sp2.theta(), 0.00001);
            Assertions.assertEquals(sp2.phi(), lon, 0.00001);
            Assertions.assertEquals(sp2.h, h, 0.00001);
        }
    }

    @Test
    public void testDecticConversion()
    {
        Ellipsoid ep = new Ellipsoid(4, 4, 3);
        for (int i=1; i<90; i++)
        {
            double centric = Math.toRadians(i);
            double dectic = ep.getNormalLatitude(centric);
            // On this shape the normal latitude must exceed the centric one across the open
            // northern range, so 45 degrees centric must map above 45.
            Assertions.assertTrue(dectic > centric);
            double recovered = ep.getCentricLatitude(dectic);
            Assertions.assertEquals(centric, recovered, 1e-6);
        }
    }

    @Test
    public void testSurface()
    {
        Ellipsoid ep = new Ellipsoid(4, 4, 3);
        double lon = Math.toRadians(30);
        for (int i=-90; i<91 ; i++)
        {
            double centricLatitude = Math.toRadians(i);
            VecUTP coord = ep.getDecticCoordinate(new VecUTP(lon, centricLatitude));
            VecXYZ pos = ep.getSurfacePosition(coord);
            VecXYZ pos2 = ep.getSurface(centricLatitude, lon, new VecXYZ());
            // The poles and the equator are left out of the ordering checks because both latitudes
            // agree there; south of the equator the order reverses.
            if (i < 0 && i > -90)
            {
                Assertions.assertTrue(centricLatitude > coord.theta);
            }
            else if (i > 0 && i < 90)
            {
                Assertions.assertTrue(centricLatitude < coord.theta);
            }
            Assertions.assertEquals(pos.x, pos2.x, 1e-6);
            Assertions.assertEquals(pos.y, pos2.y, 1e-6);
            Assertions.assertEquals(pos.z, pos2.z, 1e-6);
            // getSurfacePosition is given the normal-latitude coordinate, yet it must land at the
            // original centric latitude and match getSurface, which takes the centric latitude
            // before longitude.
            Assertions.assertEquals(pos.theta(), centricLatitude, 1e-6);
        }
    }

    @Test
    public void testSurface2()
    {
        Ellipsoid ep = new Ellipsoid(4, 4, 3);
        double lon = Math.toRadians(30);
        for (int i=-90; i<91 ; i++)
        {
            double centricLatitude = Math.toRadians(i);
            VecUTP coord = ep.getDecticCoordinate(new VecUTP(lon, centricLatitude));
            VecXYZ normal = ep.getSurfaceNormal(new VecUTP(lon, centricLatitude));
            // The surface normal computed from centric coordinates must point at the normal
            // latitude, and findDecticLatitude must recover that latitude from the surface
            // position.
            Assertions.assertEquals(coord.theta, normal.theta(), 1e-6);
            VecXYZ pos = ep.getSurfacePosition(coord);
            double theta = ep.findDecticLatitude(pos, 1e-6);
            Assertions.assertEquals(normal.theta(), theta, 1e-6);
        }
    }


    @Test
    public void testDistance()
    {
        Ellipsoid ep = new Ellipsoid(4, 4, 3.9);
        VecUTP pt1 = new VecUTP(Math.toRadians(0), Math.toRadians(0));
        VecUTP pt2 = new VecUTP(Math.toRadians(45), Math.toRadians(45));
        // Both distance values are only printed, not asserted.
        System.out.println(ep.getSurfaceDistance(pt1, pt2));
        System.out.println(ep.calculateDistance(pt1, pt2, Math.toRadians(0.001)));
        // the same point twice is no distance at all
        Assertions.assertEquals(0, ep.calculateDistance(pt2, pt2, Math.toRadians(0.001)));
        // nearly antipodal points on the equator never converge: no distance, and no endless loop
        VecUTP far = new VecUTP(Math.toRadians(179), 0);
        Assertions.assertTrue(Double.isNaN(Assertions.assertTimeoutPreemptively(Duration.ofSeconds(10),
                () -> ep.calculateDistance(pt1, far, 1e-12))));
    }
}
