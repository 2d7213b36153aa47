package edu.renmefen.si.core.services.math.statistic;

import edu.renmefen.si.core.definition.RandomGenerator;
import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.math.statistic.random.Expdev;
import edu.renmefen.si.core.services.math.statistic.random.Poisson;
import edu.renmefen.si.core.services.math.statistic.random.RandomDistribution;

import java.util.Random;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestStatistics {
	@Test
	public void testMeanAndStd() {
		// 2, 4, 4, 4, 5, 5, 7, 9: mean 5, sum of squared deviations 32, so the population
		// standard deviation is sqrt(32/8) = 2 and the sample one sqrt(32/7).
		double[] v = { 2, 4, 4, 4, 5, 5, 7, 9 };
		RunningStatistics rs = new RunningStatistics("r");
		for (double d : v)
			rs.add(d);
		Assertions.assertEquals(5.0, rs.getAverage(), 1e-12);
		Assertions.assertEquals(Math.sqrt(32 / 7.0), rs.getStd(), 1e-12);
		Assertions.assertEquals(2.0, rs.getMin());
		Assertions.assertEquals(9.0, rs.getMax());
		StatInfo si = new StatInfo("s", v);
		Assertions.assertEquals(5.0, si.getAverage(), 1e-12);
		Assertions.assertEquals(2.0, si.getStd(), 1e-12);
		// A value below the low end is not counted: with [0,10] in 5 bins, -1 is dropped.
		Histogram h = Histogram.create(new double[] { -1, 1 }, new Range2D(0, 10), 5);
		Assertions.assertEquals(1, h.getCount(0));
	}

	@Test
	public void testRandomMeans() {
		Random r = new Random(12345);
		RandomGenerator g = new RandomGenerator() {
			public double nextDouble() { return r.nextDouble(); }
			public double nextGaussian() { return r.nextGaussian(); }
		};
		// Sample means of n draws lie within 3 sigma/sqrt(n) of the mean: Poisson (variance = mean)
		// by the direct method below 12 and by rejection above, exponential (mean 1, sigma 1).
		int n = 20000;
		double[][] cases = { { 3, 3, 3 }, { 30, 30, 30 }, { 0, 1, 1 } };
		for (double[] c : cases) {
			RandomDistribution d = c[0] > 0 ? new Poisson(g, c[0]) : new Expdev(g);
			double sum = 0;
			for (int i = 0; i < n; i++)
				sum += d.next();
			Assertions.assertEquals(c[1], sum / n, 3 * Math.sqrt(c[2] / n), "mean " + c[1]);
		}
	}
}
