/*
 * Holds four corners in the order (x0,y0), (x0+width,y0), (x0+width,y0+height), (x0,y0+height);
 * without arguments they form the unit square.
 */
package edu.renmefen.si.core.services.collection.xy;

import edu.renmefen.si.core.services.geometry.XY;

import java.util.Arrays;

public class XYBox extends XYListBase {
	private XY[] xys = new XY[] {
			new XY(0,0),
			new XY(1,0),
			new XY(1,1),
			new XY(0,1),
	};

	public XYBox() {
	}

	public XYBox(double x0, double y0, double width, double height) {
		set(x0,y0,width,height);
	}

	/**
	 * Updates the corners in place and returns this for chaining, so views made earlier from this
	 * box see the new corners.
	 */
	public final XYBox set(double x0, double y0, double width, double height) {
		xys[0].set(x0,y0);
		xys[1].set(x0+width,y0);
		xys[2].set(x0+width,y0+height);
		xys[3].set(x0,y0+height);
		return this;
	}

	@Override
	public XY get(int i, XY buffer) {
		return buffer.set(xys[i]);
	}

	@Override
	public int size() {
		return xys.length;
	}
	@Override
	public String toString() {
		return "XYBox [xys=" + Arrays.toString(xys) + "]";
	}
}
