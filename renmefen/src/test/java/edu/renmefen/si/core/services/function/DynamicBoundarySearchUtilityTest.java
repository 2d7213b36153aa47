package edu.renmefen.si.core.services.function;

import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.J2000.TimeVector;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;
import edu.renmefen.si.core.services.function.timeFunction.utilities.DynamicBoundarySearchUtility;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

/**
 * Tests that findBoundary returns, in ascending order, the times within a window where two
 * functions cross, and that the window helpers turn those times into intervals. Expected values
 * come from an external graphing tool.
 */
public class DynamicBoundarySearchUtilityTest {
	
	/**
	 * Check the constant function of y=0 against a sine function. Within the 0 to 2pi
	 * window this should return the single crossing near pi.
	 * 
	 * @throws SearchException
	 */
	@Test
	public void constantIntersectionWithSine() throws SearchException {
		TimeFunctionBase tfb2 = TimeFunctionBase.createConstantFunction(0.0);
		TimeFunctionBase tfb1 = new TimeFunctionBase() {
			@Override
			public double getValue(double t)
			{
				return Math.sin(t);
			}
		};
		TimeVector times = null;
		double tolerance = 0.001;
		
		double shortestPeriod = 6.5973445725385655;
		times = DynamicBoundarySearchUtility.findBoundary(new TWindow(0.0, 2*Math.PI), shortestPeriod, tfb1, tfb2, tolerance);
		// The zeros of sine at the window ends 0 and 2π are expected not to be reported; only the
		// one at π counts.
		Assertions.assertTrue( times.size() == 1 );
		// π − 3.141 ≈ 0.00059, inside the 0.001 tolerance.
		Assertions.assertTrue( Math.abs(times.get(0)-3.141) < tolerance );
	}
	
