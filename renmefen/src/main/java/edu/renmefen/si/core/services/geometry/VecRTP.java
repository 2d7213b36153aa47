package edu.renmefen.si.core.services.geometry;

import java.io.Serializable;

/**
 * 3D vector in spherical coordinates with a radial distance,
 * longitude, and latitude
 */
public class VecRTP implements Serializable {

	private static final long serialVersionUID = 9144274587339699245L;
	
	//----------------------------------------------------------------------
	// data members 
	public double r;
	/**
	 * phi comes from atan2 in setTo, so values set from a cartesian vector lie in (-pi, pi].
	 */
	public double phi;
	/**
	 * theta is a latitude measured from the XY plane. From setTo it lies in [-pi/2, pi/2].
	 */
	public double theta;
		 
	
	/** empty (no args) constructor */
	public VecRTP() {			
	}

	/** constructor initialized to a given radius, phi and theta */
	public VecRTP(double r, double phi, double theta) {	
		set(r,phi, theta);
	}
	
	// various get/set methods
	
	public void setTheta(double theta) { this.theta = theta;	}
	public double theta() { return theta; 	}
	public void setPhi(double ra) { this.phi = ra; }
	public double phi() {	return phi;	} 
	public void setR(double r) { this.r = r; } 
	public double r() {	return r;	} 

	/**
	 * The tilt is the angle from the +Z pole: theta 0 (equator) gives pi/2, and theta pi/2 gives
	 * 0.
	 */
	public double tilt() {
		return Math.PI / 2 -theta;
	}
	
	/** generic set method with full argument list */
	public final VecRTP set(double r, double phi, double theta) {
		this.r = r;
		this.phi = phi;
		this.theta = theta;
		return this;
	}

	/** generic set method with full argument list specifying latitude as tilt */
	public VecRTP setPhiTilt(double r, double phi, double tilt) {
		this.r = r;
		this.phi = phi;
		// This is the inverse of tilt(): tilt 0 puts the vector on the +Z pole.
		this.theta = Math.PI / 2 - tilt;
		return this;
	}
	
	/** set from a given cartesian vector; a zero vector gets theta of 90 degrees */
	public VecRTP setTo(VecXYZ buf) {
		phi = Math.atan2(buf.y,buf.x);
		r = buf.R();
		// The guard avoids 0/0, which would give NaN. A zero vector keeps r = 0 and points to the
		// pole. For example, (0,0,2) gives r = 2 and theta = asin(1) = pi/2.
		if (r > 0.0) theta = Math.asin( buf.z/r ); else theta = Math.PI / 2;
		return this;
	}

	/** converts this vector to cartesian coordinates.
	 * 
	 * @param buf target VecXYZ object
	 * @return a VecXYZ instance that is the equivalent of this RTP vector
	 */
	public VecXYZ getXYZ(VecXYZ buf) { return buf.setTo(this); }
	public VecXYZ createXYZ() { return getXYZ(new VecXYZ()); }

	/**
	 * r is dropped; only phi and theta reach the buffer.
	 */
	public VecUTP getRTP(VecUTP buf) { return buf.setTo(phi, theta); }
	public VecUTP createUTP() { return new VecUTP(phi, theta); }

	//----------------------------------------------------------------------
	// standard methods
	@Override
	public String toString() { return  r + "," +  	Math.toDegrees(phi) + "," + Math.toDegrees(theta); }

	/**
	 * Each double's 64 bits are folded into 32 by xoring the high half into the low. Fields are
	 * mixed in the order theta, r, phi.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(theta);
		result = PRIME * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(r);
		result = PRIME * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(phi);
		result = PRIME * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		final VecRTP other = (VecRTP) obj;
		if (Double.doubleToLongBits(theta) != Double.doubleToLongBits(other.theta)) return false;
		if (Double.doubleToLongBits(r) != Double.doubleToLongBits(other.r)) return false;
		if (Double.doubleToLongBits(phi) != Double.doubleToLongBits(other.phi)) return false;
		return true;
	}
}
