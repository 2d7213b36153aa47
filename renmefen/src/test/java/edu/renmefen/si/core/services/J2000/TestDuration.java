/*
 * Tests Duration formatting as a day count then HH:MM:SS.mmm while seconds accumulate. It also
 * tests parsing of relative offsets with an optional day field and a leading minus sign.
 */
package edu.renmefen.si.core.services.J2000;

import edu.renmefen.si.core.definition.BuildException;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestDuration {
	@Test
	public void testSet() {
		double dt = 0;
		Assertions.assertEquals(new Duration(dt).toString(), "0 00:00:00.000");
		dt += 59.1;
		Assertions.assertEquals(new Duration(dt).toString(), "0 00:00:59.100");
		dt += 60;
		Assertions.assertEquals(new Duration(dt).toString(), "0 00:01:59.100");
		// 82800 s is 23 hours, so 119.1 s becomes 0 23:01:59.100.
		dt += 82800;
		Assertions.assertEquals(new Duration(dt).toString(), "0 23:01:59.100");
		dt += 86400;
		Assertions.assertEquals(new Duration(dt).toString(), "1 23:01:59.100");
	}

	@Test
	public void testRelative() {

		try {
			// A leading minus negates the whole offset, even with a zero day field.
			Assertions.assertEquals(-5.0, Duration.getRelativeSeconds("-0 0:0:5"));
			Assertions.assertEquals(5.0, Duration.getRelativeSeconds("0 0:0:5"));
			Assertions.assertEquals(-5.0, Duration.getRelativeSeconds("-0:0:5"));
			Assertions.assertEquals(5.0, Duration.getRelativeSeconds("0:0:5"));
			// Each field is scaled separately: minutes by 60, hours by 3600, days by 86400.
			Assertions.assertEquals(60.0, Duration.getRelativeSeconds("0:1:0"));
			Assertions.assertEquals(3600.0, Duration.getRelativeSeconds("1:0:0"));
			Assertions.assertEquals(86400.0, Duration.getRelativeSeconds("1 0:0:0"));
		} catch (BuildException e) {
			Assertions.fail("Error in parsing string " + e.getMessage());
		}

	}
}
