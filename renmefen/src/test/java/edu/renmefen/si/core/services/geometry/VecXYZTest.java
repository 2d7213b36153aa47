/*
 * Unit tests for VecXYZ, a vector of three doubles. They check its constructors and factories,
 * in-place and set-to arithmetic, matrix products, lengths, distances and angles, and conversion
 * from direction and angle inputs. Most tests start from the fixed vector (-1, 0, 2) and a shared
 * 3×3 matrix that is filled once before any test runs. Each component is then compared against
 * hand-computed values. Assertions without a tolerance demand exact double equality by bit
 * pattern, so a change in rounding or in the sign of a zero fails them. The trigonometric tests
 * allow 1e-10.
 */
package edu.renmefen.si.core.services.geometry;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

@SuppressWarnings("javadoc")
class VecXYZTest
{
    /**
     * Components of the base vector (-1, 0, 2) used by most tests.
     */
    public static final double       expectedX         = -1;
    public static final double       expectedY         = 0;
    public static final double       expectedZ         = 2;
    /**
     * Squared length of the base vector, 1 + 0 + 4 = 5; it feeds the dot, R and norm expectations.
     */
    public static final double       expectedSquareSum = 5;
    /**
     * Array form of the base vector for the array constructor. Final fixes only the reference and
     * the elements stay writable, so no test may change them or later tests would see other
     * values.
     */
    public static final double[]     expectedXYZ       = new double[] { expectedX, expectedY, expectedZ };
    /**
     * Shared matrix with rows (1, 2, 3), (2, 4, 6) and (3, 6, 9) once initMatrixXYZ has run. It is
     * symmetric, so M·v equals Mᵀ·v, which is why the MXV and MTxV tests share expected values.
     * Test order is not fixed, so no test may modify it.
     */
    public static       MatrixXYZ mat               = new MatrixXYZ();



    /**
     * Runs once before all tests and must be static under JUnit's default per-method lifecycle.
     * Each row is 1, 2 or 3 times (1, 2, 3), which keeps the matrix symmetric.
     */
    @BeforeAll
    public static void initMatrixXYZ()
    {
        VecXYZTest.mat.xx = 1.0;
        VecXYZTest.mat.xy = 2.0;
        VecXYZTest.mat.xz = 3.0;

        VecXYZTest.mat.yx = 2.0;
        VecXYZTest.mat.yy = 4.0;
        VecXYZTest.mat.yz = 6.0;

        VecXYZTest.mat.zx = 3.0;
        VecXYZTest.mat.zy = 6.0;
        VecXYZTest.mat.zz = 9.0;
    }



    @Test
    public void testConstructorArray()
    {
        // The first array element maps to x, the second to y and the third to z.
        VecXYZ actual = new VecXYZ(VecXYZTest.expectedXYZ);
        Assertions.assertEquals(VecXYZTest.expectedXYZ[0], actual.getX());
        Assertions.assertEquals(VecXYZTest.expectedXYZ[1], actual.getY());
        Assertions.assertEquals(VecXYZTest.expectedXYZ[2], actual.getZ());
    }



    @Test
    public void testConstructorCreateXYZ()
    {
        // The literals equal the base vector, so this factory can be checked against the same
        // values as the array constructor.
        VecXYZ actual = VecXYZ.createXYZ(-1.0, 0.0, 2.0);
        Assertions.assertEquals(-1.0, actual.x);
        Assertions.assertEquals(0.0, actual.y);
        Assertions.assertEquals(2.0, actual.z);
    }



    @Test
    public void testConstructorCreate()
    {
        VecXYZ expected = VecXYZ.createXYZ(-1.0, 0.0, 2.0);
        // Copy factory. Only the components are checked, not whether a distinct instance comes
        // back.
        VecXYZ actual   = VecXYZ.create(expected);

        Assertions.assertEquals(expected.x, actual.x);
        Assertions.assertEquals(expected.y, actual.y);
        Assertions.assertEquals(expected.z, actual.z);
    }



