/*
 * Tests MatrixXYZ construction, transposition, axis rotations, in-place products and matrix-vector
 * products against equivalent factory methods, plus equals and hashCode. Exact checks use equals
 * on the matrix or on its three vectors from getX, getY and getZ. Results that pass through
 * trigonometry use closeness instead: each pair of vectors must differ by an angle, measured by
 * pitch, below TestVecXYZ.EPSILON. Many tests reuse one mutable matrix, so each chain resets it
 * with setToIdentity or setTo first.
 */
package edu.renmefen.si.core.services.geometry;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

/**
 * @see MatrixXYZ
 */
public class TestMatrixXYZ {

	// create an instance of a vector with all components equal to one
	public static VecXYZ uxyz = VecXYZ.createXYZ(1, 1, 1);	
	
	VecXYZ a;
	double EPSILON = 1e-15;

	//----------------------------------------------------------------------
	// helper methods
	private boolean isClose(MatrixXYZ m1, MatrixXYZ m2) {
		// chose two 'local' variables as receivers, it's okay,
		// we just want a boolean result
		return TestVecXYZ.isClose(m1.getX(new VecXYZ()),  m2.getX(new VecXYZ())) &&
			   TestVecXYZ.isClose(m1.getY(new VecXYZ()),  m2.getY(new VecXYZ())) &&
			   TestVecXYZ.isClose(m1.getZ(new VecXYZ()),  m2.getZ(new VecXYZ()));
	}
	private void assertCloseEnough(VecXYZ v1, VecXYZ v2) {
		Assertions.assertTrue( TestVecXYZ.isClose(v1,  v2) );
	}
	/**
	 * Direction-only check: TestVecXYZ.isClose ignores vector length, so two matrices whose
	 * vectors differ only in length still pass.
	 */
	private void assertCloseEnough(MatrixXYZ m1, MatrixXYZ m2) {
		Assertions.assertTrue( isClose(m1, m2) );
	}

	private void assertEquals(MatrixXYZ m1, MatrixXYZ m2) {
		// uses MatrixXYZ.equals(Object)
		Assertions.assertTrue(m1.equals(m2));
	}
	private void assertEquals(VecXYZ v1, VecXYZ v2) {
		// uses VecXYZ.equals(Object) through TestVecXYZ
		Assertions.assertTrue(TestVecXYZ.equals(v1,  v2));
	}
	private MatrixXYZ create0_9() {
		MatrixXYZ m1 = new MatrixXYZ();
		m1.xx = 0;	m1.yx = 1;	m1.zx = 2;	
		m1.xy = 3;	m1.yy = 4;	m1.zy = 5;	
		m1.xz = 6;	m1.yz = 7;	m1.zz = 8;	
		return m1;
	}
	/**
	 * Holds the create0_9 entries with the two index letters swapped, so it is the transpose of
	 * create0_9; testTranspose asserts this.
	 */
	private MatrixXYZ createInv0_9() {
		MatrixXYZ m2 = new MatrixXYZ();
		m2.xx = 0;	m2.xy = 1;	m2.xz = 2;	
		m2.yx = 3;	m2.yy = 4;	m2.yz = 5;	
		m2.zx = 6;	m2.zy = 7;	m2.zz = 8;	
		return m2;
	}

	//--------------------------------------------------
	// creation methods
	@Test
	public void testSet() {
		MatrixXYZ rot = MatrixXYZ.create(VecXYZ.UX, VecXYZ.UY, VecXYZ.UZ);
		
		assertEquals( rot.getX(new VecXYZ()),  VecXYZ.UX);
		assertEquals( rot.getY(new VecXYZ()),  VecXYZ.UY);
		assertEquals( rot.getZ(new VecXYZ()),  VecXYZ.UZ);
		
		// Copying a matrix through create must reproduce every entry exactly.
		assertEquals(  MatrixXYZ.create(createInv0_9()),  createInv0_9());
	}
	
