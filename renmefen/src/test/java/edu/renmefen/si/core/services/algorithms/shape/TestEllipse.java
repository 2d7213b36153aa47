/*
 * Checks Ellipse latitude conversions by round trips: centric to dectic latitude and back, and a
 * height with a dectic latitude turned into a position and back through findHeightTheta. A 4:3
 * ellipse is tried at heights 1 and 10, and a 4:2 ellipse at 1, 10, 0 and -0.1, over each whole
 * degree from -90 to 89, all to 1e-5.
 */
package edu.renmefen.si.core.services.algorithms.shape;

import edu.renmefen.si.core.services.geometry.XY;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestEllipse
{
	@Test
	public void testDecticConversion()
	{
		Ellipse ep = new Ellipse(4,3);
		
		// Starts at 1 and stops before 90 because at 0 both latitudes are equal, so the strict
		// comparison below would fail.
		for (int i=1; i<90; i++)
		{
			double centric = Math.toRadians(i);
			double dectic = ep.getSurfaceNormalAngle(centric);
			
			// The dectic latitude must exceed the centric one; with a=4, b=3, ab2 is 0.5625 and
			// tan(dectic) = tan(centric)/0.5625.
			Assertions.assertTrue(dectic>centric);
			double recovered = ep.getOriginAngle(dectic);
			Assertions.assertEquals(centric, recovered, 1e-6);
		}
	}
	
	@Test
	public void testFindDecticLatitude()
	{
		Ellipse ep = new Ellipse(4,3);
		for (int i=-90; i<90; i++)
		{
			HeightTheta ht = new HeightTheta(1, Math.toRadians(i));
			
			// The position lies h along the normal from the surface point, so findHeightTheta
			// should recover the same h and theta.
			XY pos = ep.getCentricPosition(ht);

			
			HeightTheta ht2 = ep.findHeightTheta(pos, 1e-8);
			
			System.out.println(i+" "+Math.toDegrees(ht.theta) + " "+Math.toDegrees(ht2.theta));

			Assertions.assertEquals(ht.theta, ht2.theta, 1e-5);
			Assertions.assertEquals(ht.h, ht2.h, 1e-5);
		}
		
		for (int i=-90; i<90; i++)
		{
			HeightTheta ht = new HeightTheta(10, Math.toRadians(i));
			
			XY pos = ep.getCentricPosition(ht);

			HeightTheta ht2 = ep.findHeightTheta(pos, 1e-6);
			
			Assertions.assertEquals(ht.theta, ht2.theta, 1e-5);
			Assertions.assertEquals(ht.h, ht2.h, 1e-5);
		}

		ep = new Ellipse(4,2);
		for (int i=-90; i<90; i++)
		{
			HeightTheta ht = new HeightTheta(1, Math.toRadians(i));
			
			XY pos = ep.getCentricPosition(ht);

			HeightTheta ht2 = ep.findHeightTheta(pos, 1e-6);
			
			Assertions.assertEquals(ht.theta, ht2.theta, 1e-5);
			Assertions.assertEquals(ht.h, ht2.h, 1e-5);
		}

		for (int i=-90; i<90; i++)
		{
			HeightTheta ht = new HeightTheta(10, Math.toRadians(i));
			
			XY pos = ep.getCentricPosition(ht);

			HeightTheta ht2 = ep.findHeightTheta(pos, 1e-6);
			
			Assertions.assertEquals(ht.theta, ht2.theta, 1e-5);
			Assertions.assertEquals(ht.h, ht2.h, 1e-5);
		}

		// Height 0 lands on the curve, so findHeightTheta takes its shortcut for |rs| below 1e-3.
		for (int i=-90; i<90; i++)
		{
			HeightTheta ht = new HeightTheta(0, Math.toRadians(i));
			
			XY pos = ep.getCentricPosition(ht);

			HeightTheta ht2 = ep.findHeightTheta(pos, 1e-8);
			System.out.println(i+" "+Math.toDegrees(ht.theta) + " "+Math.toDegrees(ht2.theta));

			Assertions.assertEquals(ht.theta, ht2.theta, 1e-5);
			Assertions.assertEquals(ht.h, ht2.h, 1e-5);
		}
		
		// Height -0.1 places the point inside the curve, so rs is negative and the search runs
		// toward the pole, with h returned negated.
		for (int i=-90; i<90; i++)
		{
			HeightTheta ht = new HeightTheta(-0.1, Math.toRadians(i));
			
			XY pos = ep.getCentricPosition(ht);

			HeightTheta ht2 = ep.findHeightTheta(pos, 1e-8);
			System.out.println(i+" "+ht+" "+ht2 );

			Assertions.assertEquals(ht.theta, ht2.theta, 1e-5);
			Assertions.assertEquals(ht.h, ht2.h, 1e-5);
		}
	}

}
