/*
 * A mutable double-precision 3-vector with in-place arithmetic, matrix products, rotations about
 * the coordinate axes or an arbitrary axis, and conversions between Cartesian and spherical forms.
 * Most operations come in three forms. An in-place method changes this and returns it so calls can
 * chain. A setTo... method writes a result computed from its arguments into this. A static
 * create... factory allocates a new vector and delegates to the setTo... form. Angles are radians:
 * tilt is the colatitude from +z, theta is the latitude from the x-y plane, and phi is the
 * longitude measured from +x toward +y.
 */
package edu.renmefen.si.core.services.geometry;

import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.classUtil.ClassUtil;

import java.io.Serializable;

/**
 * Mutable Cartesian 3-vector with public x, y, z components.
 */
public class VecXYZ implements PublicFields, Serializable {
	private static final long serialVersionUID = -3645745904522044302L;

	/**
	 * These constants are shared objects with public fields, so they should only be read or passed
	 * as inputs; calling an in-place method such as scale or negate on one changes it for every
	 * user.
	 */
	public static final VecXYZ UX = createXYZ(1, 0, 0);
	public static final VecXYZ UY = createXYZ(0, 1, 0);
	public static final VecXYZ UZ = createXYZ(0, 0, 1);

	public static final VecXYZ mUX = createXYZ(-1, 0, 0);
	public static final VecXYZ mUY = createXYZ(0, -1, 0);
	public static final VecXYZ mUZ = createXYZ(0, 0, -1);

	public double x;
	public double y;
	public double z;

	public VecXYZ() {
	}

	/**
	 * Reads only v[0], v[1] and v[2]; an array shorter than three throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public VecXYZ(final double[] v) {
		this.x = v[0];
		this.y = v[1];
		this.z = v[2];
	}

	public VecXYZ(final double xcomp, final double ycomp, final double zcomp) {
		this.x = xcomp;
		this.y = ycomp;
		this.z = zcomp;
	}

	public final void setZ(final double z) {
		this.z = z;
	}

	public final double getZ() {
		return z;
	}

	public final void setY(final double y) {
		this.y = y;
	}

	public final double getY() {
		return y;
	}

	public final void setX(final double x) {
		this.x = x;
	}

	public final double getX() {
		return x;
	}

	/**
	 * Index 0, 1 and 2 select x, y and z; any other index throws RuntimeException, with a message
	 * that names setIndex.
	 */
	public final void setComp(final int i, final double v) {
		switch (i) {
		case 0:
			x = v;
			break;
		case 1:
			y = v;
			break;
		case 2:
			z = v;
			break;
		default:
			throw new RuntimeException("Invalid index " + i + " in setIndex");
		}
	}

	public final double getIndex(final int i) {
		switch (i) {
		case 0:
			return x;
		case 1:
			return y;
		case 2:
			return z;
		default:
			throw new RuntimeException("Invalid index " + i + " in getIndex");
		}
	}

	// **************** CONVERSION METHODS ************************

	public final VecXYZ setTo(final VecXYZ v) {
		x = v.x;
		y = v.y;
		z = v.z;
		return this;
	}

	/**
	 * @param rtp radius, latitude and longitude to convert
	 */
	public final VecXYZ setTo(final VecRTP rtp) {
		// Here theta is a latitude, so the horizontal radius r*cos(theta) feeds x and y; for r=2,
		// theta=0, phi=PI/2 the result is (0, 2, 0).
		final double rcost = rtp.r() * Math.cos(rtp.theta());
		x = rcost * Math.cos(rtp.phi());
		y = rcost * Math.sin(rtp.phi());
		z = rtp.r() * Math.sin(rtp.theta());
		return this;
	}

	public final VecXYZ setTo(final VecUTP utp) {
		// Same mapping as setTo(VecRTP) with a radius of 1, so the result has unit length.
		final double cost = Math.cos(utp.theta());
		x = cost * Math.cos(utp.phi());
		y = cost * Math.sin(utp.phi());
		z = Math.sin(utp.theta());
		return this;
	}

	public final VecXYZ setTo(final double r, final VecUTP utp) {
		final double rcost = r * Math.cos(utp.theta());
		x = rcost * Math.cos(utp.phi());
		y = rcost * Math.sin(utp.phi());
		z = r * Math.sin(utp.theta());
		return this;
	}

	/**
	 * The conversion itself is done by the buffer's setTo; this method only supplies the source
	 * and returns the filled buffer, so callers can reuse one VecUTP.
	 */
	final public VecUTP getUTP(final VecUTP buf) {
		return buf.setTo(this);
	}

