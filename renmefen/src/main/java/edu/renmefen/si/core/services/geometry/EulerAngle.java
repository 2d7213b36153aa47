package edu.renmefen.si.core.services.geometry;

import java.io.Serializable;

/**
 * Three rotation angles in radians, applied in turn about the axes that the user names
 * (for example Z, Y, Z).
 */
public class EulerAngle implements Serializable {

	private static final long serialVersionUID = 1L;
	private final double e1;
	private final double e2;
	private final double e3;

	/**
	 * @param e1 the first rotation, radians
	 * @param e2 the second rotation, radians
	 * @param e3 the third rotation, radians
	 */
	public EulerAngle(double e1, double e2, double e3) {
		this.e1 = e1;
		this.e2 = e2;
		this.e3 = e3;
	}

	public double getE1() { return e1; }
	public double getE2() { return e2; }
	public double getE3() { return e3; }

	@Override
	public String toString() { return "(" + e1 + "," + e2 + "," + e3 + ")"; }
}
