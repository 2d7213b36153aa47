package edu.renmefen.si.core.services.function;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.collection.DoubleList;
import edu.renmefen.si.core.services.collection.ListT;

import java.util.function.Predicate;

/** Functional tools for use with DoubleListT structures */
public interface DoubleFunction extends SimpleDoubleFunction {
	/** Search for boundary value */
	double searchBoundary(Range2D arg, double value, double tolerance) throws SearchException;
	
	/** Get argument that is <= boundary for pattern [<= boundary >*] */
	double searchBoundaryLE(Range2D arg, double value, double tolerance) throws SearchException;
	
	/** Get argument that is >= boundary for pattern [< boundary >+] */
	double searchBoundaryGE(Range2D arg, double value, double tolerance) throws SearchException;

	/** Find maximum value (accurate to tolerance) */
	double searchMaximum(Range2D region, double tolerance) throws SearchException;
	
	/** Find minimum value (accurate to tolerance) */
	double searchMinimum(Range2D region, double tolerance) throws SearchException;
	
	/** evaluate a function at discrete points.
	 * @param x	List of arguments
	 * @return List of values
	 */
	DoubleList eval(ListT<Double> x);
	
	/** evaluate a function at discrete points, keeping the arguments whose values pass the filter
	 * @param dvList	List of arguments
	 * @param filter	Test applied to each function value
	 * @return List of arguments that pass the filter
	 */
	DoubleList filter(ListT<Double> dvList, Predicate<Double> filter);
	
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
	double getDeriative(double x, double dx);
	
	/** Search the range of the function. Callers should insure that the function is 
	 * monotonic before calling this method.
	 * 
	 * @param initialRange The range window to begin our search in.
	 * @param minStepSize The smallest step size we want to step in the search window.
	 * @return The range of the function.
	 * @throws BuildException
	 */
	Range2D searchWellDefinedRange(Range2D initialRange, double minStepSize) throws BuildException;
}