	@Test
	public void testTranspose() {
		MatrixXYZ x = create0_9();
		MatrixXYZ inv = createInv0_9();
		
		assertEquals( x.transpose(),  inv);
		assertEquals(MatrixXYZ.createTranspose(create0_9()),  inv);	
	}	
	
	//--------------------------------------------------
	// rotations
	@Test
	public void testRotation() {
		//--------------------------------------------------
		// rotations (or more precisely coordinate transformations)
		
		// create instance Mz that rotates by 90 degrees about Z
		MatrixXYZ m1 = MatrixXYZ.create();
		m1.zrot( Math.PI / 2 );
		
		MatrixXYZ m2;
		m2 = MatrixXYZ.createZRotate( Math.PI / 2 );
		Assertions.assertTrue( m2.equals( m1));
		
		m1.setToXRotate( Math.PI / 2 );
		// A 90 degree turn about X sends UY to UZ and UZ to -UY. Closeness is used because
		// trigonometric entries at π/2 need not be exact zeros.
		assertCloseEnough( m1.createMXV(VecXYZ.UX), VecXYZ.UX);
		assertCloseEnough( m1.createMXV(VecXYZ.UY), VecXYZ.UZ);
		assertCloseEnough( m1.createMXV(VecXYZ.UZ), VecXYZ.mUY);
		
		m1.setToYRotate( Math.PI / 2 );
		assertCloseEnough( m1.createMXV(VecXYZ.UX), VecXYZ.mUZ);
		assertCloseEnough( m1.createMXV(VecXYZ.UY), VecXYZ.UY);
		assertCloseEnough( m1.createMXV(VecXYZ.UZ), VecXYZ.UX);
		
		m1.setToZRotate( Math.PI / 2 );
		assertCloseEnough( m1.createMXV(VecXYZ.UX), VecXYZ.UY);
		assertCloseEnough( m1.createMXV(VecXYZ.UY), VecXYZ.mUX);
		assertCloseEnough( m1.createMXV(VecXYZ.UZ), VecXYZ.UZ);
		
		MatrixXYZ id = MatrixXYZ.create();
		double r45 = Math.PI / 4;
		// The rotation is built three ways: xrot on identity, MxXRotate and createXRotate. All
		// three must match exactly, so they must compute identical entries.
		assertEquals( id.setToIdentity().xrot(r45),  MatrixXYZ.createXRotate(r45));
		assertEquals( id.setToIdentity().xrot(r45),  m1.setToIdentity().MxXRotate(r45));
		assertEquals( id.setToIdentity().MxXRotate(r45),  MatrixXYZ.createXRotate(r45));
		// Two 45 degree turns about the same axis commute, so left-multiplying with MxXRotate and
		// then right-multiplying with xrot must give 90 degrees. Rounding makes only closeness
		// reliable.
		assertCloseEnough( id.setToIdentity().MxXRotate(r45).xrot(r45),  MatrixXYZ.createXRotate(Math.PI / 2));
		
		assertEquals( id.setToIdentity().yrot(r45),  MatrixXYZ.createYRotate(r45));
		assertEquals( id.setToIdentity().yrot(r45),  m1.setToIdentity().MxYRotate(r45));
		assertEquals( id.setToIdentity().MxYRotate(r45),  MatrixXYZ.createYRotate(r45));
		assertCloseEnough( id.setToIdentity().MxYRotate(r45).yrot(r45),  MatrixXYZ.createYRotate(Math.PI / 2));
		
		assertEquals( id.setToIdentity().zrot(r45),  MatrixXYZ.createZRotate(r45));
		assertEquals( id.setToIdentity().zrot(r45),  m1.setToIdentity().MxZRotate(r45));
		assertEquals( id.setToIdentity().MxZRotate(r45),  MatrixXYZ.createZRotate(r45));
		assertCloseEnough( id.setToIdentity().MxZRotate(r45).zrot(r45),  MatrixXYZ.createZRotate(Math.PI / 2));
	}

