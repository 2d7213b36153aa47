package edu.renmefen.si.core.services.algorithms;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestAlgorithms {
	@Test
	public void testPointInSquare() {
		double[] x = { 0, 1, 1, 0 }, y = { 0, 0, 1, 1 };
		Assertions.assertTrue(PointInPolygon.pointInPolygon(0.5, 0.5, x, y));
		Assertions.assertTrue(PointInPolygon.pointInPolygon(0.99, 0.01, x, y));
		// Outside on each of the four sides.
		Assertions.assertFalse(PointInPolygon.pointInPolygon(1.5, 0.5, x, y));
		Assertions.assertFalse(PointInPolygon.pointInPolygon(-0.5, 0.5, x, y));
		Assertions.assertFalse(PointInPolygon.pointInPolygon(0.5, 1.5, x, y));
		Assertions.assertFalse(PointInPolygon.pointInPolygon(0.5, -0.5, x, y));
		// A 20 degree square on longitude 0 goes through the sin(longitude) branch.
		double r = Math.toRadians(10);
		double[] lon = { -r, r, r, -r }, lat = { -r, -r, r, r };
		Assertions.assertTrue(PointInPolygon.pointInPolygonGeo(0.5 * r, 0.5 * r, lon, lat));
		Assertions.assertFalse(PointInPolygon.pointInPolygonGeo(2 * r, 0, lon, lat));
	}

	@Test
	public void testMinimizeParaboloid() {
		// z = (x-10)^2 + 2 (y-20)^2 on the integer grid has its minimum at (10, 20).
		Minimize2D min = new Minimize2D() {
			@Override
			public double evaluate(int[] i) {
				return (i[0] - 10) * (i[0] - 10) + 2 * (i[1] - 20) * (i[1] - 20);
			}
		};
		int[][] v = min.findMinimum(new int[][] { { 0, 0 }, { 4, 0 }, { 0, 4 } });
		Assertions.assertNotNull(v);
		for (int[] p : v) {
			// Within one grid step of the minimum.
			Assertions.assertEquals(10, p[0], 1);
			Assertions.assertEquals(20, p[1], 1);
		}
	}
}
