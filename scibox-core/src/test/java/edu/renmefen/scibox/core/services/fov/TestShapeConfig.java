/*
 * Tests setAzimuth with Range2D bounds, including a low above the high, then checks contains
 * through a helper that takes degrees.
 */
package edu.renmefen.scibox.core.services.fov;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.geometry.VecUTP;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

//---TODO: test unlimited cones
public class TestShapeConfig
{
	@Test
	public void testSectorShape()
	{
		WedgeFOV shape = new WedgeFOV();
		shape.setAzimuth(new Range2D(-Math.PI, Math.PI));
		eq(shape, true, 30);
		eq(shape, true, 30);
		eq(shape, true, 181);
		eq(shape, true, 0);
		eq(shape, true, 30);
		
		shape.setAzimuth(new Range2D(-Math.PI / 4, Math.PI / 4));
		eq(shape, false, 46);
		eq(shape, false, -46);
		
		// Here setAzimuth gets a width of -300°, adds 2π to make 60°, and covers 150° to 210°, the
		// same sector as the next case.
		shape.setAzimuth(new Range2D(Math.toRadians(150), -Math.toRadians(150)));
		eq(shape, true, 191);
		eq(shape, false, 0);
		
		shape.setAzimuth(new Range2D(Math.toRadians(150), Math.toRadians(210)));
		eq(shape, true, 191);
		eq(shape, false, 0);
	}

	/**
	 * Folds the probe angle into [-180, 180] degrees before building the direction.
	 */
	private void eq(SectorFOV shape, boolean expected, double az0)
	{
		if(az0 < -180)
		{
			az0 += 360;
		}
		else if(az0 > 180)
		{
			az0 -= 360;
		}
		Assertions.assertEquals(expected, shape.contains(new VecUTP(Math.toRadians(az0), 0)));
	}
}
