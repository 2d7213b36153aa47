package edu.renmefen.si.core.services.math.smoothing;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestCubicSpline {
	@Test
	public void testNaturalSpline() {
		// A natural spline through points on a line is that line, on uneven knots too.
		double[] x = { 0, 1, 2.5, 3, 5 }, y = new double[5];
		for (int i = 0; i < 5; i++)
			y[i] = 2 * x[i] + 1;
		CubicSpline line = new CubicSpline(5, x, y);
		Assertions.assertEquals(6.0, line.Evaluate(2.5), 1e-12);
		Assertions.assertEquals(1.6, line.Evaluate(0.3), 1e-12);
		Assertions.assertEquals(8.0, line.Evaluate(3.5), 1e-12);
		// Through (0,0), (1,1), (2,0): 4 M1 = 6 (0 - 2 + 0) gives M1 = -3, so
		// S(0.5) = 0.5 + (0.125 - 0.5) * (-3) / 6 = 0.6875.
		CubicSpline hump = new CubicSpline(3, new double[] { 0, 1, 2 }, new double[] { 0, 1, 0 });
		Assertions.assertEquals(0.6875, hump.Evaluate(0.5), 1e-12);
		Assertions.assertEquals(0.6875, hump.Evaluate(1.5), 1e-12);
		// Two knots give the straight line between them.
		Assertions.assertEquals(2.0, new CubicSpline(2, new double[] { 0, 2 }, new double[] { 1, 5 }).Evaluate(0.5), 1e-12);
	}
}
