/*
 * Bilinear interpolation over the grid held by DiscreteDouble2DFunction, reusing its origin, cell
 * size and value table.
 */
package edu.renmefen.si.core.services.function.function2D;

import edu.renmefen.si.core.definition.Range2D;

import java.awt.Dimension;

public class InterpolatedDouble2DFunction extends DiscreteDouble2DFunction {

	public InterpolatedDouble2DFunction(Dimension dim, Range2D xRange,  Range2D yRange) {
		super(dim, xRange, yRange);
	}
	
	@Override
	public double getValue(double x, double y) {
		double v, dx, dy;
	
		// Converts to fractional grid coordinates; with x0 = 0 and xscale = 0.5, x = 1.3 gives
		// 2.6, so ix = 2 and dx = 0.6, and cells ix and ix + 1 are weighted by 0.4 and 0.6.
		x = (x - x0) / xscale;
		y = (y - y0) / yscale;
		int ix = (int) x;
		int iy = (int) y;
		dx = x - ix;
		dy = y - iy;
		// (ix, iy)
		v = (values.getValue(ix, iy) * (1 - dy) + values.getValue(ix, iy+1) * dy) * (1 - dx);
		ix++;
		v += (values.getValue(ix, iy) * (1 - dy) + values.getValue(ix, iy+1) * dy) * dx;
		return v;
	}

}
