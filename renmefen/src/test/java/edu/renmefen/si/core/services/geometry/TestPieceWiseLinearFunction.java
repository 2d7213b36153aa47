package edu.renmefen.si.core.services.geometry;

import edu.renmefen.si.core.definition.Math2;
import edu.renmefen.si.core.services.function.implementer.PieceWiseLinearFunction;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestPieceWiseLinearFunction {
	
	@Test
	public void testGetValue() {
		PieceWiseLinearFunction func = new PieceWiseLinearFunction();
		// one degree in radians
		double dx = Math.PI / 180;
	
		for (int i = 0 ; i < 360 ; i++) {
			// x is the angle in degrees (0 to 359); y is the sine of the same angle taken in
			// radians.
			func.add(i, Math.sin(i*dx));
		}
			
		// the values at the data points should match
		for (int i = 0 ; i < 360 ; i++) {
			System.out.println( i + " "  + func.getValue(i ));
			
			Assertions.assertEquals(Math.sin(i*dx), func.getValue(i), 1e-10);
		}
		
		// test at the mid points between data points
		for (int i = 0 ; i < 359 ; i++) {
			double x = i+0.5;
			// Between samples the expected value is the straight line through the neighbours, not
			// sin itself. At x = 0.5 it is the mean of sin(0) and sin(1 degree). The loop stops at
			// 358 so that i+1 stays on the last sample, 359.
			double y = Math2.interpolate(Math.sin(i*dx), Math.sin((i+1)*dx), i, i+1, x );
			Assertions.assertEquals(y, func.getValue(x), 1e-10);
		}
	
	}
}
