/*
 * Treats a point vector as a closed ring whose last vertex joins the first. It computes a
 * vertex-average center, even-odd containment, shoelace area, and concavity from the turn signs of
 * consecutive unit edge vectors. Averaged turn signs also choose the outward normal when
 * createEnlarged offsets every edge and intersects neighbouring offset lines.
 */
package edu.renmefen.si.core.services.collection.xy;

import edu.renmefen.si.core.definition.Pair;
import edu.renmefen.si.core.services.collection.VectorT;
import edu.renmefen.si.core.services.geometry.XY;

public class XYPolygon extends XYVector {

	public XY getCenter() {
		XY xy = new XY();
		int n = size();
		for (int i=0;i<size();i++) {
			xy.x += get(i).x/n;
			xy.y += get(i).y/n;
		}
		return xy;
	}

	public boolean isInside(XY xy) {
		double x = xy.x, y =  xy.y;
		boolean inside = false;
		int nvert = size();
		for (int i = 0, j = nvert - 1; i < nvert; j = i++) {
			XY v0 = get(i);
			XY v1 = get(j);
			// Counts crossings of a ray going right from the point; the straddle test is false for
			// horizontal edges and && stops there, so the division never has v1.y equal to v0.y.
			if (((v0.y > y) != (v1.y > y)) && (x < (v1.x - v0.x) * (y - v0.y) / (v1.y - v0.y) + v0.x)) {
				inside = !inside;
			}
		}
		return inside;
	}

	/**
	 * Halved and made positive, so winding does not matter: the unit square gives terms 0, 1, 1, 0
	 * and area 1. Needs at least one vertex.
	 */
	public double getArea() {
		double area = 0;
		XY xy0 = get(0);
		for (int i = 0; i < size()-1;i++) {
			XY xy1 = get(i+1);
			double ai = ((xy0.x * xy1.y) - (xy1.x*xy0.y));
			area += ai;
			xy0 = xy1;
		}
		XY xy1 = get(0);
		double ai = ((xy0.x * xy1.y) - (xy1.x*xy0.y));
		area += ai;
		area /= 2;
		return Math.abs(area);
	}

	public boolean isConcave() {
		int orientation = 0;
		int prevOrientation = 0;

		for (int i = 0; i < size(); i++) {
			// Keeps only nonzero turns, so collinear triplets never signal concavity.
			if (orientation != 0) prevOrientation = orientation;
			XYList triplet = getNextTriplet(i);

			orientation = orientation(triplet.get(0), triplet.get(1), triplet.get(2));

			if (i > 0 && prevOrientation != orientation && prevOrientation != 0 && orientation != 0) {
				return true;
			}

		}
		return false;
	}

	private int orientation() {
		int sign = 0;
		double avg = 0;


		for (int i = 0; i < size(); i++) {

			XYList triplet = getNextTriplet(i);

			sign = orientation(triplet.get(0), triplet.get(1), triplet.get(2));
			avg = avg + sign;
		}
		avg = avg/size();
		return (int) Math.signum(avg);
	}

	/**
	 * Wraps past the end: index n-2 gives (n-2, n-1, 0) and index n-1 gives (n-1, 0, 1), so at
	 * least two vertices are needed.
	 */
	private XYList getNextTriplet(int i) {
		XYVector triplet = new XYVector();
		XY p1 = get(i);
		XY p2, p3;

		if (i < size()-2) {
			p2 = get(i+1);
			p3 = get(i+2);
		} else if (i < size()-1) {
			p2 = get(i+1);
			p3 = get(0);
		} else {
			p2 = get(0);
			p3 = get(1);
		}

		triplet.add(p1);
		triplet.add(p2);
		triplet.add(p3);

		return triplet;

	}

	/**
	 * (0,0),(1,0),(1,1) gives +1. Repeated points make createVector divide by zero, and the NaN
	 * sign casts to 0, so the turn is ignored.
	 */
	private int orientation(XY p1, XY p2, XY p3) {
		XY v1 = createVector(p1, p2);
		XY v2 = createVector(p2, p3);

		double cross = (v1.x * v2.y) - (v2.x * v1.y);

		return (int) Math.signum(cross);
	}

	private XY createVector(XY p1, XY p2) {
		double x1 = p1.x;
		double y1 = p1.y;
		double x2 = p2.x;
		double y2 = p2.y;

		double r = Math.sqrt((y2 - y1)*(y2 - y1) + (x2 - x1)*(x2 - x1));

		XY v = new XY();
		v.set(((x2 - x1)/r), (y2 -y1 )/r);
		return v;

	}

	public XYPolygon createEnlarged(double value) {
		if (isConcave()) {
		}

		VectorT<Pair<XY, XY>> edges = new VectorT<>();


		for (int i = 0; i < size(); i++) {
			XY p1 = new XY(get(i));
			XY p2;

			if (i < size() -1) {
				p2 =  new XY(get(i+1));
			} else {
				p2 = new XY(get(0));
			}

			XY v = createVector(p1, p2);

			XY n;

			// A clockwise majority (-1) takes the left normal, otherwise the right one; for the
			// counter-clockwise unit square the bottom edge gets (0,-1), pointing away from the
			// interior.
			if (orientation() == -1) {
				n = new XY(-v.y, v.x);

			} else {
				n = new XY(v.y, -v.x);
			}

			n.scale(value);

			p1.set(p1.x + n.x, p1.y + n.y);
			p2.set(p2.x + n.x, p2.y + n.y);	

			edges.add(new Pair<>(p1, p2));
		}

		XYPolygon polygonEnlarged = new XYPolygon();

		// each new vertex is where two consecutive offset edges meet
		for (int i = 0; i < edges.size(); i++) {
			Pair<XY, XY> edge1 = edges.get(i);
			Pair<XY, XY> edge2;

			if (i < edges.size() -  1) {
				edge2 = edges.get(i+1);		
			} else {
				edge2 = edges.get(0);
			}

			// Edges i and i+1 meet near original vertex i+1, so the result starts at the second
			// vertex; parallel neighbours give null and that vertex is dropped.
			XY vertex = findIntersection(edge1.first, edge1.second, edge2.first, edge2.second);

			if (vertex != null) {
				polygonEnlarged.add(vertex);
			}
		}

		return polygonEnlarged;

	}


	/**
	 * Intersects the infinite lines through AB and CD, each written as a x + b y = c and solved by
	 * Cramer's rule, so the point may lie beyond either segment.
	 */
	private static XY findIntersection(XY A, XY B, XY C, XY D) {
		// Line AB
		double a1 = B.y - A.y;
		double b1 = A.x - B.x;
		double c1 = a1 * A.x + b1 * A.y;

		// Line CD
		double a2 = D.y - C.y;
		double b2 = C.x - D.x;
		double c2 = a2 * C.x + b2 * C.y;

		// Determinant
		double determinant = a1 * b2 - a2 * b1;

		if (determinant == 0) {
			return null; // Return null for parallel lines
		} else {
			// Lines are not parallel, find intersection point
			double x = (b2 * c1 - b1 * c2) / determinant;
			double y = (a1 * c2 - a2 * c1) / determinant;
			return new XY(x, y);
		}
	}

}
