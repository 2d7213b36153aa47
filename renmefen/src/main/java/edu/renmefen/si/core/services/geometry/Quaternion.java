package edu.renmefen.si.core.services.geometry;

/** Quaternions are a 3D analog to (a subset of) complex numbers. They are the foundation for 3D rotations. */
public class Quaternion {
  /**
   * q0 is the scalar part and q1..q3 the vector part. The fields are public, so unit length is not
   * enforced; setToRaw and direct writes can leave a non-unit quaternion.
   */
  public double q0, q1, q2, q3;

  /** Construct a unit quaternion (unity)
    */
  public Quaternion()
  {
    q0 = 1.0;
    q1 = q2 = q3 = 0.0;
  }

  /** Construct a quaternion by explicitly setting attributes
    */
  public Quaternion(double scalar, double vector1, double vector2, double vector3)
  {
    setTo(scalar, vector1, vector2, vector3);
  }

  /** Construct a quaternion from an angle-axis pair
    */
  public Quaternion(VecXYZ axis, double angle)
  {
    setTo(axis, angle);
  }

  /** Quaternion clone
    */
  public Quaternion(Quaternion aQ)
  {
    q0 = aQ.q0;
    q1 = aQ.q1;
    q2 = aQ.q2;
    q3 = aQ.q3;
  }

  public Quaternion(MatrixXYZ matrix) {
    setTo(matrix);
  }

  /** Multiply this quaternion by aQ and normalize the result. Quaternion multiplication is associative
    * but not commutative. Same as concatenation of rotation matrices: aQ is applied as the first
    * rotation, then 'this'.
    */
  public Quaternion multiply(Quaternion aQ)
  {
    final double w,x,y,z;
    
    // This is the Hamilton product this*aQ. If this is (1,0,0,0), the result is aQ scaled to unit
    // length.
    w = (q0 * aQ.q0) - (q1 * aQ.q1) - (q2 * aQ.q2) - (q3 * aQ.q3);
    x = (q0 * aQ.q1) + (aQ.q0 * q1) + (q2 * aQ.q3) - (q3 * aQ.q2);
    y = (q0 * aQ.q2) + (aQ.q0 * q2) - (q1 * aQ.q3) + (q3 * aQ.q1);
    z = (q0 * aQ.q3) + (aQ.q0 * q3) + (q1 * aQ.q2) - (q2 * aQ.q1);
    // Renormalizing after every product keeps rounding drift from building up over long chains of
    // multiplications.
    final double L = Math.sqrt((w*w)+(x*x)+(y*y)+(z*z));
    q0 = w / L;
    q1 = x / L;
    q2 = y / L;
    q3 = z / L;
    return this;
  }

  /** The conjugate of a quaternion is the quaternion with the sign of its vector term reversed
    * which is the equivalent to rotation about the same axis with a negative angle. Allows for inverse
    * quaternion rotations. When the norm is one the conjugate is the same as the inverse.
    */
  public Quaternion conjugate()
  {
    // Changes this quaternion in place. Copy it with the clone constructor first if the original
    // is still needed.
    q1 = -q1;
    q2 = -q2;
    q3 = -q3;
    return this;
  }

  /************************************************************************************************
   * Get functions, get components from quaternion                                                *
   ***********************************************************************************************/

  /** return the scalar component of the quaternion
    */
  public double getScalar() {
    return q0;
  }   /* getScalar */

 /** return the vector component of the quaternion (derived from q1,q2,q3)
    */
  public VecXYZ getVector(final VecXYZ vector) {
    vector.set(q1,q2,q3);
    return vector;
  }   /* getVector */

  /** return the rotation axis of the quaternion
    */
  public VecXYZ getRotationAxis(final VecXYZ axis) {
    axis.set(q1,q2,q3);
    if (axis.R() == 0.0)  // no rotation, axis undefined
      axis.set(0.0,0.0,1.0);  // arbitrary set to +Z axis
    else
      axis.norm();

    // q and -q are the same rotation. Flipping the axis when q0 < 0 keeps it matched to
    // getRotationAngle, which works from |q0|.
    if (q0 < 0.0) axis.negate();

    return axis;
  }   /* getRotationAxis  */
  /** return the angle of rotation for the quaternion in radians.
    */
  public double getRotationAngle()
  {
    // Using |q0| keeps the angle in [0, pi]. For example, q0 = 0.7071 gives pi/2. This assumes
    // |q0| <= 1, since acos returns NaN above that.
    if (q0 < 0.0)
      return 2.0*Math.acos(-q0);
    else
      return 2.0*Math.acos(q0);
  }