    @Test
    public void testConstructorCreateMXV()
    {
        // M·(-1, 0, 2): row 1 gives -1 + 0 + 6 = 5, row 2 gives -2 + 0 + 12 = 10, and row 3 gives
        // -3 + 0 + 18 = 15.
        VecXYZ         actual            = VecXYZ.createMXV(VecXYZTest.mat, new VecXYZ(VecXYZTest.expectedXYZ));
        final double expectedMXV_X        = 5.0;
        final double expectedMXV_Y        = 10.0;
        final double expectedMXV_Z        = 15.0;

        Assertions.assertEquals(expectedMXV_X, actual.x);
        Assertions.assertEquals(expectedMXV_Y, actual.y);
        Assertions.assertEquals(expectedMXV_Z, actual.z);
    }



    @Test
    public void testConstructorCreateMTxV()
    {
        // The expected values match the MXV case because mat equals its transpose, so Mᵀ·v = M·v =
        // (5, 10, 15).
        VecXYZ actual           = VecXYZ.createMTxV(VecXYZTest.mat, new VecXYZ(VecXYZTest.expectedXYZ));

        final double expectedMXV_X = 5.0;
        final double expectedMXV_Y = 10.0;
        final double expectedMXV_Z = 15.0;

        Assertions.assertEquals(expectedMXV_X, actual.x);
        Assertions.assertEquals(expectedMXV_Y, actual.y);
        Assertions.assertEquals(expectedMXV_Z, actual.z);
    }



    @Test
    public void testConstructorCreateAdd()
    {
        VecXYZ vec1 = new VecXYZ(VecXYZTest.expectedXYZ);
        VecXYZ vec2 = new VecXYZ(VecXYZTest.expectedXYZ);
        // (-1, 0, 2) + (-1, 0, 2) = (-2, 0, 4).
        VecXYZ actual = VecXYZ.createAdd(vec1, vec2);

        Assertions.assertEquals(-2.0, actual.x);
        Assertions.assertEquals(0.0, actual.y);
        Assertions.assertEquals(4.0, actual.z);
    }



    @Test
    public void testConstructorCreateSubtract()
    {
        // createScale doubles the base to (-2, 0, 4), and subtracting the base leaves (-1, 0, 2).
        VecXYZ vec1 = VecXYZ.createScale(2.0, new VecXYZ(VecXYZTest.expectedXYZ));
        VecXYZ vec2 = new VecXYZ(VecXYZTest.expectedXYZ);
        VecXYZ actual = VecXYZ.createSubtract(vec1, vec2);

        Assertions.assertEquals(-1.0, actual.x);
        Assertions.assertEquals(0.0, actual.y);
        Assertions.assertEquals(2.0, actual.z);
    }



    @Test
    public void testConstructorCreateNegate()
    {
        VecXYZ expected = new VecXYZ(VecXYZTest.expectedXYZ);
        VecXYZ actual = VecXYZ.createNegate(expected);

        // y is expected as -0.0, not 0.0, because JUnit compares doubles by bit pattern. Negation
        // must therefore flip the sign of zero as unary minus does; computing 0 - y would yield
        // +0.0 and fail here.
        Assertions.assertEquals(1.0, actual.x);
        Assertions.assertEquals(-0.0, actual.y);
        Assertions.assertEquals(-2.0, actual.z);
    }



    @Test
    public void testConstructorCreateCross()
    {
        VecXYZ vec1 = new VecXYZ(VecXYZTest.expectedXYZ);
        VecXYZ vec2 = new VecXYZ(VecXYZTest.expectedXYZ);
        // A vector crossed with itself is the zero vector.
        VecXYZ actual = VecXYZ.createCross(vec1, vec2);
        Assertions.assertEquals(0.0, actual.x);
        Assertions.assertEquals(0.0, actual.y);
        Assertions.assertEquals(0.0, actual.z);
        VecXYZ vec3 = new VecXYZ(5.0, 2.0, 3.0);
        // (-1, 0, 2) × (5, 2, 3): x = 0·3 − 2·2 = −4, y = 2·5 − (−1)·3 = 13, z = (−1)·2 − 0·5 =
        // −2.
        actual = VecXYZ.createCross(vec1, vec3);

        Assertions.assertEquals(-4.0, actual.x);
        Assertions.assertEquals(13.0, actual.y);
        Assertions.assertEquals(-2.0, actual.z);
    }



