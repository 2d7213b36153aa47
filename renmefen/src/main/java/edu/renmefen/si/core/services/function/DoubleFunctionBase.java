package edu.renmefen.si.core.services.function;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.definition.StringID;
import edu.renmefen.si.core.services.collection.DoubleList;
import edu.renmefen.si.core.services.collection.ListT;
import edu.renmefen.si.core.services.collection.vector.DoubleVector;

import java.util.function.Predicate;

/** Implementation of generic math operations on DoubleFunction */
public abstract class DoubleFunctionBase extends StringID implements DoubleFunction {
	public DoubleFunctionBase() { super(); }
	public DoubleFunctionBase(String name) { super(name); }
	
	/** Boxed function value, useful for a filter function */
	public Double getVal(double val) { return getValue(val); }

	@Override
	public double searchBoundary(Range2D range, double boundaryValue, double tolerance) throws SearchException { return Monotonic.searchBoundary(this, boundaryValue, range, tolerance); }
	
	/**
	 * LE takes the low end and GE the high end of the range that Monotonic brackets around the
	 * boundary.
	 */
	@Override
	public double searchBoundaryLE(Range2D range, double boundaryValue, double tolerance) throws SearchException { return Monotonic.searchBoundaryRange(this, boundaryValue, range, tolerance).lo; }
	
	@Override
	public double searchBoundaryGE(Range2D range, double boundaryValue, double tolerance) throws SearchException { return Monotonic.searchBoundaryRange(this, boundaryValue, range, tolerance).hi; }
	
	/***
	 * Assuming our function is periodic over the period, finds the maximum value for the windowed range.
	 * This will build four equal partitions of the range and search each one for the local max.
	 * This method is called because it allows the user to search a window that <i>WRAPS</i> around.
	 * 
	 * This will NOT be accurate if FUNCTION IS NOT PERIODIC WITH PERIOD.
	 * 
	 * The searches are made over
	 * [x0, x0 + p/4], [x0 + p/4, x0 + p/2], [x0 + p/2, x0 + 3p/4], [x0 + 3p/4, x0 + p].
	 * 
	 * @param x0 Left bound of the range.
	 * @param period The period of our wrapping window.
	 * @param tolerance The desired tolerance in our final answer.
	 * @return The x value of the maximum.
	 *
	 */
	public double searchMaximum(double x0, double period, double tolerance) {
		// Four quarter searches cover [x0, x0 + period]; with period 2π and x0 = π they search [π,
		// 3π/2], [3π/2, 2π], [2π, 5π/2] and [5π/2, 3π].
		double p4 = period / 4.0;

		double xMax = searchMaximum(new Range2D(x0, x0 + p4), tolerance);
		double yMax = getValue(xMax);
		
		// Only a strictly larger value replaces the best, so on a tie the earliest quarter wins.
		for (int i = 1; i < 4; i++) {
			double x = x0 + i*p4;
			x = searchMaximum(new Range2D(x, x + p4), tolerance);
			if (getValue(x) > yMax){
				yMax = getValue(x);
				xMax = x;
			}
		}
		
		return xMax;
	}
	
	/**
	 * See searchMaximum. This behaves the same exact way, except we are looking for
	 * minimums.
	 * @param x0 The range of our search parameter is [x0, x0 + period].
	 * @param period The period of the function.
	 * @param tolerance The desired tolerance in our final answer.
	 * @return The x value of the minimum.
	 */
	public double searchMinimum(double x0, double period, double tolerance) {
		double p4 = period / 4.0;

		double xMin = searchMinimum(new Range2D(x0, x0 + p4), tolerance);
		double yMin = getValue(xMin);
		
		// Same as the maximum, with only strictly smaller values winning.
		for (int i = 1; i < 4; i++) {
			double x = x0 + i*p4;
			x = searchMinimum(new Range2D(x, x + p4), tolerance);
			if (getValue(x) < yMin) {
				yMin = getValue(x);
				xMin = x;
			}
		}
		
		return xMin;
	}
	
	@Override
	public double searchMinimum(Range2D range, double tolerance) { return LocalMin.searchMinimum(this, range, tolerance); }

	@Override
	public double searchMaximum(Range2D range, double tolerance) { return LocalMax.searchMaximum(this, range, tolerance); }
	
	/**
	 * Find the derivative of the function. Mathematically, the derivative is:
	 * 
	 * @f$\frac{df}{dx} = \lim_{\triangle x \to 0}\frac{f(x+\triangle x)-f(x)}{\triangle x}@f$
	 * 
	 * This method makes use of this approximation.
	 * 
	 * @param x The independent variable point where we want to take the derivative.
	 * @param dx The small, independent variable quantity that <i>approaches</i> 0.
	 */
	@Override
	public double getDeriative(double x, double dx) {
		// Forward difference: the error grows with dx, and a dx of 0 gives NaN or infinity from
		// the division.
		double y = getValue(x + dx);
		double y0 = getValue(x);
		return (y - y0) / dx;
	}
	
	
	/** Find the range of the function */
	public static Range2D findRange(DoubleFunction r, Range2D region, double step){
		// Samples low, low + step, ... only while below high, so high itself is never sampled, and
		// step must be positive or the loop does not end. For [0, 1] with step 0.25 the samples
		// are 0, 0.25, 0.5 and 0.75. If low >= high the range is the single value at low.
		double t = region.getLow();
		double lo = r.getValue(t);
		double hi = r.getValue(t);
		while(t < region.getHigh()){
			lo = Math.min(lo, r.getValue(t));			
			hi = Math.max(hi, r.getValue(t));
			t += step;
		}
		return new Range2D(lo, hi);
	}
	
	@Override
	public Range2D searchWellDefinedRange(Range2D initialRange, double minStepSize) throws BuildException {
		// Any exception, not only SearchException, is rethrown as a BuildException naming the
		// range.
		try { return Monotonic.searchWellDefinedRange(this, initialRange, minStepSize); }
		catch (Exception e) { throw new BuildException("Error find range for "+initialRange, e); }
	}

	public double searchDefinedBoundary(Range2D initialRange, double tolerance) throws SearchException { return Monotonic.searchDefinedBoundary(this, initialRange, tolerance); }

	public Range2D findRange(Range2D region, double step){ return findRange(this, region, step); }
	
	/** evaluate a function at discrete points.
	 * @param x	List of arguments
	 * @return List of values
	 */
	@Override
	public DoubleList eval(ListT<Double> x) {
		DoubleVector y = new DoubleVector();
		for(int i = 0; i < x.size(); i++)
			y.add(getValue(x.get(i)));
		return y;
	}
	
	/** evaluate a function at discrete points, keeping the arguments whose values pass the filter
	 * @param x	List of arguments
	 * @param f	Test applied to each function value
	 * @return List of arguments that pass the filter
	 */
	@Override
	public DoubleList filter(ListT<Double> x, Predicate<Double> f) {
		DoubleVector y = new DoubleVector();
		for(int i = 0; i < x.size(); i++){
			double v = getValue(x.get(i));
			// The filter tests the function value, but the argument is what is kept.
			if(f.test(v)) y.add(x.get(i));
		}
		return y;
	}
}
