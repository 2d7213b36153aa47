package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.function.LocalMax;
import edu.renmefen.si.core.services.function.implementer.BooleanFunctionBase;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestFunctionSearchJob {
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
}
