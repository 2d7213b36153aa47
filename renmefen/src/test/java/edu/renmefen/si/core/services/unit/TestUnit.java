package edu.renmefen.si.core.services.unit;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestUnit {
	@Test
	public void testConversions() {
		// 1 mile = 1.609344 km, 1 ft = 0.3048 m, 1 nmi = 1.852 km, 1 AU = 149597870.7 km (IAU 2012;
		// the scale holds the 149597870.691 km of DE405, 9 m less).
		Assertions.assertEquals(1.0, LengthUnit.mile.toExternal(1.609344), 1e-6);
		Assertions.assertEquals(1000.0, LengthUnit.ft.toExternal(0.3048), 1e-6);
		Assertions.assertEquals(1.852, LengthUnit.nmi.toInternal(1.0), 1e-9);
		Assertions.assertEquals(149597870.7, LengthUnit.AU.toInternal(1.0), 0.01);
		// 1 knot = 1.852 km/h; 7.5 km/s = 7500 m/s.
		Assertions.assertEquals(1.852 / 3600, SpeedUnit.knot.toInternal(1.0), 1e-12);
		Assertions.assertEquals(7500.0, SpeedUnit.m.toExternal(7.5), 1e-9);
		Assertions.assertEquals(7.5, SpeedUnit.m.toInternal(SpeedUnit.m.toExternal(7.5)), 1e-12);
		Assertions.assertEquals("km/s", SpeedUnit.km.label());
		// 1 J = 1e7 erg.
		Assertions.assertEquals(1.0e7, EnergyUnit.erg.toExternal(1.0), 1e-3);
	}
}
