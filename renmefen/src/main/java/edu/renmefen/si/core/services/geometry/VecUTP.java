package edu.renmefen.si.core.services.geometry;

import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.classUtil.ClassUtil;

import java.io.Serializable;

/**
 * A direction on the unit sphere with no radius. Conversions assume r = 1 unless a radius is
 * passed.
 */
public class VecUTP implements Serializable, PublicFields {

	private static final long serialVersionUID = -3927252126874976804L;
	public double phi;
	public double theta;
	
	/** 
	 * Constructor 
	 */
	public VecUTP() {
		
	}
	
	public VecUTP(double phi, double theta) {		
		this.phi = phi;
		this.theta = theta;
	}	

	/** Copy constructor
	 * 
	 * @param rd
	 */
	public VecUTP(VecUTP rd) {
		// rd must not be null; its fields are read directly.
		this.phi    = rd.phi;
		this.theta  = rd.theta;
	}
	
	//-----------------------------------------------------------------
	// useful get/setter methods
	public double phi()	{ return phi; }
	public double theta() { return theta; }
	/**
	 * This is the angle from the +Z pole, the same as VecRTP.tilt.
	 */
	public double tilt() { return Math.PI / 2 -  theta; }
	
	/**
	 * copies phi and theta from another UTP vector
	 * @param utp UTP vector to copy from
	 * @return UTP vector, mutated
	 */
	public VecUTP set( VecUTP utp) { this.phi = utp.phi; this.theta = utp.theta; return this; }
	
	/**
	 * sets UTP vector from the direction of a cartesian vector
	 * @param v cartesian vector; a zero vector gives theta of 90 degrees
	 * @return UTP vector, mutated
	 */
	public VecUTP setTo(VecXYZ v) {
		phi = Math.atan2(v.y,v.x);
		double r = v.R();
		// The guard avoids NaN from 0/0, so a zero vector maps to theta pi/2.
		if (r > 0.0) theta = Math.asin( v.z/r ); else theta = Math.PI / 2;
		return this;
	}
	public VecUTP setTo(VecRTP rtp) {
		// The radius of rtp is not kept.
		phi = rtp.phi; theta = rtp.theta;
		return this;
	}

	/**
	 * @param pos2 the other position
	 * @return angular separation between this position and pos2
	 */
	public double angularSeparation(VecUTP pos2) { return createXYZ().pitch( pos2.createXYZ() ); }

	public VecXYZ getXYZ(VecXYZ buf) { return buf.setTo(this); }
	public VecXYZ getXYZ(double r, VecXYZ buf) { return buf.setTo(r, this); }
	public VecXYZ createXYZ() { return getXYZ(new VecXYZ()); }
	public VecXYZ createXYZ(double r) {	return getXYZ(r, new VecXYZ()); }

	/**
	 * The radius is fixed at 1. The float literal widens exactly to 1.0.
	 */
	public VecRTP getRTP(VecRTP buf) { return buf.set(1.0f, phi, theta); }
	public VecRTP getRTP(double r, VecRTP buf) { return buf.set(r, phi, theta); }
	public VecRTP createRTP() { return getRTP(new VecRTP()); }
	public VecRTP createRTP(double r) {	return getRTP(r, new VecRTP()); }
	
	//--------------------------------------------------
	// useful methods and overrides of methods already on Object
	public VecUTP setTo(double phi, double theta) { this.phi = phi; this.theta = theta; return this; } 
	/**
	 * theta = pi/2 - tilt, so tilt 0 gives the +Z pole.
	 */
	public VecUTP setPhiTilt(double phi, double tilt) { this.phi = phi; this.theta = Math.PI / 2 - tilt; return this; }
	public VecUTP setTo(VecUTP utp) { this.phi = utp.phi; this.theta = utp.theta; return this; }

	// create array of this class
	public static VecUTP[] createArray( int nElement) {
		return ClassUtil.createInstantiated( VecUTP.class, nElement);
	}
	
	// verbose default string representation
	@Override
	public String toString() {	return "[" + Math.toDegrees(phi) + "," +  Math.toDegrees(theta) + "]"; }

	/**
	 * Create a string of phi and theta in degrees with the given format
	 * 
	 * @param format format taking two floating point arguments
	 * @return the formatted String
	 */
	public String toCoord(String format) {
		// phi is passed first and theta second, both in degrees. The format needs two
		// floating-point conversions in that order, e.g. "%.1f %.1f".
		return String.format(format,	Math.toDegrees(phi),  Math.toDegrees(theta));
	}

	/**
	 * Create a full length string (approx 14 characters including "()")
	 * 
	 * @return returns a String such as (120.00,  34.00)
	 */
	public String toCoord() {
		// phi may need three digits before the decimal point, theta at most two plus a sign
		return String.format("(%7.2f,%6.2f)",	Math.toDegrees(phi),  Math.toDegrees(theta));
	}
	
	//--------------------------------------------------
	@Override
	public int hashCode() {
		// The hash is built from the raw bits, so it agrees with equals, which also compares
		// doubleToLongBits.
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(phi);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(theta);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		VecUTP other = (VecUTP) obj;
		// Because bits are compared, NaN equals NaN while 0.0 and -0.0 differ. This keeps equals
		// consistent with hashCode.
		if (Double.doubleToLongBits(phi) != Double.doubleToLongBits(other.phi))
			return false;
		if (Double.doubleToLongBits(theta) != Double.doubleToLongBits(other.theta))
			return false;
		return true;
	}	

}
