/*
 * Prints the result of applying a 90-degree z rotation matrix to the +x unit vector, then the
 * results after that matrix is turned further about x and y, and finally after separately built
 * rotation matrices are combined in both orders with MXR.
 */
package edu.renmefen.si.core.services.geometry;

public class VecXYZDr {
	public static void main(String[] args) {
		VecXYZ v = VecXYZ.createXYZ(1, 0, 0);
		MatrixXYZ mat = MatrixXYZ.createZRotate(Math.toRadians(90));
		VecXYZ v2 = mat.createMXV(v);
		System.out.println(v2);
		mat.xrot(Math.toRadians(90));
		System.out.println(mat.createMXV(v));
		mat.yrot(Math.toRadians(90));
		System.out.println(mat.createMXV(v));
		MatrixXYZ m2 = MatrixXYZ.create();
		m2.zrot(Math.toRadians(90));
		MatrixXYZ mp = MatrixXYZ.create();
		mp.zrot(Math.toRadians(90));
		MatrixXYZ m3 = MatrixXYZ.create();
		m3.xrot(Math.toRadians(90));
		m2.MXR(m3);
		m3.MXR(mp);
		System.out.println(m2.createMXV(v));
		System.out.println(m3.createMXV(v));
	}
}
