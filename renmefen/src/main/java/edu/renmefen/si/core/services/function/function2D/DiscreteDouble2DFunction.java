package edu.renmefen.si.core.services.function.function2D;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.collection.array2D.Double2D;

import java.awt.Dimension;

/**
 * Samples a function on a dim.width by dim.height grid spanning xRange and yRange; a lookup
 * truncates the coordinate to a cell index.
 */
public class DiscreteDouble2DFunction implements Double2DFunction {

	Double2D values;
	double x0, xscale;
	double y0, yscale;
	private Dimension dim;

	public DiscreteDouble2DFunction(Dimension dim, Range2D xRange, Range2D yRange) {
		this.dim = dim;
		values = new Double2D(dim);
		x0 = xRange.getLow();
		// Width of one cell. For example, range 0..10 over 5 columns gives 2.0, so x = 7.3 maps to
		// column 3.
		xscale = xRange.getDelta() / dim.width;
		y0 = yRange.getLow();
		yscale = yRange.getDelta() / dim.height;
	}

	@Override
	public double getValue(double x, double y) {
		int ix = (int) ((x - x0) / xscale);
		int iy = (int) ((y - y0) / yscale);
		return values.getValue(ix, iy);
	}

	/**
	 * @param defaultValue
	 *            Return when x or y is out of range
	 */
	public double getValue(double x, double y, double defaultValue) {
		// Floor rather than truncate toward zero, so a point less than one cell below x0 maps to
		// a negative index and returns defaultValue.
		int ix = (int) Math.floor((x - x0) / xscale);
		if (ix < 0 || ix >= dim.width)
			return defaultValue;
		int iy = (int) Math.floor((y - y0) / yscale);
		if (iy < 0 || iy >= dim.height)
			return defaultValue;
		return values.getValue(ix, iy);
	}

	public Double2D getValues() {
		return values;
	}

}
