package edu.renmefen.scibox.core.services.fov;

import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * Rectangular FOV is defined by xWidth and yHeight. The center is always placed in the +z
 *
 *
 */
public class RectangularFOV extends PolygonFOV implements FieldOfView {
	/* orientation of the FOV is defined by the side and width */
	protected	double	xw, yh, x0, y0;
	/* the 4 vertex where +x is defined to the right (The Bridge looking out) and +y up (starboard looking out)*/
	protected VecXYZ upperLeft=null, upperRight=null, lowerLeft=null, lowerRight=null;

	/**
	 * Creates a rectangular fov with the given full width and height (after converting from angular
	 * to distance in position z=1 plane.
	 * @param xw double
	 * @param yh double
	 */
	public RectangularFOV (double xw, double yh) {
		this.xw=xw;
		this.yh=yh;
		// Half extents as tangents give the rectangle on the z=1 plane. For example, xw=90 degrees
		// gives x0=1.
		y0=Math.tan(yh/2);
		x0=Math.tan(xw/2);
		// Order is upper-left, upper-right, lower-right, lower-left, so consecutive vertices form
		// the sides.
		vertex=new VecXYZ[4];
		vertex[0]=VecXYZ.createXYZ(-x0, y0, 1).norm();
		vertex[1]=VecXYZ.createXYZ( x0, y0, 1).norm();
		vertex[2]=VecXYZ.createXYZ( x0,-y0, 1).norm();
		vertex[3]=VecXYZ.createXYZ(-x0,-y0, 1).norm();
	}


        @Override
	public VecXYZ[] getVertices() { return vertex; }


    @Deprecated
    public VecXYZ[] getVertex(){
          return vertex;
    }

        @Override
	public  boolean contains (VecXYZ u) {
		// Strict tests on z=1 plane coordinates. The boundary and z <= 0 are outside.
		if (u.z>0 && Math.abs(u.x/u.z)<x0)
			return Math.abs(u.y/u.z)<y0;
		else return false;
	}


    public double getWidth() {
		return xw;
	}

    public double getHeight() { return yh; }


    @Override
	public String toString () {
		// Prints the angular sizes in degrees.
		return String.format("%s(%f,%f)",getClass().getSimpleName(), Math.toDegrees(xw), Math.toDegrees(yh));
	}
}