  /** create MatrixXYZ describing the same rotation as the quaternion. this is done immediately (does not keep a reference to the Quaternion)
   */
  public MatrixXYZ createMatrixXYZ()
  {
    return getMatrixXYZ(new MatrixXYZ());
  }

  /** get MatrixXYZ describing the same rotation as the quaternion. this is done immediately (does not keep a reference to the Quaternion)
   */
  public MatrixXYZ getMatrixXYZ(final MatrixXYZ matrix)
  {
    double q01 = q0*q1;
    double q02 = q0*q2;
    double q03 = q0*q3;
    double q12 = q1*q2;
    double q13 = q1*q3;
    double q23 = q2*q3;
    double q1s = q1*q1;
    double q2s = q2*q2;
    double q3s = q3*q3;
    double l2  = (q0 * q0) + q1s + q2s + q3s;
    // Dividing every product by the squared norm gives a proper rotation matrix even for a
    // non-unit quaternion. A zero quaternion is left unscaled and produces the identity matrix.
    if ((l2 != 1.0) && (l2 != 0.0))
    {
      double sharpen = 1.0 / l2;
      q01 *= sharpen;
      q02 *= sharpen;
      q03 *= sharpen;
      q12 *= sharpen;
      q13 *= sharpen;
      q23 *= sharpen;
      q1s *= sharpen;
      q2s *= sharpen;
      q3s *= sharpen;
    }
    // Example: q = (cos 22.5deg, 0, 0, sin 22.5deg) gives xx = cos 45deg and yx = sin 45deg.
    matrix.xx = 1.0 - (2.0 * (q2s + q3s));
    matrix.yx = 2.0 * (q12 + q03);
    matrix.zx = 2.0 * (q13 - q02);
    matrix.xy = 2.0 * (q12 - q03);
    matrix.yy = 1.0 - (2.0 * (q1s + q3s));
    matrix.zy = 2.0 * (q23 + q01);
    matrix.xz = 2.0 * (q13 + q02);
    matrix.yz = 2.0 * (q23 - q01);
    matrix.zz = 1.0 - (2.0 * (q1s + q2s));
    return matrix;
  }
  /************************************************************************************************
   * Set functions, create quaternion                                                             *
   ***********************************************************************************************/

  /** Set the quaternion explicitly, normalized to a unit quaternion. no error checking beyond that.
    */
  public Quaternion setTo(double s, double x, double y, double z)
  {
    // A zero-length input uses a divisor of 1 and stays all zero, so the result is not a unit
    // quaternion. setTo(2,0,0,0) gives (1,0,0,0).
    final double L = Math.sqrt((s*s)+(x*x)+(y*y)+(z*z));
    q0 = s / (L==0.0 ? 1.0 : L);
    q1 = x / (L==0.0 ? 1.0 : L);
    q2 = y / (L==0.0 ? 1.0 : L);
    q3 = z / (L==0.0 ? 1.0 : L);
    return this;
  }

  /**
   * Copies the components exactly, with no normalization.
   */
  public Quaternion setTo(Quaternion q) {
    q0 = q.q0;
    q1 = q.q1;
    q2 = q.q2;
    q3 = q.q3;
    return this;
  }