    @Test
    public void testNegate()
    {
        VecXYZ actual = VecXYZ.createXYZ(-1.0, 0.0, 2.0);
        // Works in place on the receiver; the same -0.0 rule applies to y as for createNegate.
        actual.negate();

        Assertions.assertEquals(1.0, actual.x);
        Assertions.assertEquals(-0.0, actual.y);
        Assertions.assertEquals(-2.0, actual.z);
    }



    @Test
    public void testSet()
    {
        VecXYZ actual = new VecXYZ();
        // set overwrites all three components.
        actual.set(-1.0, 0.0, 2.0);

        Assertions.assertEquals(-1.0, actual.x);
        Assertions.assertEquals(0.0, actual.y);
        Assertions.assertEquals(2.0, actual.z);

        double newExpectedX = 50.0;
        double newExpectedY = -12.0;
        double newExpectedZ = 100.4;
        // A second set with different values checks that nothing from the first call survives.
        actual.set(newExpectedX, newExpectedY, newExpectedZ);
        Assertions.assertEquals(newExpectedX, actual.x);
        Assertions.assertEquals(newExpectedY, actual.y);
        Assertions.assertEquals(newExpectedZ, actual.z);
    }



    @Test
    public void testSetTo()
    {
        VecXYZ expected = VecXYZ.createXYZ(-1.0, 0.0, 2.0);
        VecXYZ actual   = new VecXYZ();
        // setTo copies the components of another vector into the receiver.
        actual.setTo(expected);

        Assertions.assertEquals(expected.x, actual.x);
        Assertions.assertEquals(expected.y, actual.y);
        Assertions.assertEquals(expected.z, actual.z);
    }



    @Test
    public void testDot()
    {
        VecXYZ vec1     = new VecXYZ(VecXYZTest.expectedXYZ);
        VecXYZ vec2     = new VecXYZ(VecXYZTest.expectedXYZ);
        double expected = VecXYZTest.expectedSquareSum;
        // The dot product of the base with itself is its squared length, 5.
        double actual   = vec1.dot(vec2);

        Assertions.assertEquals(expected, actual);
    }



    @Test
    public void testR()
    {
        VecXYZ vec       = new VecXYZ(VecXYZTest.expectedXYZ);
        double expected = Math.sqrt(VecXYZTest.expectedSquareSum);
        // R is the Euclidean length, √5, compared exactly with Math.sqrt.
        double actual   = vec.R();

        Assertions.assertEquals(expected, actual);
    }



    @Test
    public void testDistance()
    {
        VecXYZ vec1 = new VecXYZ(VecXYZTest.expectedXYZ);
        VecXYZ vec2 = VecXYZ.createXYZ(0.0, 2.0, 3.0);
        // The difference (0, 2, 3) − (-1, 0, 2) = (1, 2, 1), whose squares sum to 1 + 4 + 1 = 6.
        double expected1 = Math.sqrt(6);
        double actual1 = vec1.distance(vec2);

        Assertions.assertEquals(expected1, actual1);
    }



    @Test
    public void testR2()
    {
        VecXYZ vec1     = new VecXYZ(VecXYZTest.expectedXYZ);
        VecXYZ vec2     = new VecXYZ(VecXYZTest.expectedXYZ);
        double expected1 = 0.0;
        // r2 is the squared distance: 0 for equal vectors and 6 for (0, 2, 3), the value
        // testDistance takes the root of.
        double actual1   = vec1.r2(vec2);
        Assertions.assertEquals(expected1, actual1);

        VecXYZ vec3     = VecXYZ.createXYZ(0.0, 2.0, 3.0);
        double expected2 = 6.0;
        double actual2   = vec1.r2(vec3);

        Assertions.assertEquals(expected2, actual2);
    }



    @Test
    public void testNorm()
    {
        VecXYZ actualNorm = new VecXYZ(VecXYZTest.expectedXYZ);
        // Normalises in place. The comparison is exact, so norm must give the same doubles as
        // dividing each component by Math.sqrt(5); for example, x = -1/√5 ≈ -0.447. Multiplying by
        // a precomputed reciprocal can differ in the last bit.
        actualNorm.norm();
        double expectedNormX = VecXYZTest.expectedX / Math.sqrt(VecXYZTest.expectedSquareSum);
        double expectedNormY = VecXYZTest.expectedY / Math.sqrt(VecXYZTest.expectedSquareSum);
        double expectedNormZ = VecXYZTest.expectedZ / Math.sqrt(VecXYZTest.expectedSquareSum);

        Assertions.assertEquals(expectedNormX, actualNorm.x);
        Assertions.assertEquals(expectedNormY, actualNorm.y);
        Assertions.assertEquals(expectedNormZ, actualNorm.z);
    }



