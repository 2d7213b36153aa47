/*
 * Prints where the unit X, Y and Z vectors land under 45-degree rotations so the results can be
 * compared by eye, since nothing is asserted. One matrix is reused for every case and reset to
 * identity before each. Each case is built twice: once by multiplying in matrices from
 * createZRotate or createXRotate through MXR, and once with the in-place zrot and xrot calls, so
 * the two printouts of a pair should agree.
 */
package edu.renmefen.si.core.services.geometry;

public class MatrixXYZTest
{
  public static void main(final String[] args)
  {
    // Rotate the X axis CCW 45.0 degrees around the Z axis
    final MatrixXYZ id = MatrixXYZ.create();
    id.MXR(MatrixXYZ.createZRotate(Math.toRadians(45.0)));
    System.out.println("Rotate around Z axis by 45.0 using createZRotate(45.0) ");
    System.out.println(id.createMXV(VecXYZ.UX));
    System.out.println(id.createMXV(VecXYZ.UY));
    System.out.println(id.createMXV(VecXYZ.UZ));

    // The matrix still holds the first rotation, so without this reset zrot would add a second 45
    // degrees on top of it.
    id.setToIdentity(); // reset the matrix to the identity matrix
    id.zrot(Math.toRadians(45.0));
    System.out.println("\n");
    System.out.println("Rotate around Z axis by 45.0 using zrot (45.0)");
    System.out.println(id.createMXV(VecXYZ.UX));
    System.out.println(id.createMXV(VecXYZ.UY));
    System.out.println(id.createMXV(VecXYZ.UZ));

    // 45 degree rotation about X and then 45 degree rotation about Z axis
    id.setToIdentity();
    // Per the comment above, the later MXR factor, the X rotation, acts on a vector first.
    id.MXR(MatrixXYZ.createZRotate(Math.toRadians(45.0))).MXR(MatrixXYZ.createXRotate(Math.toRadians(45.0)));
    System.out.println("\n");
    System.out.println("Rotate around Xinertial by 45.0 and follow by 45 rotation about Zinertial");
    System.out.println("SC frame to inertial transformation ");
    System.out.println(id.createMXV(VecXYZ.UX));
    System.out.println(id.createMXV(VecXYZ.UY));
    System.out.println(id.createMXV(VecXYZ.UZ));
    id.setToIdentity().xrot(Math.toRadians(45.0)).zrot(Math.toRadians(45.0));
    System.out.println("\n");
    System.out.println(id.createMXV(VecXYZ.UX));
    System.out.println(id.createMXV(VecXYZ.UY));
    System.out.println(id.createMXV(VecXYZ.UZ));
    // 45 degree rotation about Z and then 45 degree rotation about X axis

    id.setToIdentity();
    // The order of the previous case is reversed here; 45-degree turns about X and Z do not
    // commute, so these vectors differ from the block above.
    id.MXR(MatrixXYZ.createXRotate(Math.toRadians(45.0))).MXR(MatrixXYZ.createZRotate(Math.toRadians(45.0)));
    System.out.println("\n");
    System.out.println(id.createMXV(VecXYZ.UX));
    System.out.println(id.createMXV(VecXYZ.UY));
    System.out.println(id.createMXV(VecXYZ.UZ));
    id.setToIdentity().zrot(Math.toRadians(45.0)).xrot(Math.toRadians(45.0));
    System.out.println("\n");
    System.out.println(id.createMXV(VecXYZ.UX));
    System.out.println(id.createMXV(VecXYZ.UY));
    System.out.println(id.createMXV(VecXYZ.UZ));
  }

}