  public Quaternion setTo(MatrixXYZ matrix) {
    // Set a quaternion value according to the equivalent rotation matrix

    // Step 1: Compute various useful quantities...
    final double t   = matrix.xx + matrix.yy + matrix.zz;
    // For a unit quaternion, cc4 = 4*q0^2 and s11/s22/s33 = 4*q1^2, 4*q2^2, 4*q3^2. The four
    // values sum to 4, so at least one of them is >= 1.
    final double mt  = 1 - t;
    final double cc4 = 1 + t;
    final double s11 = mt + 2*matrix.xx;
    final double s22 = mt + 2*matrix.yy;
    final double s33 = mt + 2*matrix.zz;

    // Step 2: Use the first prefactor that is at least 1 as a basis for
    // computing the quaternion, so the division below stays well conditioned.
    double c,s1,s2,s3;
    // Taking the first value >= 1 makes the divisor 4*c (or 4*s) at least 2. For the identity
    // matrix, t = 3, cc4 = 4, c = 1, and all vector terms are 0.
    if (1 <= cc4)
    {
      c  = Math.sqrt(0.25 * cc4);
      double t2 = 1.0 / (4.0 * c);
      s1 = (matrix.zy - matrix.yz) * t2;
      s2 = (matrix.xz - matrix.zx) * t2;
      s3 = (matrix.yx - matrix.xy) * t2;
    }
    else if (1 <= s11)
    {
      s1 = Math.sqrt(0.25 * s11);
      double t2 = 1.0 / (4.0 * s1);
      c  = (matrix.zy - matrix.yz) * t2;
      s2 = (matrix.xy + matrix.yx) * t2;
      s3 = (matrix.xz + matrix.zx) * t2;
    }
    else if (1 <= s22)
    {
      s2 = Math.sqrt(0.25 * s22);
      double t2 = 1.0 / (4.0 * s2);
      c  = (matrix.xz - matrix.zx) * t2;
      s1 = (matrix.xy + matrix.yx) * t2;
      s3 = (matrix.yz + matrix.zy) * t2;
    }
    else
    {
      s3 = Math.sqrt(0.25 * s33);
      double t2 = 1.0 / (4.0 * s3);
      c  = (matrix.yx - matrix.xy) * t2;
      s1 = (matrix.xz + matrix.zx) * t2;
      s2 = (matrix.yz + matrix.zy) * t2;
    }

    // Normalize the quaternion
    double l2  = (c * c) + (s1 * s1) + (s2 * s2) + (s3 * s3);
    // Renormalizing absorbs input that is not exactly orthonormal.
    if (l2 != 1.0) {
      double sharpen = 1.0 / Math.sqrt(l2);
      c *= sharpen;
      s1 *= sharpen;
      s2 *= sharpen;
      s3 *= sharpen;
    }

    // At this point the quaternion is normalized.
    // However, there is an ambiguity in signs - q and -q represent
    // the same rotation.  We prefer the scalar portion
    // (0th component) to be positive, which means that...
    if (c > 0)
    {
      // When c == 0 (a half turn), the vector part is negated. This is still the same rotation.
      q0 = c;
      q1 = s1;
      q2 = s2;
      q3 = s3;
    }
    else    // c <= 0
    {
      q0 = -c;
      q1 = -s1;
      q2 = -s2;
      q3 = -s3;
    }
    return this;
  }
  /** Build a quaternion from an axis vector and angle, set quaternion attributes directly (normalized to unit quaternion)
    */
  public Quaternion setTo(VecXYZ axis, double angle)
  {
    // NOTE that the axis is not necessarily a unit vector
    final double scale = Math.sin(angle / 2.0) / axis.R();
    q0 = Math.cos(angle / 2.0);
    q1 = scale * axis.x;
    q2 = scale * axis.y;
    q3 = scale * axis.z;
    return this;
  }

  /************************************************************************************************
   * Convenience functions to get/set raw components of a quaternion                              *
   ***********************************************************************************************/

  /** Set the components of a quaternion directly. no normalization
    */
  public Quaternion setToRaw(final double q0, final double q1, final double q2, final double q3) {
    // Because this does not normalize, getRotationAngle may see |q0| > 1. getMatrixXYZ rescales
    // for the norm.
    this.q0 = q0;
    this.q1 = q1;
    this.q2 = q2;
    this.q3 = q3;
    return this;
  }

  @Override
  public String toString() {
    // Space-separated, in the order q0 q1 q2 q3.
    return String.valueOf(q0)+" "+String.valueOf(q1)+" "+String.valueOf(q2)+" "+String.valueOf(q3);
  }
}