	//--------------------------------------------------
	// transform between bases
	@Test
	public void testTransform() {
		//--------------------------------------------------
		// coordinate transformations by inertial rotation
		
		// create arbitrary bases
		MatrixXYZ m1, m2, m;
		m1 = create0_9(); 
		m2 = createInv0_9(); 
		m = MatrixXYZ.create();
		
		// make sure the in-place products match the products built by createMXM
		assertEquals( MatrixXYZ.createMXM(m1,m2),  m.setTo(m1).MXR(m2));
		assertEquals( MatrixXYZ.createMXM(m1,MatrixXYZ.createTranspose(m2)),  m.setTo(m1).MXRT(m2));
		// LXM left-multiplies, giving the argument times m, here m1·m2. LTXM uses the argument's
		// transpose, giving m1ᵀ·m2.
		assertEquals( MatrixXYZ.createMXM(m1,m2),  m.setTo(m2).LXM(m1));
		assertEquals( MatrixXYZ.createMXM(MatrixXYZ.createTranspose(m1),m2),  m.setTo(m2).LTXM(m1));
	}

	@Test
	public void testMXV() {
		MatrixXYZ m1, m2;
		m1 = create0_9(); 
		m2 = createInv0_9(); 

		// Multiplying by a unit vector selects one matrix vector: UX gives the getX vector, UY
		// gives getY, UZ gives getZ.
		assertEquals( m1.createMXV(VecXYZ.UX),  m1.getX(new VecXYZ()));
		assertEquals( m1.createMXV(VecXYZ.UY),  m1.getY(new VecXYZ()));
		assertEquals( m1.createMXV(VecXYZ.UZ),  m1.getZ(new VecXYZ()));
		
		// createMTxV uses the transpose, so each unit vector selects the matching vector of
		// createInv0_9.
		assertEquals( m1.createMTxV(VecXYZ.UX),  m2.getX(new VecXYZ()));
		assertEquals( m1.createMTxV(VecXYZ.UY),  m2.getY(new VecXYZ()));
		assertEquals( m1.createMTxV(VecXYZ.UZ),  m2.getZ(new VecXYZ()));
	}	
	
	@Test
	public void testEquals() {
		// construct the same matrix twice
		assertEquals( MatrixXYZ.createColumnMajor( 0, 1, 2,	3, 4, 5, 6, 7, 8),
					  MatrixXYZ.createColumnMajor( 0, 1, 2,	3, 4, 5, 6, 7, 8));
		
		// construct pointer equivalence
		MatrixXYZ a = MatrixXYZ.createColumnMajor( 0, 1, 2,	3, 4, 5, 6, 7, 8);
		// b is the same reference as a, which exercises the this == obj path of equals.
		MatrixXYZ b = a;
		assertEquals(a, b);

		// mis-match 
		MatrixXYZ c = MatrixXYZ.createColumnMajor( 10, 11, 12, 13, 4, 5, 6, 7, 8);
		Assertions.assertFalse(a.equals(c));
	}		

	@Test
	public void testHashCode() {
		// identical
		MatrixXYZ a = MatrixXYZ.createColumnMajor( 0, 1, 2,	3, 4, 5, 6, 7, 8);
		MatrixXYZ b = MatrixXYZ.createColumnMajor( 0, 1, 2,	3, 4, 5, 6, 7, 8);
		Assertions.assertEquals( a.hashCode(), b.hashCode() );
		
		// mis-matched 
		MatrixXYZ c = MatrixXYZ.createColumnMajor( 10, 11, 12, 13, 4, 5, 6, 7, 8);		
		// Hash codes can collide in general. This asserts a difference only for these two specific
		// matrices.
		Assertions.assertFalse(a.hashCode() == c.hashCode() );
	}	
}
