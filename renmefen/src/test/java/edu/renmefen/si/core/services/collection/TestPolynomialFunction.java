/*
 * Checks that PolynomialFunction.createIntegral can be applied repeatedly, starting from the
 * constant 1, with each integral keeping the value 1 at zero.
 */
package edu.renmefen.si.core.services.collection;

import edu.renmefen.si.core.services.function.implementer.PolynomialFunction;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestPolynomialFunction {
	
	
	@Test
	public void testIntegral()
	{
		PolynomialFunction poly = new PolynomialFunction(new double[] {1});
		Assertions.assertEquals( poly.getValue( 0 ), 1. );
		Assertions.assertEquals( poly.getValue( 1 ), 1. );
		Assertions.assertEquals( poly.getValue( 2 ), 1. );
		
		// 1 becomes 1 + x, giving 2 at x=1 and 3 at x=2.
		poly = poly.createIntegral(1);
		Assertions.assertEquals( poly.getValue( 0 ), 1. );
		Assertions.assertEquals( poly.getValue( 1 ), 2. );
		Assertions.assertEquals( poly.getValue( 2 ), 3. );
		
		// 1 + x + x²/2 gives 2.5 at 1 and 5 at 2.
		poly = poly.createIntegral(1);
		Assertions.assertEquals( poly.getValue( 0 ), 1. );
		Assertions.assertEquals( poly.getValue( 1 ), 2.5 );
		Assertions.assertEquals( poly.getValue( 2 ), 5.0 );
		
		poly = poly.createIntegral(1);
		Assertions.assertEquals( poly.getValue( 0 ), 1. );
		// Adding x³/6 produces thirds that a double cannot hold exactly, hence the tolerance.
		Assertions.assertEquals( poly.getValue( 1 ), 2.666666666666666666666666666666666666666, 1.0e-10);
		Assertions.assertEquals( poly.getValue( 2 ), 6.333333333333333333333333333333333333333, 1.0e-10);
	}
	
}
