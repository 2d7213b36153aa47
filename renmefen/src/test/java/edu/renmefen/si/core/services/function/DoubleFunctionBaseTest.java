package edu.renmefen.si.core.services.function;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DoubleFunctionBaseTest {
	
	static DoubleFunctionBase sinFunc;
	/**
	 * Passed to the searches; the assertions use the looser 1e-6.
	 */
	static final double TOLERANCE = 1.0e-10;
	
	@BeforeAll
	public static void initTests() {

		//Create an anonymous class that overrides a DoubleFunctionBase with a simple sine function.
		sinFunc = new DoubleFunctionBase(){
			@Override
			public double getValue(double t) { return Math.sin(t); }			
		};
	}
	
	@Test
	public void testGetDerivative() {
		double dt = 1.0e-6;
		
		//Compare at [0, PI/4, PI/2]
		double t1 = 0.0;			//cos(0)
		double t2 = Math.PI/4;		//cos(PI/4)
		double t3 = Math.PI/2;		//cos(PI/2)
		
		double actualDerivative1 = Math.cos(t1);
		// The analytic cos is named actual and the numeric estimate expected; assertEquals
		// compares them symmetrically. The forward-difference error is about dx·|sin t|/2, at most
		// 5e-7 at π/2, inside 1e-6.
		double expectedDerivative1 = sinFunc.getDeriative(t1, dt);
		
		double actualDerivative2 = Math.cos(t2);
		double expectedDerivative2 = sinFunc.getDeriative(t2, dt);
		
		double actualDerivative3 = Math.cos(t3);
		double expectedDerivative3 = sinFunc.getDeriative(t3, dt);
		
		Assertions.assertEquals(expectedDerivative1, actualDerivative1, 1e-6);
		Assertions.assertEquals(expectedDerivative2, actualDerivative2, 1e-6);
		Assertions.assertEquals(expectedDerivative3, actualDerivative3, 1e-6);
	}
	
	@Test
	public void testSearchMaximum() {
		
		//Compare at [0, PI/4, PI/2, (PI, 3PI/2)]
		double t1 = 0.0;			//local max at PI/2
		double t2 = Math.PI/4;		//local max at PI/2
		double t3 = Math.PI/2;		//local max at PI/2
		double t4 = Math.PI;		//local max at (5PI)/2
		double t5 = 3*Math.PI/2;	//local max at (5PI)/2
		double period = 2*Math.PI;
		
		double actualMax1 = sinFunc.searchMaximum(t1, period, TOLERANCE);
		double expectedMax1 = 1.5707963267948966192313216916398;
		
		double actualMax2 = sinFunc.searchMaximum(t2, period, TOLERANCE);
		double expectedMax2 = 1.5707963267948966192313216916398;
		
		double actualMax3 = sinFunc.searchMaximum(t3, period, TOLERANCE);
		double expectedMax3 = 1.5707963267948966192313216916398;
		
		// The search only looks in [x0, x0 + period], so from π it covers [π, 3π] and finds 5π/2 ≈
		// 7.854, not π/2.
		double actualMax4 = sinFunc.searchMaximum(t4, period, TOLERANCE);
		double expectedMax4 = 7.853981633974483096156608458199;
		
		double actualMax5 = sinFunc.searchMaximum(t5, period, TOLERANCE);
		double expectedMax5 = 7.853981633974483096156608458199;
		
		Assertions.assertEquals(expectedMax1, actualMax1, 1e-6);
		Assertions.assertEquals(expectedMax2, actualMax2, 1e-6);
		Assertions.assertEquals(expectedMax3, actualMax3, 1e-6);
		Assertions.assertEquals(expectedMax4, actualMax4, 1e-6);
		Assertions.assertEquals(expectedMax5, actualMax5, 1e-6);
	}
	
	@Test
	public void testSearchMinimum() {
		
		//Compare at [0, PI/4, PI/2, (3PI)/2, 2PI]
		double t1 = 0.0;			//local min at (3PI)/2
		double t2 = Math.PI/4;		//local min at (3PI)/2
		double t3 = Math.PI/2;		//local min at (3PI)/2
		double t4 = 3*Math.PI/2;	//local min at (3PI)/2
		double t5 = 2*Math.PI;		//local min at (7PI)/2
		double period = 2*Math.PI;
		
		double actualMin1 = sinFunc.searchMinimum(t1, period, TOLERANCE);
		double expectedMin1 = 4.712388980384689857693965074920;
		
		double actualMin2 = sinFunc.searchMinimum(t2, period, TOLERANCE);
		double expectedMin2 = 4.712388980384689857693965074920;
		
		double actualMin3 = sinFunc.searchMinimum(t3, period, TOLERANCE);
		double expectedMin3 = 4.712388980384689857693965074920;
		
		double actualMin4 = sinFunc.searchMinimum(t4, period, TOLERANCE);
		double expectedMin4 = 4.712388980384689857693965074920;
		
		// From 2π the window is [2π, 4π], so the minimum is 7π/2 ≈ 10.996.
		double actualMin5 = sinFunc.searchMinimum(t5, period, TOLERANCE);
		double expectedMin5 = 10.995574287564276334619251841478;
		
		Assertions.assertEquals(expectedMin1, actualMin1, 1e-6);
		Assertions.assertEquals(expectedMin2, actualMin2, 1e-6);
		Assertions.assertEquals(expectedMin3, actualMin3, 1e-6);
		Assertions.assertEquals(expectedMin4, actualMin4, 1e-6);
		Assertions.assertEquals(expectedMin5, actualMin5, 1e-6);
	}
}