	final public VecUTP createUTP() {
		return getUTP(new VecUTP());
	}

	final public VecRTP getRTP(final VecRTP buf) {
		return buf.setTo(this);
	}

	final public VecRTP createRTP() {
		return getRTP(new VecRTP());
	}

	public static final VecXYZ create(final VecXYZ v) {
		final VecXYZ u = new VecXYZ();
		return u.setTo(v);
	}

	final public VecXYZ set(final double x, final double y, final double z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public static VecXYZ createXYZ(final double x, final double y, final double z) {
		return new VecXYZ(x, y, z);
	}

	final public VecXYZ setToRTP(final double r, final double colatitude, final double longitude) {
		// z first holds the horizontal radius r*sin(colatitude) so that x and y can be computed
		// from it, and is then overwritten with the real z, so these lines cannot be reordered.
		// With r=2, colatitude=PI/2 and longitude=0, z is first 2, x becomes 2, y becomes 0, and
		// then z becomes 0.
		z = r * Math.sin(colatitude);
		x = Math.cos(longitude) * z;
		y = Math.sin(longitude) * z;
		z = r * Math.cos(colatitude);
		return this;
	}

	public static VecXYZ createRTP(final double r, final double colatitude, final double longitude) {
		final VecXYZ v = new VecXYZ();
		return v.setToRTP(r, colatitude, longitude);
	}

	final public VecXYZ setToRLP(final double r, final double latitude, final double longitude) {
		// Uses z as scratch in the same way as setToRTP, but the angle is a latitude, so cos gives
		// the horizontal radius and sin gives the height.
		z = r * Math.cos(latitude);
		x = Math.cos(longitude) * z;
		y = Math.sin(longitude) * z;
		z = r * Math.sin(latitude);
		return this;
	}

	public static VecXYZ createRLP(final double r, final double latitude, final double longitude) {
		final VecXYZ v = new VecXYZ();
		return v.setToRLP(r, latitude, longitude);
	}

	// *************************** MATH METHODS **** ***************
	/**
	 * Negates this vector in place.
	 * 
	 * @return this
	 */
	final public VecXYZ negate() {
		x = -x;
		y = -y;
		z = -z;
		return this;
	}

	/**
	 * Sets this vector to the negation of v.
	 * 
	 * @param v used for negate
	 * @return this
	 */
	final public VecXYZ setToNegate(final VecXYZ v) {
		x = -v.x;
		y = -v.y;
		z = -v.z;
		return this;
	}

	public static VecXYZ createNegate(final VecXYZ v) {
		final VecXYZ u = new VecXYZ();
		return u.setToNegate(v);
	}

	final public VecXYZ scale(final double s) {
		x *= s;
		y *= s;
		z *= s;
		return this;
	}

	final public VecXYZ setToScale(final double s, final VecXYZ v) {
		x = s * v.x;
		y = s * v.y;
		z = s * v.z;
		return this;
	}

	public static VecXYZ createScale(final double s, final VecXYZ v) {
		final VecXYZ u = new VecXYZ();
		return u.setToScale(s, v);
	}

	final public VecXYZ add(final VecXYZ v) {
		x += v.x;
		y += v.y;
		z += v.z;
		return this;
	}

	final public VecXYZ setToAdd(final VecXYZ u, final VecXYZ v) {
		x = u.x + v.x;
		y = u.y + v.y;
		z = u.z + v.z;
		return this;
	}

	public static VecXYZ createAdd(final VecXYZ u, final VecXYZ v) {
		final VecXYZ w = new VecXYZ();
		return w.setToAdd(u, v);
	}

	final public VecXYZ subtract(final VecXYZ v) {
		x -= v.x;
		y -= v.y;
		z -= v.z;
		return this;
	}

	/**
	 * Reverses the operands of subtract, so the result is v minus this: this (1,2,3) and v (4,4,4)
	 * give (3,2,1).
	 */
	final public VecXYZ negateAdd(final VecXYZ v) {
		x = v.x - x;
		y = v.y - y;
		z = v.z - z;
		return this;
	}

	final public VecXYZ setToSubtract(final VecXYZ u, final VecXYZ v) {
		x = u.x - v.x;
		y = u.y - v.y;
		z = u.z - v.z;
		return this;
	}

	public static VecXYZ createSubtract(final VecXYZ u, final VecXYZ v) {
		final VecXYZ w = new VecXYZ();
		return w.setToSubtract(u, v);
	}

	final public VecXYZ addScaled(final double scale, final VecXYZ v) {
		x += scale * v.x;
		y += scale * v.y;
		z += scale * v.z;
		return this;
	}

	final public VecXYZ setTo(final double scale, final VecXYZ u, final VecXYZ v0) {
		// v0 is copied into this before u is read, so if u is this same object the sum uses v0 in
		// place of u's old value.
		setTo(v0);

		return this.addScaled(scale, u);
	}

	final public VecXYZ cross(final VecXYZ v) {
		// The new components are collected in locals and assigned last because each formula reads
		// two of the old components.
		final double x = this.y * v.z - this.z * v.y;
		final double y = this.z * v.x - this.x * v.z;
		final double z = this.x * v.y - this.y * v.x;
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	final public VecXYZ setToCross(final VecXYZ u, final VecXYZ v) {
		// Computing into locals first lets u or v be this object itself.
		final double x = u.y * v.z - u.z * v.y;
		final double y = u.z * v.x - u.x * v.z;
		final double z = u.x * v.y - u.y * v.x;
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public static VecXYZ createCross(final VecXYZ u, final VecXYZ v) {
		final VecXYZ w = new VecXYZ();
		return w.setToCross(u, v);
	}

	final public VecXYZ norm() {
		scale(1. / this.R());
		return this;
	}

	final public VecXYZ setToNorm(final VecXYZ u) {
		final double mag = u.R();
		// A zero-length input yields the zero vector rather than a division by zero.
		if (mag > 0.)
			return this.setToScale(1. / mag, u);
		else
			return this.set(0, 0, 0);
	}

	public static VecXYZ createNorm(final VecXYZ u) {
		final VecXYZ v = new VecXYZ();
		return v.setToNorm(u);
	}

	/**
	 * Replaces this vector with mat times this vector.
	 * 
	 * @param mat matrix
	 * @return this
	 */
	public VecXYZ MXV(final MatrixXYZ mat) {
		// x and y go to locals, but z is written at once; the z formula still sees the old x and y
		// because they are only assigned afterwards.
		final double x = mat.xx * this.x + mat.xy * this.y + mat.xz * this.z;
		final double y = mat.yx * this.x + mat.yy * this.y + mat.yz * this.z;
		this.z = mat.zx * this.x + mat.zy * this.y + mat.zz * this.z;
		this.x = x;
		this.y = y;
		return this;
	}

	/**
	 * Sets this vector to mat times v.
	 * 
	 * @param mat - used mat
	 * @param v - use vec
	 * @return this
	 */
	final public VecXYZ setToMXV(final MatrixXYZ mat, final VecXYZ v) {
		// Computing into locals first lets v be this object itself.
		final double x = mat.xx * v.x + mat.xy * v.y + mat.xz * v.z;
		final double y = mat.yx * v.x + mat.yy * v.y + mat.yz * v.z;
		final double z = mat.zx * v.x + mat.zy * v.y + mat.zz * v.z;
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public static VecXYZ createMXV(final MatrixXYZ mat, final VecXYZ v) {
		final VecXYZ u = new VecXYZ();
		return u.setToMXV(mat, v);
	}

	/**
	 * Replaces this vector with the transpose of mat times this vector.
	 * 
	 * @param mat matrix
	 * @return this
	 */
	public VecXYZ MTxV(final MatrixXYZ mat) {
		// Reads mat by columns instead of rows, which multiplies by its transpose; it uses the
		// same write order as MXV, so z still sees the old x and y.
		final double x = mat.xx * this.x + mat.yx * this.y + mat.zx * this.z;
		final double y = mat.xy * this.x + mat.yy * this.y + mat.zy * this.z;
		this.z = mat.xz * this.x + mat.yz * this.y + mat.zz * this.z;
		this.x = x;
		this.y = y;
		return this;
	}

	/**
	 * Sets this vector to the transpose of mat times v.
	 * 
	 * @param mat - used mat
	 * @param v - use vec
	 * @return this
	 */
	final public VecXYZ setToMTxV(final MatrixXYZ mat, final VecXYZ v) {
		final double x = mat.xx * v.x + mat.yx * v.y + mat.zx * v.z;
		final double y = mat.xy * v.x + mat.yy * v.y + mat.zy * v.z;
		final double z = mat.xz * v.x + mat.yz * v.y + mat.zz * v.z;
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public static VecXYZ createMTxV(final MatrixXYZ mat, final VecXYZ v) {
		final VecXYZ u = new VecXYZ();
		return u.setToMTxV(mat, v);
	}

	// ****************************** INQUIRY METHODS **** ******************

	final public double dot(final VecXYZ v) {
		return this.x * v.x + this.y * v.y + this.z * v.z;
	}

	final public double R() {
		return Math.sqrt(x * x + y * y + z * z);
	}

	public double distance(final VecXYZ v) {
		return Math.sqrt(r2(v));
	}

	/**
	 * Squared Euclidean distance, which skips the square root; distance takes the root of this
	 * value. From (1,2,3) to (4,6,3) it gives 9+16+0 = 25.
	 */
	public double r2(final VecXYZ v) {
		double d = x - v.x;
		d *= d;
		double dv = y - v.y;
		d += dv * dv;
		dv = z - v.z;
		d += dv * dv;
		return d;
	}

	public double pitch(final VecXYZ v) {
		double pitch;
		double d;

		d = this.dot(v);
		// Rounding can push the cosine slightly outside [-1, 1], where Math.acos returns NaN, so
		// it is clamped; the result is the angle between the two vectors, in [0, PI].
		pitch = d / this.R() / v.R();
		if (pitch < -1.)
			pitch = -1.;
		if (pitch > 1.)
			pitch = 1.;
		return Math.acos(pitch);
	}

	/**
	 * Returns radians.
	 * 
	 * @return colatitude of this
	 */
	public double tilt() {
		// A zero-length vector returns 0 instead of dividing by zero; otherwise the result lies in
		// [0, PI], and (0,0,-3) gives acos(-1) = PI.
		final double r = this.R();
		if (r > 0.)
			return Math.acos(z / r);
		else
			return 0;
	}

	// **************************** COMPONENT ACCESS METHODS ***************

	final public double theta() {
		// Latitude is PI/2 minus colatitude, so it runs from PI/2 at +z to -PI/2 at -z.
		return Math.PI / 2. - this.tilt();
	}

	final public double phi() {
		// Math.atan2 returns a value in (-PI, PI]; a vector on the z axis, with x and y both 0,
		// gives 0.
		return Math.atan2(y, x);
	}

	// **************************** TO DEGREES ************

	/**
	 * colatitude, degrees.
	 */
	final public double tiltD() {
		return Math.toDegrees(this.tilt());
	}

	/**
	 * latitude, degrees.
	 */
	final public double thetaD() {
		return Math.toDegrees(this.theta());
	}

	/**
	 * east longitude, degrees.
	 */
	final public double phiD() {
		return Math.toDegrees(this.phi());
	}

	final public double longitude360D() {
		double d;

		d = Math.toDegrees(this.phi());
		// Moves atan2's (-180, 180] range into [0, 360); for (0,-1,0) phi is -90 degrees and the
		// result is 270.
		if (d < 0.)
			d += 360.;
		return d;
	}

	// ****************************** ROTATION METHODS ****************************************

	public VecXYZ dup() {
		// Returns a new vector with the same components, so later in-place changes to either one
		// leave the other as it is.
		return create(this);
	}

	/**
	 * An overload, not an override, so Java picks it only when the argument's static type is
	 * VecXYZ. It compares with ==, so 0.0 equals -0.0 and NaN never matches, unlike
	 * equals(Object), which compares bit patterns.
	 */
	public final boolean equals(VecXYZ v) {
		return v.x == x && v.y == y && v.z == z;
	}

	public VecXYZ xrot(final double angle) {
		final double cost = Math.cos(angle);
		final double sint = Math.sin(angle);
		// Each new component needs both old ones, so y goes to a local and z is computed while
		// this.y is still unchanged. Turning (0,1,0) by PI/2 gives (0,0,1).
		final double y = this.y * cost - this.z * sint;
		this.z = this.y * sint + this.z * cost;
		this.y = y;

		return this;
	}

	public VecXYZ yrot(final double angle) {
		final double cost = Math.cos(angle);
		final double sint = Math.sin(angle);
		// Turning (1,0,0) by PI/2 about y gives (0,0,-1): x becomes z*sin, which is 0, and z
		// becomes -x*sin, which is -1.
		final double x = this.x * cost + this.z * sint;
		this.z = this.z * cost - this.x * sint;
		this.x = x;
		return this;
	}

	public VecXYZ zrot(final double angle) {
		final double cost = Math.cos(angle);
		final double sint = Math.sin(angle);
		// Turning (1,0,0) by PI/2 about z gives (0,1,0).
		final double x = this.x * cost - this.y * sint;
		this.y = this.x * sint + this.y * cost;
		this.x = x;
		return this;
	}

	public VecXYZ arbitraryRot(final double angle, final VecXYZ axis) {
		final double cost = Math.cos(angle);
		final double sint = Math.sin(angle);
		// The old components are copied first because x, y and z are rebuilt term by term from
		// them. The coefficients form the rotation matrix about the given axis, which is a pure
		// rotation only when the axis has unit length; the axis is not normalised here.
		final double px = this.x;
		final double py = this.y;
		final double pz = this.z;
		final double ax = axis.x;
		final double ay = axis.y;
		final double az = axis.z;
		final double omc = 1. - cost;

		x = (cost + omc * ax * ax) * px;
		x += (omc * ax * ay - az * sint) * py;
		x += (omc * ax * az + ay * sint) * pz;
		y = (omc * ax * ay + az * sint) * px;
		y += (cost + omc * ay * ay) * py;
		y += (omc * ay * az - ax * sint) * pz;
		z = (omc * ax * az - ay * sint) * px;
		z += (omc * ay * az + ax * sint) * py;
		z += (cost + omc * az * az) * pz;
		return this;
	}

	@Override
	public String toString() {
		// Writes the three components separated by single spaces, such as "1.0 0.0 0.0".
		return String.valueOf(x) + " " + String.valueOf(y) + " " + String.valueOf(z);
	}

	public String toString(final String format) {
		// The format string must consume three double arguments, which are passed in x, y, z
		// order.
		return String.format(format, x, y, z);
	}

	/**
	 * Resolves baseVector, given in x,y,z, into radial, colatitude and longitude components at position.
	 */
	public static VecXYZ convertXYZToSphericalCoordinates(VecXYZ position, VecXYZ baseVector) {

		// position supplies only a direction. Its colatitude and longitude fix the local radial,
		// colatitude and longitude unit vectors, and baseVector is projected onto each one, with
		// the three results stored in x, y and z. At a point on +x (colatitude PI/2, longitude 0)
		// this gives (bx, -bz, by).
		final double colatitude = position.tilt();
		final double longitude = position.phi();
		final double sinTheta = Math.sin(colatitude);
		final double cosTheta = Math.cos(colatitude);
		final double sinPhi = Math.sin(longitude);
		final double cosPhi = Math.cos(longitude);

		final double vr = baseVector.x * sinTheta * cosPhi + baseVector.y * sinTheta * sinPhi + baseVector.z * cosTheta;
		final double vT = baseVector.x * cosTheta * cosPhi + baseVector.y * cosTheta * sinPhi - baseVector.z * sinTheta;
		final double vP = -baseVector.x * sinPhi + baseVector.y * cosPhi;

		return VecXYZ.createXYZ(vr, vT, vP);
	}

	public static VecXYZ convertSphericalToXYZCoordinates(VecXYZ position, VecXYZ baseVector) {

		// Inverse of convertXYZToSphericalCoordinates: baseVector holds the radial, colatitude and
		// longitude components in x, y and z, and the same unit vectors are summed back into
		// Cartesian form. At the origin, tilt and phi are both 0, so the basis for the +z
		// direction is used.
		final double colatitude = position.tilt();
		final double longitude = position.phi();

		final double sinTheta = Math.sin(colatitude);
		final double cosTheta = Math.cos(colatitude);
		final double sinPhi = Math.sin(longitude);
		final double cosPhi = Math.cos(longitude);

		final double vx = baseVector.x * sinTheta * cosPhi + baseVector.y * cosTheta * cosPhi
			- baseVector.z * sinPhi;

		final double vy = baseVector.x * sinTheta * sinPhi + baseVector.y * cosTheta * sinPhi
			+ baseVector.z * cosPhi;

		final double vz = baseVector.x * cosTheta - baseVector.y * sinTheta;

		return VecXYZ.createXYZ(vx, vy, vz);
	}

	public static VecXYZ[] createArray(int n) {
		return ClassUtil.createInstantiated(VecXYZ.class, n);
	}

	@Override
	public int hashCode() {
		// Folds each component's 64-bit pattern into 32 bits and mixes the three with 31;
		// equals(Object) also compares bit patterns, so equal vectors get equal hashes.
		final int PRIME = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(x);
		result = PRIME * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(y);
		result = PRIME * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(z);
		result = PRIME * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		final VecXYZ other = (VecXYZ) obj;
		if (Double.doubleToLongBits(x) != Double.doubleToLongBits(other.x)) return false;
		if (Double.doubleToLongBits(y) != Double.doubleToLongBits(other.y)) return false;
		if (Double.doubleToLongBits(z) != Double.doubleToLongBits(other.z)) return false;
		return true;
	}
}
