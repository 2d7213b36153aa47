package edu.renmefen.si.core.services.geometry;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

/**
 * @see VecXYZ
 */
public class TestVecXYZ {

	// create a vector with all components equal to one, to be used throughout
	// this test for repeated linear operations
	public static VecXYZ uxyz = VecXYZ.createXYZ(1, 1, 1);	
	
	VecXYZ a;
	/**
	 * Angle tolerance in radians, used by isClose. It is public because TestMatrixXYZ compares
	 * matrix columns through isClose.
	 */
	public static double EPSILON = 1e-15;

	//----------------------------------------------------------------------
	// equality and closeness checks
	
	public static final boolean equals(VecXYZ v1, VecXYZ v2) {
		// Exact component match through VecXYZ.equals, with no tolerance.
		return v1.equals(v2);
	}
	
	//compare closeness - true if within tolerance, false outside
	public static boolean isClose(VecXYZ v1, VecXYZ v2) {
		// allow an angle between the two vectors of up to EPSILON
		return v1.pitch(v2) < EPSILON; 
	}
	
	//------------------------------------------------------------------------
	// helper methods for type comparisons and type checks
	private void assertCloseEnough(VecXYZ v1, VecXYZ v2) {
		Assertions.assertTrue( isClose(v1,  v2) );
	}
	private void assertEquals(VecXYZ v1, VecXYZ v2) {
		// uses VecXYZ.equals(Object)
		Assertions.assertTrue( v1.equals(v2) );
	}
	
	
	//----------------------------------------------------------------
	// basic operators {+,*,-}
	@Test
	public void testAdd() {
		VecXYZ a = VecXYZ.createXYZ(1, 2, 3);
		Assertions.assertTrue(VecXYZ.createXYZ(2, 3, 4).equals(a.add(uxyz)));
		Assertions.assertFalse(VecXYZ.createXYZ(1, 3, 4).equals(a.add(uxyz)));
	}

	@Test
	public void testSubtract() {
		VecXYZ a = VecXYZ.createXYZ(1, 2, 3);
		Assertions.assertTrue(VecXYZ.createXYZ(0, 1, 2).equals(a.subtract(uxyz)));
		Assertions.assertFalse(VecXYZ.createXYZ(1, 1, 2).equals(a.subtract(uxyz)));
	}

	@Test
	public void testScale() {
		VecXYZ a = VecXYZ.createXYZ(1, 2, 3);
		Assertions.assertTrue( VecXYZ.createXYZ(2, 4, 6).equals( a.scale(2)));
		Assertions.assertFalse( VecXYZ.createXYZ(1, 4, 6).equals( a.scale(2)));
	}

	//--------------------------------------------------
	// rotations 
	
	@Test
	public void testRotation() {
		//--------------------------------------------------
		// rotations (or more precisely coordinate transformations)
		
		// rotate the unit vectors by 90 degrees and check the sign and
		// direction of the result
		
		Assertions.assertTrue( isClose(
				VecXYZ.create( VecXYZ.UY).xrot(Math.PI / 2),	
				VecXYZ.UZ));
		// Positive angles rotate cyclically, X to Y to Z to X. Each case turns one axis 90 degrees
		// onto the next.
		Assertions.assertTrue( isClose(
				VecXYZ.create( VecXYZ.UZ).yrot(Math.PI / 2),	
				VecXYZ.UX));
		Assertions.assertTrue( isClose(
				VecXYZ.create( VecXYZ.UX).zrot(Math.PI / 2),
				VecXYZ.UY));
		
		// arbitraryRot about a coordinate axis must reproduce the matching axis rotation above,
		// with the same sign convention.
		Assertions.assertTrue( isClose(
				VecXYZ.create( VecXYZ.UY).arbitraryRot(Math.PI / 2, VecXYZ.UX),	
				VecXYZ.UZ));
		
		Assertions.assertTrue( isClose(
				VecXYZ.create( VecXYZ.UZ).arbitraryRot(Math.PI / 2, VecXYZ.UY),	
				VecXYZ.UX));
		
		Assertions.assertTrue( isClose(
				VecXYZ.create( VecXYZ.UX).arbitraryRot(Math.PI / 2, VecXYZ.UZ),	
				VecXYZ.UY));
		
	}	

	//----------------------------------------------------------------
	// linear operations {norm,cross,negate}
	
	@Test
	public void testNorm() {

		// compare the normalized form of [1, 2, 3] to the vector
		// scaled by the inverse of its length
		double scale = 1/Math.sqrt(14);
		
		// The length of (1,2,3) is sqrt(1 + 4 + 9) = sqrt(14). Because isClose compares direction
		// only, this assertion constrains the direction of norm(), not its length.
		assertCloseEnough(
				VecXYZ.createXYZ(1, 2, 3).norm(), 
				VecXYZ.createScale(scale, VecXYZ.createXYZ(1, 2, 3)));   
	}

	@Test
	public void testNegate() {
		assertEquals(
				VecXYZ.createXYZ(1.0, 2.0, 3.0).negate(), 
				VecXYZ.createXYZ(-1.0, -2.0, -3.0));   
	}

	@Test
	public void testCross() {
		// The argument order sets the sign: UX x UY is UZ, while UY x UX would be -UZ.
		assertEquals(
				VecXYZ.createCross(VecXYZ.UX, VecXYZ.UY),
				VecXYZ.UZ);
		assertEquals(
				VecXYZ.createCross(VecXYZ.UY, VecXYZ.UZ),
				VecXYZ.UX);
		assertEquals(
				VecXYZ.createCross(VecXYZ.UZ, VecXYZ.UX),
				VecXYZ.UY);
	}	
	
	//----------------------------------------------------------------
	// useful operations {angle sep, distance between two points}
	
	@Test
	public void testOperation() {
		// check the distance between two unit vectors creates a known value
		Assertions.assertEquals(VecXYZ.create(VecXYZ.UX).distance(VecXYZ.UY),  Math.sqrt(2));
		// UX and UY are perpendicular, so their angle is pi/2. Their distance is sqrt(1 + 1) =
		// sqrt(2).
		Assertions.assertTrue(Math.abs(VecXYZ.create(VecXYZ.UX).pitch(VecXYZ.UY) - Math.PI / 2) < EPSILON);
	}
		
	//------------------------------------------------------------------------
	// verify hashCode and equals properties 
	
	@Test
	public void testEquals() {
		// construct the same vector twice
		assertEquals( VecXYZ.createXYZ(1, 2, 3), 
						VecXYZ.createXYZ(1, 2, 3 ));
		
		// construct pointer equivalence
		VecXYZ a = VecXYZ.createXYZ(1, 2, 3.3);
		// b is the same reference as a, so equals must return true for an object compared with
		// itself.
		VecXYZ b = a;

		assertEquals(a, b);
		
		// mis-match 
		VecXYZ c = VecXYZ.createXYZ(6, 7, 8);
		Assertions.assertFalse( a.equals(c) );
	}		

	@Test
	public void testHashCode() {
		// identical 
		Assertions.assertEquals( VecXYZ.createXYZ(1, 2, 3).hashCode(),  
				VecXYZ.createXYZ(1, 2, 3).hashCode());
		
		// pointer  
		Assertions.assertNotSame( VecXYZ.createXYZ(1, 2, 3),   
				VecXYZ.createXYZ(1, 2, 3));
		
		// mis-matched 
		Assertions.assertFalse( VecXYZ.createXYZ(6, 7, 8).hashCode() ==  
				VecXYZ.createXYZ(1, 2, 3).hashCode());
	}			
}
