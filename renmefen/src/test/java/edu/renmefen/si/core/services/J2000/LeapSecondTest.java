/*
 * Checks that the seconds between J2000.getTAI and J2000.getUT2000 for the same instant step by
 * one across leap-second boundaries. It samples one second before and right at a boundary, and
 * takes the day of year from UTCCal.getDOY where needed.
 */
package edu.renmefen.si.core.services.J2000;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class LeapSecondTest 
{
	@Test
	public void testLeapSecond()
	{
		double et = J2000.getTAI(2017, 1, 0, 0, 0);
		Assertions.assertEquals(et-J2000.getUT2000(et), 37.0);
		
		et = J2000.getTAI(2016, 366, 23, 59, 59);
		Assertions.assertEquals(et-J2000.getUT2000(et), 36.0);		
		
		et = J2000.getTAI(2016, 1, 1, 0, 0);
		Assertions.assertEquals(et-J2000.getUT2000(et), 36.0);	
		
		et = J2000.getTAI(2015, UTCCal.getDOY(2015, 7, 1), 0, 0, 0);
		Assertions.assertEquals(et-J2000.getUT2000(et), 36.0);	
		
		et = J2000.getTAI(2015, UTCCal.getDOY(2015, 7, 1)-1, 23, 59, 59);
		Assertions.assertEquals(et-J2000.getUT2000(et), 35.0);	
	}
}
