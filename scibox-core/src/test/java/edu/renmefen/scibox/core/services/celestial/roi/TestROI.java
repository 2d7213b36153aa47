package edu.renmefen.scibox.core.services.celestial.roi;

import edu.renmefen.si.core.services.algorithms.PointInPolygon;
import edu.renmefen.si.core.services.collection.VecUTPList;
import edu.renmefen.si.core.services.geometry.VecUTP;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestROI
{
    private static VecUTP deg(double lon, double lat)
    {
        return new VecUTP(Math.toRadians(lon), Math.toRadians(lat));
    }

    private static boolean contains(VecUTPList contour, VecUTP p)
    {
        double[] lon = new double[contour.size()];
        double[] lat = new double[contour.size()];
        for (int i = 0; i < contour.size(); i++)
        {
            VecUTP v = contour.get(i, new VecUTP());
            lon[i] = v.phi();
            lat[i] = v.theta();
        }
        return PointInPolygon.pointInPolygonGeo(p.phi(), p.theta(), lon, lat);
    }

    @Test
    public void testPolygonROI()
    {
        // A 10 x 10 degree square about (100E, 0): its mean direction is its middle, and its
        // corners lie acos(cos^2 5 deg) = 7.06 degrees from it.
        PolygonROI square = new PolygonROI();
        square.add(deg(95, -5));
        square.add(deg(95, 5));
        square.add(deg(105, 5));
        square.add(deg(105, -5));
        Assertions.assertEquals(Math.toRadians(100), square.getCenter().phi(), 1e-12);
        Assertions.assertEquals(0, square.getCenter().theta(), 1e-12);
        Assertions.assertEquals(Math.acos(Math.pow(Math.cos(Math.toRadians(5)), 2)), square.getMaxArc(), 1e-12);
        Assertions.assertTrue(contains(square, deg(104, 4)));
        Assertions.assertFalse(contains(square, deg(106, 0)));
        Assertions.assertEquals("", new PolygonROI().toString());
    }

    @Test
    public void testCircularROI()
    {
        // A 10-degree cone about (40E, 30N): its contour holds exactly the points closer than 5 degrees.
        VecUTP center = deg(40, 30);
        CircularROI circle = new CircularROI(center, Math.toRadians(10));
        Assertions.assertEquals(720, circle.size());
        Assertions.assertEquals(Math.toRadians(5), circle.getMaxArc(), 1e-15);
        for (int i = 0; i < circle.size(); i += 7)
        {
            Assertions.assertEquals(Math.toRadians(5), center.angularSeparation(circle.get(i, new VecUTP())), 1e-12);
        }
        for (double lon = 30; lon <= 50; lon += 0.7)
        {
            for (double lat = 22; lat <= 38; lat += 0.7)
            {
                double sep = Math.toDegrees(center.angularSeparation(deg(lon, lat)));
                if (Math.abs(sep - 5) > 0.05) Assertions.assertEquals(sep < 5, contains(circle, deg(lon, lat)), lon + " " + lat);
            }
        }
    }

    @Test
    public void testPolarIntersect()
    {
        // The part of a 20-degree cone about (40E, 0) that lies north of 5N: one piece, bounded by
        // the circle's arc and the parallel at 5N.
        ROIShapeList circle = new ROIShapeList();
        circle.add(new CircularROI(deg(40, 0), Math.toRadians(20)));
        ROIShapeList north = ROIShapeList.polarIntersect(circle, Math.toRadians(5));
        Assertions.assertEquals(1, north.size());
        VecUTPList piece = north.get(0);
        for (int i = 0; i < piece.size(); i++)
        {
            Assertions.assertTrue(piece.get(i, new VecUTP()).theta() > Math.toRadians(4.99), "point " + i);
        }
        Assertions.assertTrue(contains(piece, deg(40, 6)));
        Assertions.assertTrue(contains(piece, deg(40, 9.5)));
        Assertions.assertFalse(contains(piece, deg(40, 4)));
        Assertions.assertFalse(contains(piece, deg(48, 7)));
        // a contour whose last points are still above closes at its crossing back to the first point, lon 5
        PolygonROI tri = new PolygonROI();
        tri.add(deg(0, -10));
        tri.add(deg(20, 10));
        tri.add(deg(10, 10));
        ROIShapeList one = new ROIShapeList();
        one.add(tri);
        Assertions.assertTrue(contains(ROIShapeList.polarIntersect(one, 0).get(0), deg(8, 3)));
    }
}
