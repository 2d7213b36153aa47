package edu.renmefen.scibox.core.services.fov;

import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A Field Of View similar to the rectangular FOV, but like the CIRS_VIMS FP4_FAN.
 * the +y direction is for the long arm, the +x direction for the short arm of the FOV.
 * The FOV is defined by +/-xw/2, +/-yh/2. The position +x is also the center point.
 *
 * TODO: generalize candy like shapes
 *
 */
public class FanFOV implements PolygonFieldOfView {
	/* orientation of the FOV is defined by the side and width */
	private	double	xw, yh, x02, y02;

	/**
	 * The identity default makes the fan frame the instrument frame.
	 */
	private MatrixXYZ instr2Fan=MatrixXYZ.IDENTITY;

	/**
	 * Creates a fan fov with the given full angular width and height.
	 * @param xw double
	 * @param yh double
	 */
	public FanFOV (double xw, double yh) {
		this.xw=xw;
		this.yh=yh;
		// Half-widths are stored as sines so they compare directly with unit-vector components.
		// For example, xw=20 degrees gives x02≈0.174.
		x02=Math.sin(xw/2);
		y02=Math.sin(yh/2);
	}

	/**
	 * Create a Fan with the given width, height and orientation w.r.t. to the parent frame. The long arm of the fan
	 * is by default +y axis.
	 * @param xw double
	 * @param yh double
	 * @param instr2Fan MatrixXYZ
	 */
	public FanFOV (double xw, double yh, MatrixXYZ instr2Fan) {
		this(xw, yh);
		this.instr2Fan=instr2Fan;
	}



	public Collection<VecXYZ> createSamplingPoint (double steps) {
		MatrixXYZ rot=MatrixXYZ.create(instr2Fan);
		rot.MxXRotate(-Math.PI/2).MxZRotate(-Math.PI/2);

		ArrayList<VecXYZ> list=new ArrayList<VecXYZ>();
		// Counts are truncated. steps must not exceed xw or yh, or nx or ny becomes zero and dx or
		// dy becomes infinite. For example, xw=0.1 and steps=0.03 give nx=3.
		int nx=(int)(xw/steps),
			ny=(int)(yh/steps);
		double  y0=yh/2,
				dy=yh/ny,
				x0=xw/2,
				dx=xw/nx;
		// y=9 dx=1
		for (int i=0; i<nx; i++)
			list.add(VecXYZ.createRLP(1, y0, -x0+i*dx).MXV(rot));
		// x=5 dy=1
		for (int i=0; i<ny; i++)
			list.add(VecXYZ.createRLP(1, y0-i*dy, x0).MXV(rot));
		// y=-9 dx=-1
		for (int i=0; i<nx; i++)
			list.add(VecXYZ.createRLP(1, -y0, x0-i*dx).MXV(rot));
		// x=-5 dy=-1
		for (int i=0; i<ny; i++)
			list.add(VecXYZ.createRLP(1, -y0+i*dy, -x0).MXV(rot));
		//close the ring
		list.add(VecXYZ.create(list.get(0)));
		// The first point is appended again, giving 2*nx+2*ny+1 points.
		return list;
	}

        @Override
	public  boolean contains (VecXYZ u) {
		// Only directions with positive z can be inside.
		if (u.z>0) {
			// normalize u and transform it to the FP4_FAN Coordinate frame
			VecXYZ v=VecXYZ.createNorm(u).MTxV(instr2Fan);
			// Strict comparisons put boundary points outside.
			if (Math.abs(v.y)<y02)
				return Math.abs(v.x)< x02;
		}
		return false;
	}


    @Override
    public VecXYZ[] getVertices() { return null; }

    @Override
    public boolean contains(VecUTP los) { return this.contains(los.createXYZ()); }
}
