package edu.renmefen.si.core.services.geometry;

import java.io.Serializable;

/**
 * A mutable point or vector in the plane.
 */
public class XY implements Serializable {

	private static final long serialVersionUID = 1L;
	public double x;
	public double y;

	public XY() {
	}

	public XY(double x, double y) {
		this.x = x;
		this.y = y;
	}

	/** Copy constructor
	 *
	 * @param xy the point to copy
	 */
	public XY(XY xy) {
		this(xy.x, xy.y);
	}

	public double getX() { return x; }
	public double getY() { return y; }

	/**
	 * @param x new x
	 * @param y new y
	 * @return this, mutated
	 */
	public XY set(double x, double y) { this.x = x; this.y = y; return this; }

	/**
	 * @param xy the point to copy from
	 * @return this, mutated
	 */
	public XY set(XY xy) { return set(xy.x, xy.y); }

	/**
	 * @param s the scale factor
	 * @return this, scaled in place
	 */
	public XY scale(double s) { x *= s; y *= s; return this; }

	/**
	 * @return the distance from the origin
	 */
	public double R() { return Math.hypot(x, y); }

	/**
	 * @return the polar angle atan2(y,x)
	 */
	public double getPhi() { return Math.atan2(y, x); }

	@Override
	public String toString() { return "(" + x + "," + y + ")"; }
}
