/*
 * Stores points in an array and reuses XYListBase's range, scaling, translation, intersection and
 * transform logic through an anonymous delegate whose size and get read back into this array.
 * Views returned by those methods therefore read the array's current points on each access.
 */
package edu.renmefen.si.core.services.collection.xy;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.collection.ArrayListBase;
import edu.renmefen.si.core.services.geometry.XY;

public class XYArray extends ArrayListBase<XY> implements XYList {
	/**
	 * Needed because this class extends ArrayListBase and so cannot also inherit from XYListBase.
	 */
	private XYListBase delegate = new XYListBase() {
		@Override
		public int size() {
			return XYArray.this.size();
		}

		@Override
		public XY get(int i, XY buf) {
			return XYArray.this.get(i, buf);
		}
	};

	@Override
	public XY get(int i, XY buf) {
		return buf.set(get(i));
	}
	public XYArray(XY... pts) {
		super(pts);
	}

	@Override
	protected XY[] init(int size) { return new XY[size]; }

	@Override
	public Range2D getXRange() {
		return delegate.getXRange();
	}

	@Override
	public Range2D getYRange() {
		return delegate.getYRange();
	}

	@Override
	public XYList scale(double scaleX, double scaleY) {
		return delegate.scale(scaleX,scaleY);
	}

	@Override
	public XYList translate(XY offset) {
		return delegate.translate(offset);
	}

	@Override
	public XYList translate(XYList array) {
		return delegate.translate(array);
	}

	@Override
	public XYList lineIntersect(XYList line2) {
		return delegate.lineIntersect(line2);
	}

	@Override
	public XYList transform(XYTransform transform) {
		return delegate.transform(transform);
	}
}