    @Test
    public void testConstructorCreateNorm()
    {
        // Same expectations as testNorm, reached through the factory that takes the vector to
        // normalise.
        VecXYZ actualNorm    = VecXYZ.createNorm(new VecXYZ(VecXYZTest.expectedXYZ));
        double expectedNormX = VecXYZTest.expectedX / Math.sqrt(VecXYZTest.expectedSquareSum);
        double expectedNormY = VecXYZTest.expectedY / Math.sqrt(VecXYZTest.expectedSquareSum);
        double expectedNormZ = VecXYZTest.expectedZ / Math.sqrt(VecXYZTest.expectedSquareSum);

        Assertions.assertEquals(expectedNormX, actualNorm.x);
        Assertions.assertEquals(expectedNormY, actualNorm.y);
        Assertions.assertEquals(expectedNormZ, actualNorm.z);
    }



    @Test
    public void testMXV()
    {
        VecXYZ         actual            = new VecXYZ(VecXYZTest.expectedXYZ);
        // In-place M·v replaces the base vector with (5, 10, 15).
        actual.MXV(VecXYZTest.mat);
        final double expectedMXV_X        = 5.0;
        final double expectedMXV_Y        = 10.0;
        final double expectedMXV_Z        = 15.0;

        Assertions.assertEquals(expectedMXV_X, actual.x);
        Assertions.assertEquals(expectedMXV_Y, actual.y);
        Assertions.assertEquals(expectedMXV_Z, actual.z);
    }



    @Test
    public void testSetToMXV()
    {
        VecXYZ actual = new VecXYZ(VecXYZTest.expectedXYZ);
        // Passing the receiver as the source checks aliasing. All three old components must be
        // read before any is written, or y and z would be built from the new x.
        actual.setToMXV(VecXYZTest.mat, actual);

        final double expectedMXV_X        = 5.0;
        final double expectedMXV_Y        = 10.0;
        final double expectedMXV_Z        = 15.0;

        Assertions.assertEquals(expectedMXV_X, actual.x);
        Assertions.assertEquals(expectedMXV_Y, actual.y);
        Assertions.assertEquals(expectedMXV_Z, actual.z);
    }



    @Test
    public void testMTxV()
    {
        VecXYZ         actual            = new VecXYZ(VecXYZTest.expectedXYZ);
        // In-place transposed product; mat is symmetric, so the result is again (5, 10, 15).
        actual.MTxV(VecXYZTest.mat);

        final double expectedMXV_X        = 5.0;
        final double expectedMXV_Y        = 10.0;
        final double expectedMXV_Z        = 15.0;

        Assertions.assertEquals(expectedMXV_X, actual.x);
        Assertions.assertEquals(expectedMXV_Y, actual.y);
        Assertions.assertEquals(expectedMXV_Z, actual.z);
    }



    @Test
    public void testSetToMTxV()
    {
        VecXYZ actual = new VecXYZ(VecXYZTest.expectedXYZ);
        // Same aliasing check as testSetToMXV, for the transposed product.
        actual.setToMTxV(VecXYZTest.mat, actual);

        final double expectedMXV_X        = 5.0;
        final double expectedMXV_Y        = 10.0;
        final double expectedMXV_Z        = 15.0;

        Assertions.assertEquals(expectedMXV_X, actual.x);
        Assertions.assertEquals(expectedMXV_Y, actual.y);
        Assertions.assertEquals(expectedMXV_Z, actual.z);
    }



    @Test
    public void testAdd()
    {
        VecXYZ actual = new VecXYZ(VecXYZTest.expectedXYZ);

        VecXYZ vec2 = new VecXYZ(VecXYZTest.expectedXYZ);
        // In-place addition doubles the base to (-2, 0, 4).
        actual.add(vec2);

        Assertions.assertEquals(-2.0, actual.x);
        Assertions.assertEquals(0.0, actual.y);
        Assertions.assertEquals(4.0, actual.z);
    }