	/**
	 * Check the constant function of y=0 against a cosine function. The cosine
	 * function should have two intersection points within the 0 to 2pi window.
	 * @throws SearchException
	 */
	@Test
	public void constantIntersectionWithCosine() throws SearchException {
		TimeFunctionBase tfb2 = TimeFunctionBase.createConstantFunction(0.0);
		TimeFunctionBase tfb1 = new TimeFunctionBase() {
			@Override
			public double getValue(double t)
			{
				return Math.cos(t);
			}
		};
		double tolerance = 0.001;
		
		double shortestPeriod = 6.5973445725385655;
		TimeVector times = null;
		times = DynamicBoundarySearchUtility.findBoundary(new TWindow(0.0, 2*Math.PI), shortestPeriod, tfb1, tfb2, tolerance);
		Assertions.assertTrue(times.size() == 2);
		// π/2 ≈ 1.5708 and 3π/2 ≈ 4.7124 lie within 0.0008 and 0.0004 of these rounded values.
		Assertions.assertTrue( Math.abs(times.get(0)-1.57) < tolerance );
		Assertions.assertTrue( Math.abs(times.get(1)-4.712) < tolerance );
	}
	
	
	/**
	 * Find the intersections of a modified sin equation [y=0.7sin(5x/10)] with a cos function [y = cos(x/10)] between 0 and 20pi.
	 * This test checks the six intersections found against values obtained from Desmos.
	 * This test also makes sure that each found root, when putting it into both equations, behaves almost the same.
	 * @throws SearchException
	 */
	@Test
	public void doubleIntersectionInIntervalHighFrequency() throws SearchException {
		TimeFunctionBase tfb1 = new TimeFunctionBase() {
			@Override
			public double getValue(double t)
			{
				// This has period 20π ≈ 62.83, one full cycle over the window, while the other
				// function has period 4π ≈ 12.57.
				return Math.cos(t / 10.0);
			}
		};
		TimeFunctionBase tfb2 = new TimeFunctionBase() {
			@Override
			public double getValue(double t)
			{
				return 0.7*Math.sin(5.0 * t / 10.0);
			}
		};
		
		TimeFunctionBase tfb3 = new TimeFunctionBase() {
			@Override
			public double getValue(double t)
			{
				// The difference is only used to check that both functions agree within tolerance
				// at each returned time; it is not searched.
				return tfb1.getValue(t)-tfb2.getValue(t);
			}
		};

		double tolerance = 0.01;
		
		// The same shortestPeriod of 1.0 is used by all the 20π-window tests.
		double shortestPeriod = 10 * 0.1;
		TimeVector times = null;
		times = DynamicBoundarySearchUtility.findBoundary(new TWindow(0.0, 20*Math.PI), shortestPeriod, tfb1, tfb2, tolerance);
		
		//Check to make sure the boundaries are ACTUALLY where they say they are.
		for (int i = 0; i < times.size(); i++)
			Assertions.assertTrue( Math.abs(tfb3.getValue(times.get(i))) < tolerance );
		
		//Reference values obtained from Desmos
		TimeVector desmosTimes = new TimeVector();
		desmosTimes.add(13.2704);
		desmosTimes.add(20.1821);
		desmosTimes.add(22.7635);
		desmosTimes.add(44.6863);
		desmosTimes.add(51.598);
		desmosTimes.add(54.1794);
		
		//Check if sizes are equal, and then check each object (desmos v.s. actual found times)
		Assertions.assertTrue( desmosTimes.size() == times.size() );
		for (int i = 0; i < desmosTimes.size(); i++)
			Assertions.assertTrue( Math.abs(desmosTimes.get(i)-times.get(i)) < tolerance );
	}
	
	
	/**
	 * Check multiple roots of a modified sin function [y = -1-sin(0.55-1.5x)] and a cos function [y = cos(x)] from 0 to
	 * 2pi. This test checks the times where the intersections occur. Values obtained from Desmos.
	 * 
	 * @throws SearchException
	 */
	@Test
	public void doubleIntersectionInIntervalOffset() throws SearchException {
		TimeFunctionBase tfb1 = new TimeFunctionBase() {
			@Override
			public double getValue(double t) { return Math.cos(t); }
		};
		TimeFunctionBase tfb2 = new TimeFunctionBase() {
			@Override
			public double getValue(double t) { return -1-Math.sin(0.55-1.5*t); }
		};
		double tolerance = 0.001;
		
		double shortestPeriod = 10 * 0.2;
		TimeVector times = null;
		times = DynamicBoundarySearchUtility.findBoundary(new TWindow(0.0, 2*Math.PI), shortestPeriod, tfb1, tfb2, tolerance);
		
		Assertions.assertTrue( Math.abs(tfb2.getValue(times.get(0))-tfb1.getValue(times.get(0))) < tolerance );
		Assertions.assertTrue( Math.abs(tfb2.getValue(times.get(1))-tfb1.getValue(times.get(1))) < tolerance );
		
		// Only the first two returned times are checked, against crossings at 1.617 and 2.144.
		Assertions.assertTrue( Math.abs(1.617-times.get(0)) < tolerance );
		Assertions.assertTrue( Math.abs(2.144-times.get(1)) < tolerance );
	}
	
	
	/**
	 * Get the windows of when [tf1 (cos function) > tf2 (modified sine function)] and check that each
	 * window starts and ends at the expected time. Values obtained from Desmos.
	 * 
	 * @throws SearchException
	 */
	@Test
	public void HighFrequencyTimeWindowABOVE() throws SearchException {
		TimeFunctionBase tfb1 = new TimeFunctionBase() {
			@Override
			public double getValue(double t)
			{
				return Math.cos(t / 10.0);
			}
		};
		TimeFunctionBase tfb2 = new TimeFunctionBase() {
			@Override
			public double getValue(double t)
			{
				return 0.7*Math.sin(5.0 * t / 10.0);
			}
		};

		double tolerance = 0.01;
		
		double shortestPeriod = 10 * 0.1;
		TimeVector times = null; 
		times = DynamicBoundarySearchUtility.findBoundary(new TWindow(0.0, 20*Math.PI), shortestPeriod, tfb1, tfb2, tolerance);
		
		// Adding the window ends and sorting gives the full breakpoint list (0, six crossings,
		// 20π) that the window helper receives.
		times.add(0.0);
		times.add(20*Math.PI);
		times.sort();
		
		TimeVector desmosTimes = new TimeVector();
		desmosTimes.add(13.2704);
		desmosTimes.add(20.1821);
		desmosTimes.add(22.7635);
		desmosTimes.add(44.6863);
		desmosTimes.add(51.598);
		desmosTimes.add(54.1794);
		
		TWindowVector TWV = new TWindowVector();
		// At t = 0, cos(0) = 1 is above 0.7·sin(0) = 0, so the above windows start at 0 and
		// alternate with the below windows.
		TWV.add(new TWindow(0.0, 13.27));
		TWV.add(new TWindow(20.182, 22.763));
		TWV.add(new TWindow(44.686, 51.598));
		TWV.add(new TWindow(54.179, 20*Math.PI));
		
		TWindowVector TWV_out = DynamicBoundarySearchUtility.findTWindowsAbove(tfb1, tfb2, times);

		// Only as many windows as expected are compared; any extra windows in the output are not
		// checked.
		for (int i = 0; i < TWV.size(); i++)
		{
			Assertions.assertTrue( Math.abs( TWV.get(i).lo - TWV_out.get(i).lo ) < tolerance );
			Assertions.assertTrue( Math.abs( TWV.get(i).hi - TWV_out.get(i).hi ) < tolerance );
		}
		
	}
	
	
	/**
	 * Get the windows of when [tf2 (shifted sin function) < tf3 (scaled sin function) < tf1 (shifted cos function)] and check
	 * that each window starts and ends at the expected time. Values obtained from Desmos.
	 * 
	 * @throws SearchException
	 */
	@Test
	public void HighFrequencyTimeWindowWITHIN() throws SearchException {
		TimeFunctionBase tfb1 = new TimeFunctionBase() {
			@Override
			public double getValue(double t)
			{
				return Math.cos(t / 10.0) + 2;
			}
		};
		TimeFunctionBase tfb2 = new TimeFunctionBase() {
			@Override
			public double getValue(double t)
			{
				return Math.sin(t / 10.0) - 1;
			}
		};
		TimeFunctionBase tfb3 = new TimeFunctionBase() {
			@Override
			public double getValue(double t)
			{
				return 4.0*Math.sin(t / 3.0);
			}
		};

		double tolerance = 0.01;
		
		double shortestPeriod = 10 * 0.1;
		TimeVector times1 = null; 
		times1 = DynamicBoundarySearchUtility.findBoundary(new TWindow(0.0, 20*Math.PI), shortestPeriod, tfb1, tfb3, tolerance);
		
		TimeVector times2 = null;
		times2 = DynamicBoundarySearchUtility.findBoundary(new TWindow(0.0, 20*Math.PI), shortestPeriod, tfb2, tfb3, tolerance);
		
		// Crossings of tfb3 with the upper bound tfb1 and the lower bound tfb2 are merged into one
		// breakpoint list.
		for (int i = 0; i < times2.size(); i++)
			times1.add(times2.get(i));

		times1.sort();
		
		times1.add(0.0);
		times1.add(20*Math.PI);
		// The expected list has 15 breakpoints: 0, thirteen crossings, and 20π.
		times1.sort();
		
		TimeVector desmosTimes = new TimeVector();
		desmosTimes.add(0.0);
		desmosTimes.add(2.509);
		desmosTimes.add(7.145);
		desmosTimes.add(9.562);
		desmosTimes.add(18.814);
		desmosTimes.add(20.066);
		desmosTimes.add(27.456);
		desmosTimes.add(28.836);
		desmosTimes.add(36.553);
		desmosTimes.add(38.653);
		desmosTimes.add(45.677);
		desmosTimes.add(48.684);
		desmosTimes.add(55.242);
		desmosTimes.add(59.012);
		desmosTimes.add(20*Math.PI);
		
		Assertions.assertTrue( desmosTimes.size() == times1.size() );
		for (int i = 0; i < desmosTimes.size(); i++)
			Assertions.assertTrue( Math.abs(desmosTimes.get(i)-times1.get(i)) < tolerance );
		
		TWindowVector TWV = new TWindowVector();
		TWV.add(new TWindow(0.0, 2.509));
		TWV.add(new TWindow(7.145, 9.562));
		TWV.add(new TWindow(18.814, 20.066));
		TWV.add(new TWindow(27.456, 28.836));
		TWV.add(new TWindow(36.553, 38.653));
		TWV.add(new TWindow(45.677, 48.684));
		TWV.add(new TWindow(55.242, 59.012));
		
		// Passes tfb3, which must lie between tfb2 below and tfb1 above. At t = 0 they are -1 < 0
		// < 3, so the first window starts at 0.
		TWindowVector TWV_out = DynamicBoundarySearchUtility.findTWindowsWithin(tfb3, tfb2, tfb1, times1);
		for (int i = 0; i < TWV.size(); i++)
		{
			Assertions.assertTrue( Math.abs( TWV.get(i).lo - TWV_out.get(i).lo ) < tolerance );
			Assertions.assertTrue( Math.abs( TWV.get(i).hi - TWV_out.get(i).hi ) < tolerance );
		}
	}

	
	/**
	 * Get the windows of when [tf1 (cos function) < tf2 (modified sine function)] and check that each
	 * window starts and ends at the expected time. Values obtained from Desmos.
	 * 
	 * @throws SearchException
	 */
	@Test
	public void HighFrequencyTimeWindowBELOW() throws SearchException {
		TimeFunctionBase tfb1 = new TimeFunctionBase() {
			@Override
			public double getValue(double t)
			{
				return Math.cos(t / 10.0);
			}
		};
		TimeFunctionBase tfb2 = new TimeFunctionBase() {
			@Override
			public double getValue(double t)
			{
				return 0.7*Math.sin(5.0 * t / 10.0);
			}
		};

		double tolerance = 0.01;
		
		double shortestPeriod = 10 * 0.1;
		TimeVector times = null;
		times = DynamicBoundarySearchUtility.findBoundary(new TWindow(0.0, 20*Math.PI), shortestPeriod, tfb1, tfb2, tolerance);
		
		times.add(0.0);
		times.add(20*Math.PI);
		times.sort();
		
		TimeVector desmosTimes = new TimeVector();
		desmosTimes.add(13.2704);
		desmosTimes.add(20.1821);
		desmosTimes.add(22.7635);
		desmosTimes.add(44.6863);
		desmosTimes.add(51.598);
		desmosTimes.add(54.1794);
		
		TWindowVector TWV = new TWindowVector();
		// Since tfb1 starts above, the below windows run between alternate crossings starting at
		// 13.2704, leaving out both window ends.
		TWV.add(new TWindow(13.2704, 20.182));
		TWV.add(new TWindow(22.763, 44.686));
		TWV.add(new TWindow(51.598, 54.179));
		
		TWindowVector TWV_out = DynamicBoundarySearchUtility.findTWindowsBelow(tfb1, tfb2, times);

		for (int i = 0; i < TWV.size(); i++)
		{
			Assertions.assertTrue( Math.abs( TWV.get(i).lo - TWV_out.get(i).lo ) < tolerance );
			Assertions.assertTrue( Math.abs( TWV.get(i).hi - TWV_out.get(i).hi ) < tolerance );
		}
	}
}
