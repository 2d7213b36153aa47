/*
 * Gives point lists whose subclasses supply only size and get(i, buf) their shared behaviour.
 * Ranges and intersections read points directly, while scale, translate and transform return lazy
 * TransformedList views that recompute each point from the parent on every get, so later parent
 * changes show through. get(i) fills the single shared buf field, so its result is overwritten by
 * the next get(i) on the same list.
 */
package edu.renmefen.si.core.services.collection.xy;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.collection.ListBase;
import edu.renmefen.si.core.services.geometry.XY;

public abstract class XYListBase extends ListBase<XY> implements XYList {
	protected XY buf = new XY();

	@Override
	public Range2D getXRange() {
		// Fewer than two points gives null; x values 3, 1, 2 give the range 1 to 3.
		if (size() >= 2) {
			XY xy = get(0);
			double lo = xy.getX();
			double hi = lo;
			for (int i=1; i<size(); i++) {
				xy = get(i);
				lo = Math.min(xy.x,lo);
				hi = Math.max(xy.x,hi);
			}
			return new Range2D(lo,hi);
		} else
			return null;
	}

	@Override
	public Range2D getYRange() {
		if (size() >= 2) {
			XY xy = get(0);
			double lo = xy.getY();
			double hi = lo;
			for (int i=1; i<size(); i++) {
				xy = get(i);
				lo = Math.min(xy.y,lo);
				hi = Math.max(xy.y,hi);
			}
			return new Range2D(lo,hi);
		} else
			return null;
	}

	@Override
	public XYList scale(double scaleX, double scaleY) {
		return new TransformedList(this) {
			@Override
			public XY get(int i, XY buf) {
				parent.get(i, buf);
				buf.x *= scaleX;
				buf.y *= scaleY;
				return buf;
			}
		};
	}

	@Override
	public XY get(int i) {
		return get(i,buf);
	}

	@Override
	public XYList translate(XY offset) {
		return new TransformedList(this) {
			@Override
			public XY get(int i, XY buf) {
				parent.get(i, buf);
				buf.x += offset.x;
				buf.y += offset.y;
				return buf;
			}
		};
	}

	@Override
	public XYList translate(XYList array) {
		// Point i of array is added to point i of this list, so array needs at least size()
		// points; buf2 keeps array's point apart from the result buffer.
		return new TransformedList(this) {
			private XY buf2 = new XY();

			@Override
			public XY get(int i, XY buf) {
				parent.get(i, buf);
				array.get(i, buf2);
				buf.x += buf2.x;
				buf.y += buf2.y;
				return buf;
			}
		};
	}

	/**
	 * Reads pts as x,y pairs: {1,2,3,4} gives two points, and get(1) reads pts[2] and pts[3] as
	 * (3,4); an odd trailing value is ignored.
	 */
	public static XYList create(final double... pts) {
		return new XYListBase() {
			@Override
			public int size() {
				return pts.length / 2;
			}

			@Override
			public XY get(int i, XY buffer) {
				i*=2;
				return buffer.set(pts[i], pts[i+1]);
			}
		};
	}

	@Override
	public XYList transform(XYTransform transform) {
		return new TransformedList(this) {
			@Override
			public XY get(int i, XY buf) {
				return buf.set(transform.transform(parent.get(i, buf)));
			}
			@Override
			public XY get(int i) {
				return transform.transform(parent.get(i));
			}
		};
	}

	@Override
	public XYList lineIntersect(XYList line2) {
		// Treats both lists as polylines and tests every segment of one against every segment of
		// the other, reading each endpoint into a fresh XY so no buffer overwrites another.
		XYVector xvs = new XYVector();
		if (size() > 1 && line2.size() > 1){
			for (int i=1;i<size();i++) {
				for (int j=1;j<line2.size();j++) {
					XY pt = lineIntersect(get(i-1,new XY()),get(i,new XY()),line2.get(j-1,new XY()),line2.get(j,new XY()));
					if (pt != null) xvs.add(pt);
				}
			}
		}
		return xvs;
	}

	private XY lineIntersect(XY p0, XY p1, XY p2, XY p3) {
		XY s02 = new XY();
		XY s10 = new XY();
		XY s32 = new XY();
		s10.x = p1.x - p0.x;
		s10.y = p1.y - p0.y;
		s32.x = p3.x - p2.x;
		s32.y = p3.y - p2.y;

		// The numerators are checked against denom's sign and size so that both segment parameters
		// lie between 0 and 1 before any division. Example: (0,0)-(2,2) against (0,2)-(2,0) gives
		// denom -8, both numerators -4, t 0.5 and the point (1,1).
		double denom = s10.x * s32.y - s32.x * s10.y;
		if (denom == 0)
			return null; // Collinear
		boolean denomPositive = denom > 0;

		s02.x = p0.x - p2.x;
		s02.y = p0.y - p2.y;
		double s_numer = s10.x * s02.y - s10.y * s02.x;
		if ((s_numer < 0) == denomPositive)
			return null; // No collision

		double t_numer = s32.x * s02.y - s32.y * s02.x;
		if ((t_numer < 0) == denomPositive)
			return null; // No collision

		if (((s_numer > denom) == denomPositive)
				|| ((t_numer > denom) == denomPositive))
			return null; // No collision

		// Collision detected
		double t = t_numer / denom;

		return new XY(p0.x + (t * s10.x), p0.y + (t * s10.y));
	}
}
