/*
 * Piecewise-linear function over sample points kept in two parallel vectors of times and values.
 * add appends a point at the end, while insert puts the value at the index the time vector returns
 * for t, keeping both vectors aligned. getValue interpolates between neighbouring points.
 */
package edu.renmefen.si.core.services.function.implementer;

import edu.renmefen.si.core.definition.Math2;
import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.collection.vector.DoubleVector;
import edu.renmefen.si.core.services.collection.vector.SequentialDoubleVector;
import edu.renmefen.si.core.services.function.DoubleFunctionBase;
import edu.renmefen.si.core.services.geometry.XY;

import java.util.List;

public class PieceWiseLinearFunction extends DoubleFunctionBase {

	SequentialDoubleVector time;
	DoubleVector values;

	public PieceWiseLinearFunction() {
		this.time = new SequentialDoubleVector();
		this.values = new DoubleVector();
	}

	public PieceWiseLinearFunction(List<XY> data) {
		this();
		for (XY e : data) {
			add(e.x, e.y);
		}
	}

	public double getValueAt(int i) {
		return values.get(i);
	}

	@Override
	public double getValue(double t) {
		// An index of 0 uses the line through the first two points, so that case needs at least
		// two points and extends the first segment; a negative index gives NaN.
		int i = time.findGEIndex(t);
		if (i > 0)
			return Math2.interpolate(values.get(i - 1), values.get(i),
					time.get(i - 1), time.get(i), t);
		else if (i == 0)
			return Math2.interpolate(values.get(0), values.get(1), time.get(0),
					time.get(1), t);
		return Double.NaN;
	}

	public int getNPoint() {
		return time.size();
	}

	public Range2D getDomain() {
		return new Range2D(time.get(0), time.lastElement());
	}

	public void insert(double t, double value) {
		int i = time.insert(t);
		values.insertElementAt(value, i);
	}

	/**
	 * Appends to the end of both vectors, unlike insert, which places the value at the index
	 * returned for t.
	 */
	public void add(double t0, double value) {
		time.add(t0);
		values.add(value);
	}
}
