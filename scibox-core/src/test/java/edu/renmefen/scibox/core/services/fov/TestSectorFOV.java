/*
 * Tests SectorFOV.contains on WedgeFOV instances by probing single directions. The cases cover a
 * full circle, sectors that wrap past 2π (one with a negative start), a plain sector and a width
 * of several turns.
 */
package edu.renmefen.scibox.core.services.fov;

import edu.renmefen.si.core.services.geometry.VecUTP;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestSectorFOV
{
	@Test
	public void testContainsFullCircle()
	{
		SectorFOV fov = new WedgeFOV(0, Math.toRadians(360), 0, Math.toRadians(90));
		
		Assertions.assertTrue(fov.contains(new VecUTP(Math.toRadians(0), Math.toRadians(0))));
		Assertions.assertTrue(fov.contains(new VecUTP(Math.toRadians(90), Math.toRadians(0))));
		Assertions.assertTrue(fov.contains(new VecUTP(Math.toRadians(180), Math.toRadians(0))));
		Assertions.assertTrue(fov.contains(new VecUTP(Math.toRadians(270), Math.toRadians(0))));
		// contains reduces 360° modulo 2π before comparing, so it is checked like 0°.
		Assertions.assertTrue(fov.contains(new VecUTP(Math.toRadians(360), Math.toRadians(0))));
	}
	
	@Test
	public void testContainsIntervalCrossing2Pi()
	{
		SectorFOV fov = new WedgeFOV(Math.toRadians(350), Math.toRadians(20), 0, Math.toRadians(90));
		
		// 355° and 5° are expected inside and 345° and 15° outside, so the accepted set wraps
		// through 0°. contains handles this by reducing the stop past 2π back into range and
		// accepting p >= start or p <= stop.
		Assertions.assertTrue(fov.contains(new VecUTP(Math.toRadians(355), Math.toRadians(0))));
		Assertions.assertFalse(fov.contains(new VecUTP(Math.toRadians(345), Math.toRadians(0))));
		Assertions.assertTrue(fov.contains(new VecUTP(Math.toRadians(5), Math.toRadians(0))));
		Assertions.assertFalse(fov.contains(new VecUTP(Math.toRadians(15), Math.toRadians(0))));
	}
	
	@Test
	public void testContainsAnotherIntervalCrossing2Pi()
	{
		SectorFOV fov = new WedgeFOV(Math.toRadians(-234.767), Math.toRadians(330), 0, Math.toRadians(90));

		// Taken as a start, -234.767° reduces in contains to 125.233°. With a 330° width the stop
		// of 455.233° wraps to 95.233°, which leaves 79° and 127° inside and 102° in the gap.
		Assertions.assertTrue(fov.contains(new VecUTP(Math.toRadians(79), Math.toRadians(0))));
		Assertions.assertFalse(fov.contains(new VecUTP(Math.toRadians(102), Math.toRadians(0))));
		Assertions.assertTrue(fov.contains(new VecUTP(Math.toRadians(127), Math.toRadians(0))));
	}
	
	@Test
	public void testContainsIntervalNotCrossing2Pi()
	{
		SectorFOV fov = new WedgeFOV(Math.toRadians(30), Math.toRadians(60), 0, Math.toRadians(90));

		Assertions.assertTrue(fov.contains(new VecUTP(Math.toRadians(35), Math.toRadians(0))));
		// 60° is inside, and the stop of 30° + 60° stays below 2π, so contains compares directly
		// without wrapping.
		Assertions.assertTrue(fov.contains(new VecUTP(Math.toRadians(60), Math.toRadians(0))));

		Assertions.assertFalse(fov.contains(new VecUTP(Math.toRadians(25), Math.toRadians(0))));
		Assertions.assertFalse(fov.contains(new VecUTP(Math.toRadians(95), Math.toRadians(0))));
	}
	
	@Test
	public void testContainsWidthGreaterThan2Pi()
	{
		SectorFOV fov = new WedgeFOV(Math.toRadians(0), Math.toRadians(1440), 0, Math.toRadians(90));
		
		// A width of four full turns takes the early return in contains for widths of at least 2π,
		// so every probe passes.
		Assertions.assertTrue(fov.contains(new VecUTP(Math.toRadians(0), Math.toRadians(0))));
		Assertions.assertTrue(fov.contains(new VecUTP(Math.toRadians(90), Math.toRadians(0))));
		Assertions.assertTrue(fov.contains(new VecUTP(Math.toRadians(180), Math.toRadians(0))));
		Assertions.assertTrue(fov.contains(new VecUTP(Math.toRadians(270), Math.toRadians(0))));
		Assertions.assertTrue(fov.contains(new VecUTP(Math.toRadians(360), Math.toRadians(0))));
	}
}
