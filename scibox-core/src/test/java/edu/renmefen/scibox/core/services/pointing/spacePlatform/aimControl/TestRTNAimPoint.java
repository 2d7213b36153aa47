package edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.frames.EME2000;
import edu.renmefen.scibox.core.services.bodyState.SpacecraftIDBase;
import edu.renmefen.scibox.core.services.bodyState.ids.SunID;
import edu.renmefen.scibox.core.services.bodyState.orbiting.ConicOrbit;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.geometry.VecXYZ;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestRTNAimPoint
{
	private static final double EPS = 1e-9;

	@Test
	public void testRadialAndNormalAimOnCircularOrbit()
	{
		// Circular equatorial orbit of radius 7000 km (gm of the Earth), at +X at t = 0.
		double gm = 398600.4418;
		double a = 7000.0;
		BodyState epoch = new BodyState(new VecXYZ(a, 0, 0), new VecXYZ(0, Math.sqrt(gm / a), 0));
		ConicOrbit orbit = ConicOrbit.create(SunID.Sun, new SpacecraftIDBase("SC"), EME2000.ID, "test",
				new TWindow(-1e6, 1e6), 0.0, epoch, gm);
		double period = orbit.getMeanOrbitalPeriod();

		RTNAimPoint radial = new RTNAimPoint(orbit, new VecXYZ(1, 0, 0));
		RTNAimPoint normal = new RTNAimPoint(orbit, new VecXYZ(0, 0, 1));
		Assertions.assertEquals("RTNFrame", radial.name());

		// The frame's X axis is -(centre to body): a quarter orbit on, the body is at +Y, so the
		// aim is -Y.
		VecXYZ u = radial.getXYZ(period / 4);
		Assertions.assertEquals(0.0, u.x, EPS);
		Assertions.assertEquals(-1.0, u.y, EPS);
		Assertions.assertEquals(0.0, u.z, EPS);

		for (double t : new double[] { 0.0, 1000.0, period / 3, 0.9 * period })
		{
			BodyState s = orbit.getBodyState(t);
			VecXYZ r = VecXYZ.create(s.position).norm();
			VecXYZ h = VecXYZ.createCross(s.position, s.velocity).norm();

			// +R: unit vector from the body toward the centre at t
			u = radial.getXYZ(t, new VecXYZ());
			Assertions.assertEquals(1.0, u.R(), EPS);
			Assertions.assertEquals(-r.x, u.x, EPS);
			Assertions.assertEquals(-r.y, u.y, EPS);
			Assertions.assertEquals(-r.z, u.z, EPS);

			// +N: the orbit's angular momentum direction, perpendicular to +R
			VecXYZ n = normal.getXYZ(t);
			Assertions.assertEquals(1.0, n.R(), EPS);
			Assertions.assertEquals(0.0, n.dot(u), EPS);
			Assertions.assertEquals(h.x, n.x, EPS);
			Assertions.assertEquals(h.y, n.y, EPS);
			Assertions.assertEquals(h.z, n.z, EPS);
		}
	}
}
