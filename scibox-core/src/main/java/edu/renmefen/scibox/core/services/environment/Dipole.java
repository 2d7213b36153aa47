package edu.renmefen.scibox.core.services.environment;

import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBody;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * Dipole field of a body, with the dipole along body-fixed Z. The matrices and vectors are buffers
 * that each getBField call overwrites.
 */
public class Dipole {
	
	CelestialBody body;
	MatrixXYZ body2j, j2body;
	VecXYZ	b, pos;
	
	
	public Dipole (CelestialBody body) {
		this.body=body;
		body2j=MatrixXYZ.create();
		j2body=MatrixXYZ.create();
		b=new VecXYZ();
		pos=new VecXYZ();
	}
	
	/**
	 *  getBField
	 *
	 *  Return the magnetic field at spacecraft position
	 *
	 * @param t   current epoch
	 * @param position spacecraft position w.r.t. the body
     * @return magnetic field vector at position, in J2000.
	 */	
	public VecXYZ getBField (double t, VecXYZ position){
		// Calculate the transformation matrices:
		// body2j converts from body fixed to J2000
		// j2body takes you back again
		body.getBodyTransform().getMatrixXYZ(t, body2j);
		// For a rotation, the transpose is the inverse, so j2body undoes body2j.
		j2body.setToTranspose(body2j);

		// position is given in J2000 and is transformed to the body fixed frame;
		// the resulting field vector is then transformed back from body to J2000.
		return getBField(pos.setToMXV(j2body, position), b).MXV(body2j);
	};

	/**
	 * The field is in units of dipole moment 1 and falls as 1/r^3. For example, theta=0 and r=2
	 * give (0,0,0.25). At r=0 it divides by zero. The result is written into buf.
	 */
	public static VecXYZ getBField (VecXYZ position, VecXYZ buf) {
		// dipole field applied to the vector "position" in the body fixed frame
		// assuming B_theta=inclination=0 => dipole aligned with Z-axis
		
		double phi=position.phi();
		double theta= position.tilt();
		double r=position.R();
		
		// field components in the body fixed frame
		double cost=Math.cos(theta),
			   sint=Math.sin(theta),
			   cosp=Math.cos(phi),
			   sinp=Math.sin(phi),
			   R3=r*r*r,
			   Br=2*cost/R3,
			   Btheta=sint/R3,
			   Bx=Br*sint*cosp+Btheta*cost*cosp,
			   By=Br*sint*sinp+Btheta*cost*sinp,
			   Bz=Br*cost-Btheta*sint;
	
		// buf is returned so that callers can chain further operations on it.
		return buf.set(Bx, By, Bz);
	}

	public static double LShell (double L, double theta) {
		// TODO: note the angle theta is supposed to be in magnetic
		// north, the model is assuming the magnetic north is aligned with Z in J2000
		double	sint=Math.sin(theta);
		// Returns L*sin^2(theta). For example, L=4 and theta=30 degrees give 4*0.25=1.
		return L*sint*sint;
	}
}
