package edu.renmefen.si.core.services.geometry;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestGeometryMath {
	private static void assertClose(double[] expected, MatrixXYZ m) {
		double[] got = { m.xx, m.xy, m.xz, m.yx, m.yy, m.yz, m.zx, m.zy, m.zz };
		for (int i = 0; i < 9; i++)
			Assertions.assertEquals(expected[i], got[i], 1e-12, "element " + i);
	}

	@Test
	public void testQuaternionAxisAngleMatrix() {
		// Rodrigues: R = I + sin(a) K + (1 - cos(a)) K^2 for the unit axis k = (1,2,3)/sqrt(14).
		double a = 0.7, s = Math.sin(a), c = 1 - Math.cos(a), n = Math.sqrt(14);
		double x = 1 / n, y = 2 / n, z = 3 / n;
		double[] rodrigues = { 1 - c * (y * y + z * z), -s * z + c * x * y, s * y + c * x * z,
				s * z + c * x * y, 1 - c * (x * x + z * z), -s * x + c * y * z,
				-s * y + c * x * z, s * x + c * y * z, 1 - c * (x * x + y * y) };
		VecXYZ axis = VecXYZ.createXYZ(1, 2, 3);
		Quaternion q = new Quaternion(axis, a);
		assertClose(rodrigues, q.createMatrixXYZ());
		assertClose(rodrigues, new AxisAngle(axis, a).getMatrix(new MatrixXYZ()));

		// Back from the matrix: the same quaternion, axis and angle.
		MatrixXYZ m = q.createMatrixXYZ();
		Quaternion q2 = new Quaternion(m);
		Assertions.assertArrayEquals(new double[] { q.q0, q.q1, q.q2, q.q3 }, new double[] { q2.q0, q2.q1, q2.q2, q2.q3 }, 1e-12);
		AxisAngle aa = new AxisAngle(m);
		Assertions.assertEquals(a, aa.getAngle(), 1e-12);
		Assertions.assertArrayEquals(new double[] { x, y, z }, new double[] { aa.axis.x, aa.axis.y, aa.axis.z }, 1e-12);

		// A half turn has a zero scalar part, so the matrix is read through its diagonal instead.
		for (MatrixXYZ half : new MatrixXYZ[] { MatrixXYZ.createXRotate(Math.PI), MatrixXYZ.createYRotate(Math.PI) }) {
			AxisAngle h = new AxisAngle(half);
			Assertions.assertEquals(Math.PI, h.getAngle(), 1e-12);
			assertClose(new double[] { half.xx, half.xy, half.xz, half.yx, half.yy, half.yz, half.zx, half.zy, half.zz },
					h.getMatrix(new MatrixXYZ()));
		}

		// A negative determinant keeps its sign in the inverse.
		assertClose(new double[] { -1, 0, 0, 0, 0.5, 0, 0, 0, 0.25 },
				MatrixXYZ.createInverse(MatrixXYZ.createRowMajor(new double[] { -1, 0, 0, 0, 2, 0, 0, 0, 4 })));
	}
}
