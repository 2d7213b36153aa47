/*
 * Keeps an ordered, growable list of XY points on top of VectorT and answers the XYList geometry
 * calls (translate, scale, transform, ranges, line intersection) by forwarding them to an inner
 * XYListBase. That inner object reads size and points back from this vector on each call, so every
 * geometric result reflects the vector's contents at the time of the call.
 */
package edu.renmefen.si.core.services.collection.xy;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.collection.Duplicator;
import edu.renmefen.si.core.services.collection.FilterT;
import edu.renmefen.si.core.services.collection.ListT;
import edu.renmefen.si.core.services.collection.VectorT;
import edu.renmefen.si.core.services.geometry.XY;

public class XYVector extends VectorT<XY> implements XYList {

	/**
	 * Anonymous adapter whose only data source is this vector; it holds no copy of the points, so
	 * adding to the vector is seen at once by the forwarded methods.
	 */
	private XYListBase delegate = new XYListBase() {
		@Override
		public int size() {
			return XYVector.this.size();
		}

		@Override
		public XY get(int i, XY buf) {
			return XYVector.this.get(i,buf);
		}
	};

	public XYVector() {}
	
	/**
	 * Fills the caller's buffer from the stored point and returns whatever buf.set gives back, so
	 * the delegate can read points into a reused object.
	 */
	@Override
	public XY get(int i, XY buf) {
		return buf.set(get(i));
	}
	
	public XYVector(ListT<XY> list, FilterT<XY> filter) {
		super(list,filter);
	}
	
	public XYVector(ListT<XY> list, ListT<Integer> select) {
		super(list, select);
	}
	
	/**
	 * Hands VectorT a Duplicator that builds a new XY from each given point.
	 */
	public XYVector(ListT<XY> list) {
		super(list,new Duplicator<XY>() {
			@Override
			public XY create(XY obj) {
				return new XY(obj);
			}
		});
	}
	
	public void add(double x, double y) {
		add(new XY(x,y));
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
	public XYList lineIntersect(XYList line2) {
		return delegate.lineIntersect(line2);
	}
	
	@Override
	public XYList transform(XYTransform transform) {
		return delegate.transform(transform);
	}

	/**
	 * Adds the points in argument order; with no arguments the result is an empty vector.
	 */
	public static XYVector create(XY ...xys) {
		XYVector v = new XYVector();
		for (int i = 0; i < xys.length; i++)
			v.add(xys[i]);
		return v;
	}

}