    @Test
    public void testSetToAdd()
    {
        VecXYZ actual = new VecXYZ(VecXYZTest.expectedXYZ);
        VecXYZ vec2 = new VecXYZ(VecXYZTest.expectedXYZ);
        // The receiver is also the first operand, so each sum must use the old component before it
        // is overwritten.
        actual.setToAdd(actual, vec2);

        Assertions.assertEquals(-2.0, actual.x);
        Assertions.assertEquals(0.0, actual.y);
        Assertions.assertEquals(4.0, actual.z);
    }



    @Test
    public void testSubtract()
    {
        VecXYZ actual = VecXYZ.createScale(2.0, new VecXYZ(VecXYZTest.expectedXYZ));
        VecXYZ vec2 = new VecXYZ(VecXYZTest.expectedXYZ);
        // (-2, 0, 4) − (-1, 0, 2) in place gives (-1, 0, 2).
        actual.subtract(vec2);

        Assertions.assertEquals(-1.0, actual.x);
        Assertions.assertEquals(0.0, actual.y);
        Assertions.assertEquals(2.0, actual.z);
    }



    @Test
    public void testSetToSubtract()
    {
        VecXYZ actual = VecXYZ.createScale(2.0, new VecXYZ(VecXYZTest.expectedXYZ));
        VecXYZ vec2 = new VecXYZ(VecXYZTest.expectedXYZ);
        // Aliased subtraction: the receiver is the minuend.
        actual.setToSubtract(actual, vec2);

        Assertions.assertEquals(-1.0, actual.x);
        Assertions.assertEquals(0.0, actual.y);
        Assertions.assertEquals(2.0, actual.z);
    }



    @Test
    public void testCross()
    {
        VecXYZ actual = new VecXYZ(VecXYZTest.expectedXYZ);
        VecXYZ vec2 = new VecXYZ(VecXYZTest.expectedXYZ);
        // Crossing with an equal vector first zeroes the receiver.
        actual.cross(vec2);
        Assertions.assertEquals(0.0, actual.x);
        Assertions.assertEquals(0.0, actual.y);
        Assertions.assertEquals(0.0, actual.z);
        // Restores the base vector from vec2, which the first cross left unchanged, before the
        // nonzero case.
        actual.setTo(vec2);
        VecXYZ vec3 = new VecXYZ(5.0, 2.0, 3.0);
        actual.cross(vec3);

        Assertions.assertEquals(-4.0, actual.x);
        Assertions.assertEquals(13.0, actual.y);
        Assertions.assertEquals(-2.0, actual.z);
    }



    @Test
    public void testSetToCross()
    {
        VecXYZ actual = new VecXYZ(VecXYZTest.expectedXYZ);
        VecXYZ vec2 = new VecXYZ(VecXYZTest.expectedXYZ);
        // Aliasing matters most for cross, because each output component needs two old components
        // of the receiver.
        actual.setToCross(actual, vec2);
        Assertions.assertEquals(0.0, actual.x);
        Assertions.assertEquals(0.0, actual.y);
        Assertions.assertEquals(0.0, actual.z);
        actual.setTo(vec2);
        VecXYZ vec3 = new VecXYZ(5.0, 2.0, 3.0);
        actual.setToCross(actual, vec3);

        Assertions.assertEquals(-4.0, actual.x);
        Assertions.assertEquals(13.0, actual.y);
        Assertions.assertEquals(-2.0, actual.z);
    }



    @Test
    public void testPitch()
    {
        VecXYZ vec1 = new VecXYZ(VecXYZTest.expectedXYZ);
        VecXYZ vec2 = new VecXYZ(VecXYZTest.expectedXYZ);
        double expected1 = 0;
        // pitch is the angle between two vectors in radians: 0 for equal directions.
        double actual1   = vec1.pitch(vec2);

        Assertions.assertEquals(expected1, actual1);

        VecXYZ vec3     = new VecXYZ(2, 0, 1);
        double expected2 = Math.PI / 2;
        // The dot product of (-1, 0, 2) and (2, 0, 1) is -2 + 0 + 2 = 0, so the angle is π/2.
        double actual2   = vec1.pitch(vec3);

        Assertions.assertEquals(expected2, actual2);

        // Negating vec2 makes it point opposite vec1, which gives π.
        vec2.negate();

        double expected3 = Math.PI;
        double actual3   = vec1.pitch(vec2);

        Assertions.assertEquals(expected3, actual3);

        VecXYZ vec4      = new VecXYZ(0, 0, 0);
        double expected4 = Double.NaN;
        // Against the zero vector the angle is undefined and NaN is expected. JUnit's double
        // assertEquals treats NaN as equal to NaN.
        double actual4   = vec1.pitch(vec4);

        Assertions.assertEquals(expected4, actual4);
    }



