package edu.renmefen.scibox.core.services.pointing.spacePlatform.attitude;

import edu.renmefen.si.core.services.geometry.EulerAngle;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestInertialHoldEuler {
	@Test
	public void testZYZ() {
		double e1 = 0.3, e2 = 0.5, e3 = 0.7;
		MatrixXYZ m = new InertialHoldEuler("hold", null, new EulerAngle(e1, e2, e3)).getSC2J(0, new MatrixXYZ());
		// Z by e1, then Y by e2, then Z by e3 about fixed axes: R = Rz(e3) Ry(e2) Rz(e1), with
		// Rz(a) = [c -s 0; s c 0; 0 0 1] and Ry(b) = [c 0 s; 0 1 0; -s 0 c].
		double c1 = Math.cos(e1), s1 = Math.sin(e1), c2 = Math.cos(e2), s2 = Math.sin(e2), c3 = Math.cos(e3), s3 = Math.sin(e3);
		double[] zyz = { c3 * c2 * c1 - s3 * s1, -c3 * c2 * s1 - s3 * c1, c3 * s2,
				s3 * c2 * c1 + c3 * s1, -s3 * c2 * s1 + c3 * c1, s3 * s2,
				-s2 * c1, s2 * s1, c2 };
		double[] got = { m.xx, m.xy, m.xz, m.yx, m.yy, m.yz, m.zx, m.zy, m.zz };
		Assertions.assertArrayEquals(zyz, got, 1e-12);
		// The body z axis points at polar angle e2 and azimuth e3.
		VecXYZ z = m.createMXV(VecXYZ.UZ);
		Assertions.assertArrayEquals(new double[] { s2 * c3, s2 * s3, c2 }, new double[] { z.x, z.y, z.z }, 1e-12);
	}
}
