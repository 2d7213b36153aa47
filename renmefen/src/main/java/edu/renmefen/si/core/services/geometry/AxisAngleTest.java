/*
 * Prints a 90 degree rotation about z applied to UX, then the same rotation rebuilt through a
 * Quaternion, through AxisAngle, and through a Quaternion made from the AxisAngle's axis and
 * angle. The printed vectors and axis/angle pairs can then be compared by eye.
 */
package edu.renmefen.si.core.services.geometry;

public class AxisAngleTest
{
	public static void main(String[] args) throws Exception
	{
		// create a rotation and apply to the x vector
		MatrixXYZ rot = MatrixXYZ.createZRotate(Math.toRadians(90));
		System.out.println("Standard : " + VecXYZ.createMXV(rot, VecXYZ.UX));

		System.out.println("\nQuaternion Test");
		Quaternion q = new Quaternion(rot);
		System.out.println(q.getRotationAxis(new VecXYZ()) + " " + Math.toDegrees(q.getRotationAngle()));
		System.out.println(VecXYZ.createMXV(q.getMatrixXYZ(new MatrixXYZ()), VecXYZ.UX));

		System.out.println("\nAxis Angle Test");
		AxisAngle axis = new AxisAngle(rot);
		System.out.println(axis);
		System.out.println(VecXYZ.createMXV(axis.getMatrix(new MatrixXYZ()), VecXYZ.UX));

		q = new Quaternion(axis.getAxis(), axis.getAngle());
		System.out.println(q.getRotationAxis(new VecXYZ()) + " " + Math.toDegrees(q.getRotationAngle()));
		System.out.println(VecXYZ.createMXV(q.getMatrixXYZ(new MatrixXYZ()), VecXYZ.UX));
	}
}