    @Test
    public void testPhi()
    {
        VecXYZ vec         = new VecXYZ(0, 0, 0);
        double expectedRad1 = 0.0;
        // phi is the angle of the vector's XY projection, in radians. The zero vector yields 0
        // rather than NaN.
        double actualRad1   = vec.phi();
        Assertions.assertEquals(expectedRad1, actualRad1);
        double expectedDeg1 = 0.0;
        // phiD gives the same angle in degrees.
        double actualDeg1   = vec.phiD();
        Assertions.assertEquals(expectedDeg1, actualDeg1);

        vec.setX(1);
        double expected2 = 0.0;
        double actual2   = vec.phi();
        Assertions.assertEquals(expected2, actual2);
        double expectedDeg2 = 0.0;
        double actualDeg2   = vec.phiD();
        Assertions.assertEquals(expectedDeg2, actualDeg2);

        vec.setX(0);
        vec.setY(1);
        double expectedRad3 = Math.PI / 2;
        // (0, 1, 0) lies on +y: π/2, or 90 degrees.
        double actualRad3   = vec.phi();
        Assertions.assertEquals(expectedRad3, actualRad3);
        double expectedDeg3 = 90.0;
        double actualDeg3   = vec.phiD();
        Assertions.assertEquals(expectedDeg3, actualDeg3);

        vec.setX(1);
        vec.setY(1);
        double expectedRad4 = Math.PI / 4;
        // (1, 1, 0) bisects the first quadrant: π/4, or 45 degrees.
        double actualRad4   = vec.phi();
        Assertions.assertEquals(expectedRad4, actualRad4);
        double expectedDeg4 = 45.0;
        double actualDeg4   = vec.phiD();
        Assertions.assertEquals(expectedDeg4, actualDeg4);

        vec.setX(0);
        vec.setY(-1);
        double expectedRad5 = -Math.PI / 2;
        // (0, -1, 0) gives a negative angle, so the range covers both signs rather than running
        // from 0 to 2π.
        double actualRad5   = vec.phi();
        Assertions.assertEquals(expectedRad5, actualRad5);
        double expectedDeg5 = -90.0;
        double actualDeg5   = vec.phiD();
        Assertions.assertEquals(expectedDeg5, actualDeg5);
    }



    @Test
    public void testEqualsVecXYZ()
    {
        VecXYZ vec1 = new VecXYZ(VecXYZTest.expectedXYZ);

        VecXYZ vec2 = new VecXYZ(VecXYZTest.expectedXYZ);

        boolean expected1 = true;
        // Equal components must compare equal.
        boolean actual1   = vec1.equals(vec2);
        Assertions.assertEquals(expected1, actual1);

        // Each step changes one component by 1 and restores the one changed before, so each false
        // result isolates a single component.
        vec2.setX(vec1.x + 1);

        boolean expected2 = false;
        boolean actual2   = vec1.equals(vec2);
        Assertions.assertEquals(expected2, actual2);

        vec2.setX(vec1.x);
        vec2.setY(vec1.y + 1);

        boolean expected3 = false;
        boolean actual3   = vec1.equals(vec2);
        Assertions.assertEquals(expected3, actual3);

        vec2.setY(vec1.y);
        vec2.setZ(vec1.z + 1);

        boolean expected4 = false;
        boolean actual4   = vec1.equals(vec2);
        Assertions.assertEquals(expected4, actual4);
    }



