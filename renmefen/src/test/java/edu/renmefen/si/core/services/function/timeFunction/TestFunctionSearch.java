package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.J2000.TimeVector;
import edu.renmefen.si.core.services.function.LocalMax;
import edu.renmefen.si.core.services.function.implementer.BooleanFunctionBase;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestFunctionSearch {
	@Test
	public void testSineMaximumAndBoundaries() throws SearchException {
		// On [0, 2 pi] sin(t) peaks at pi/2, bottoms at 3 pi/2 and is above 0.5 on [pi/6, 5 pi/6].
		TimeFunctionLamda sin = new TimeFunctionLamda(Math::sin);
		TWindow tw = new TWindow(0, 2 * Math.PI);
		double tol = 1e-6;
		MaxProfile profile = MaxProfile.create(sin, tw, 0.5, tol);
		Assertions.assertEquals(Math.PI / 2, profile.getTMax().getT0(0), 2 * tol);
		Assertions.assertEquals(Math.PI / 2, LocalMax.searchMaximum(sin, new Range2D(0, 2 * Math.PI), tol), 2 * tol);
		Assertions.assertEquals(1, profile.findLocalMinima(tw, tol).size());
		Assertions.assertEquals(1.5 * Math.PI, profile.findLocalMinima(tw, tol).getT0(0), 2 * tol);

		TWindowVector above = profile.findGreaterThanInterval(tw, 0.5, tol);
		Assertions.assertEquals(1, above.size());
		Assertions.assertEquals(Math.PI / 6, above.getStartTime(0), 2 * tol);
		Assertions.assertEquals(5 * Math.PI / 6, above.getStopTime(0), 2 * tol);
		// Below 0.5 is the rest of the window, on both sides.
		TWindowVector below = profile.findLessThanInterval(tw, 0.5, tol);
		Assertions.assertEquals(2, below.size());
		Assertions.assertEquals(0.0, below.getStartTime(0));
		Assertions.assertEquals(5 * Math.PI / 6, below.getStartTime(1), 2 * tol);
		Assertions.assertEquals(2 * Math.PI, below.getStopTime(1));

		// The same window as a boolean function, found to its 0.1 search tolerance.
		BooleanFunctionBase isAbove = new BooleanFunctionBase() {
			@Override
			public boolean isTrue(double t) { return Math.sin(t) > 0.5; }
		};
		TWindow w = isAbove.findTrueWindow(new TWindow(0, Math.PI), Math.PI / 2);
		Assertions.assertEquals(Math.PI / 6, w.getStartTime(), 0.1);
		Assertions.assertEquals(5 * Math.PI / 6, w.getStopTime(), 0.1);
	}

	@Test
	public void testExtremaAndCrossingsOverSeveralPeriods() throws SearchException {
		// sin(2 pi t / 5400) over three periods: a peak a quarter into each, 0.3 crossed six times.
		TimeFunctionLamda sin = new TimeFunctionLamda(t -> Math.sin(2 * Math.PI * t / 5400));
		TWindow tw = new TWindow(0, 16200);
		double tol = 0.01;
		// The window end is listed too, the function rising there.
		double[] maxima = { 1350, 6750, 12150, 16200 };
		double[] crossings = { 261.86, 2438.14, 5661.86, 7838.14, 11061.86, 13238.14 };
		Assertions.assertArrayEquals(maxima, toArray(sin.findLocalMaxima(tw, 5400, tol)), 0.1);
		Assertions.assertArrayEquals(crossings, toArray(sin.findBoundary(tw, 5400, 0.3, tol)), 0.1);
	}

	private static double[] toArray(TimeVector tv) {
		double[] a = new double[tv.size()];
		for (int i = 0; i < a.length; i++)
			a[i] = tv.getT0(i);
		return a;
	}
}