    @Test
    public void testAddScaled()
    {
        VecXYZ vec         = new VecXYZ(VecXYZTest.expectedXYZ);
        double scaleFactor = 2;
        // vec is both receiver and argument. With factor 2, each component c becomes c + 2c = 3c;
        // for example, x = -1 + 2·(-1) = -3.
        vec.addScaled(scaleFactor, vec);

        double expectedScaledX = -1 * (scaleFactor + 1);
        double expectedScaledY = 0 * (scaleFactor + 1);
        double expectedScaledZ = 2 * (scaleFactor + 1);

        Assertions.assertEquals(expectedScaledX, vec.x);
        Assertions.assertEquals(expectedScaledY, vec.y);
        Assertions.assertEquals(expectedScaledZ, vec.z);

        vec         = new VecXYZ(VecXYZTest.expectedXYZ);
        scaleFactor = -1;
        vec.addScaled(scaleFactor, vec);

        expectedScaledX = -1 * (scaleFactor + 1);
        expectedScaledY = 0 * (scaleFactor + 1);
        expectedScaledZ = 2 * (scaleFactor + 1);

        // With factor -1 each component cancels, such as x = -1 + 1. The int 0 widens to +0.0, so
        // the components must come out as positive zero.
        Assertions.assertEquals(0, vec.x);
        Assertions.assertEquals(0, vec.y);
        Assertions.assertEquals(0, vec.z);
    }


    @Test
    public void testSetTo_UTP()
    {
        // Test case 1: Vector along positive Y axis
        VecUTP utp1 = new VecUTP(Math.PI / 2, 0.0);
        // The first VecUTP argument turns within the XY plane from +x, and the second lifts toward
        // +z, so (π/2, 0) gives the unit vector (0, 1, 0).
        VecXYZ vec1 = new VecXYZ();
        vec1.setTo(utp1);

        // A tolerance is needed because Math.cos(Math.PI / 2) is about 6e-17, not 0.
        Assertions.assertEquals(0.0, vec1.x, 1e-10);
        Assertions.assertEquals(1.0, vec1.y, 1e-10);
        Assertions.assertEquals(0.0, vec1.z, 1e-10);

        // Test case 2: Vector along 45° in XY plane
        VecUTP utp2 = new VecUTP(Math.PI / 4, 0.0);
        VecXYZ vec2 = new VecXYZ();
        vec2.setTo(utp2);

        Assertions.assertEquals(1.0 / Math.sqrt(2), vec2.x, 1e-10);
        Assertions.assertEquals(1.0 / Math.sqrt(2), vec2.y, 1e-10);
        Assertions.assertEquals(0.0, vec2.z, 1e-10);

        // Test case 3: Vector at 45° elevation, 45° in XY plane (θ = π/4, φ = π/4)
        VecUTP utp3 = new VecUTP(Math.PI / 4, Math.PI / 4);
        VecXYZ vec3 = new VecXYZ();
        // x and y are cos(π/4)·cos(π/4) = 0.5 and z is sin(π/4) = 1/√2. The squares sum to 0.25 +
        // 0.25 + 0.5 = 1, so the result has unit length.
        vec3.setTo(utp3);

        Assertions.assertEquals(0.5, vec3.x, 1e-10);
        Assertions.assertEquals(0.5, vec3.y, 1e-10);
        Assertions.assertEquals(1.0 / Math.sqrt(2), vec3.z, 1e-10);
    }

    @Test
    public void testSetTo_rUTP()
    {
        double scalar = 3.5;

        // Test case 1: Vector along positive Y axis scaled by 3.5
        VecUTP utp1 = new VecUTP(Math.PI / 2, 0.0);
        VecXYZ vec1 = new VecXYZ();
        // The scalar overload scales the same direction by 3.5, so each expected value is the
        // matching unit case times 3.5.
        vec1.setTo(scalar, utp1);

        Assertions.assertEquals(0.0, vec1.x, 1e-10);
        Assertions.assertEquals(scalar, vec1.y, 1e-10);
        Assertions.assertEquals(0.0, vec1.z, 1e-10);

        // Test case 2: Vector along 45° in XY plane scaled by 3.5
        VecUTP utp2 = new VecUTP(Math.PI / 4, 0.0);
        VecXYZ vec2 = new VecXYZ();
        vec2.setTo(scalar, utp2);

        Assertions.assertEquals(scalar / Math.sqrt(2), vec2.x, 1e-10);
        Assertions.assertEquals(scalar / Math.sqrt(2), vec2.y, 1e-10);
        Assertions.assertEquals(0.0, vec2.z, 1e-10);

        // Test case 3: Vector at 45° elevation, 45° in XY plane scaled by 3.5 (θ = π/4, φ = π/4)
        VecUTP utp3 = new VecUTP(Math.PI / 4, Math.PI / 4);
        VecXYZ vec3 = new VecXYZ();
        vec3.setTo(scalar, utp3);

        // Components: scalar * 0.5, scalar * 0.5, scalar * (1/√2)
        Assertions.assertEquals(scalar / 2.0, vec3.x, 1e-10);
        Assertions.assertEquals(scalar / 2.0, vec3.y, 1e-10);
        Assertions.assertEquals(scalar / Math.sqrt(2), vec3.z, 1e-10);
    }

    @Test
    public void testSetToRLP()
    {
        double scalar = 3.5;

        // Test case 1: Vector along positive Y axis scaled by 3.5
        VecXYZ vec1 = new VecXYZ();
        // The arguments are length, then the lift toward z, then the XY-plane angle. (3.5, 0, π/2)
        // lands on +y, so the two angles come in the reverse order of the VecUTP constructor.
        vec1.setToRLP(scalar, 0.0, Math.PI / 2);

        Assertions.assertEquals(0.0, vec1.x, 1e-10);
        Assertions.assertEquals(scalar, vec1.y, 1e-10);
        Assertions.assertEquals(0.0, vec1.z, 1e-10);

        // Test case 2: Vector along 45° in XY plane scaled by 3.5
        VecXYZ vec2 = new VecXYZ();
        vec2.setToRLP(scalar, 0.0, Math.PI / 4);

        Assertions.assertEquals(scalar / Math.sqrt(2), vec2.x, 1e-10);
        Assertions.assertEquals(scalar / Math.sqrt(2), vec2.y, 1e-10);
        Assertions.assertEquals(0.0, vec2.z, 1e-10);

        // Test case 3: Vector at 45° elevation, 45° in XY plane (θ = π/4, φ = π/4)
        VecXYZ vec3 = new VecXYZ();
        // Both angles are equal here, so only the first two cases settle which argument is which.
        vec3.setToRLP(scalar, Math.PI / 4, Math.PI / 4);

        // Components: scalar * 0.5, scalar * 0.5, scalar * (1/√2)
        Assertions.assertEquals(scalar / 2.0, vec3.x, 1e-10);
        Assertions.assertEquals(scalar / 2.0, vec3.y, 1e-10);
        Assertions.assertEquals(scalar / Math.sqrt(2), vec3.z, 1e-10);
    }

    @Test
    public void testCreateRLP()
    {
        // Mirrors testSetToRLP through the factory, with the same arguments and the same expected
        // components.
        double scalar = 3.5;

        // Test case 1: Vector along positive Y axis scaled by 3.5
        VecXYZ vec1 = VecXYZ.createRLP(scalar, 0.0, Math.PI / 2);

        Assertions.assertEquals(0.0, vec1.x, 1e-10);
        Assertions.assertEquals(scalar, vec1.y, 1e-10);
        Assertions.assertEquals(0.0, vec1.z, 1e-10);

        // Test case 2: Vector along 45° in XY plane scaled by 3.5
        VecXYZ vec2 = VecXYZ.createRLP(scalar, 0.0, Math.PI / 4);

        Assertions.assertEquals(scalar / Math.sqrt(2), vec2.x, 1e-10);
        Assertions.assertEquals(scalar / Math.sqrt(2), vec2.y, 1e-10);
        Assertions.assertEquals(0.0, vec2.z, 1e-10);

        // Test case 3: Vector at 45° elevation, 45° in XY plane (θ = π/4, φ = π/4)
        VecXYZ vec3 = VecXYZ.createRLP(scalar, Math.PI / 4, Math.PI / 4);

        // Components: scalar * 0.5, scalar * 0.5, scalar * (1/√2)
        Assertions.assertEquals(scalar / 2.0, vec3.x, 1e-10);
        Assertions.assertEquals(scalar / 2.0, vec3.y, 1e-10);
        Assertions.assertEquals(scalar / Math.sqrt(2), vec3.z, 1e-10);
    }

}
