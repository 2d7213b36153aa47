package edu.renmefen.scibox.core.definition.models.celestial.shape;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

import javax.annotation.CheckForNull;

/**
 * An interface for descriptions of the 3D shape of a celestial body (such as
 * a planet, moon, comet, or asteroid). Defines methods that return information on (and make
 * calculations using) this shape.
 * 
 * 
 */
public interface Simple3DShape
{
	/**
	 * Some three-dimensional shapes do not have a well-defined radius, such as non-spherical,
	 * triaxial ellipsoid shapes. In such a case, this method will return the largest radius,
	 * generally the radius along the X axis.
	 * @return the largest radius, rather than mean or other characteristic quantity with well-defined meaning
	 */
	double getMajorRadius();
	
	/** @return the smallest radius, rather than mean or other characteristic quantity with well-defined meaning */
	double getMinorRadius();

	
    /** 
     * Convenience method for simple models where the major radius and 
     * minor radius are the same.
     * @return the radius, assuming it can be a single value, like a perfect sphere
     */
    default double getRadius()
    {
    	// Used by shapes that don't override it; Sphere overrides it. Ellipsoid also returns its x
    	// semi-axis.
    	return getMajorRadius();
    }
    
	/**
	 * epsilon is a convergence tolerance for iterative shapes; Sphere ignores it. For Sphere the
	 * centric and dectic latitude conversions are identity, and Ellipsoid routes them through its
	 * A-C meridian ellipse.
	 */
	SurfacePoint getCoordinate(VecXYZ r, double epsilon);
	VecXYZ getCentricPosition(SurfacePoint coordinate);
	VecUTP getDecticCoordinate(VecUTP geocentric);
	VecUTP getSurfaceCoordinate(VecXYZ r);
	VecXYZ getSurfaceNormal(VecUTP planet);
	VecXYZ getSurfacePosition(VecUTP dectic);
	double getNormalLatitude(double centricLatitude);
	double getCentricLatitude(double decticLatitude);

	/**
	 * Returns point on surface at:
	 * 
	 * <dl>
	 * <dt> latitude </dt> <dd> latitude, along a plane normal to y axis (body-fixed Z axis presuming that's the polar axis) </dd>
	 * <dt> longitude </dt> <dd> longitude, along plane normal to z axis (body-fixed Z axis) </dd>
	 * </dl> 
	 *  
	 * as (x,y,z) in a body-fixed coordinate system, with +X/+Y along equator and origin at shape center
	 * and +Z aligned with polar axis (right-hand-rule).
	 * 
	 * @param latitude geocentric latitude, along surface perpendicular to plane of z origin & rotational axis.
	 * @param longitude longitude, along plane perpendicular to rotational axis, as defined from PM meridian.
	 * @param buf The output buffer into which position vector written.
	 * 
	 * @return buf
	 */
	VecXYZ getSurface(double latitude, double longitude, VecXYZ buf);
	/**
	 * Reads latitude from theta and longitude from phi. The position is centric, not along the
	 * surface normal.
	 */
	VecXYZ getSurface(VecUTP coord, VecXYZ buf);
	
	/**
	 * Returns the displacement difference between the position of an observable point (displacement) and 
	 * the closest surface point visible in the direction of u, originating at ru. 
	 * 
	 * If no surface intercept occurs, returns null. Note that here 'visible' means only that it is
	 * along the correctly oriented ray, designated by vector u & starting at position ru.
	 *  
	 * @param r Position of origin of line of sight, in body centric coordinates.
	 * @param u Unit vector in direction of line of sight, in body centric coordinates.
	 * 		Note that this is not dected and thus may not originate at the normal to the surface.
	 * @param buf Object to use for output buffer.
	 * 
	 * @return displacement from observable point (displacement) to surface 
	 * 			point on line of sight intercept, cast to buff, else null if no intercept. 
	 * 			Note that buff will only be returned if intercept occurs.
	 */
	@CheckForNull
	VecXYZ getSurfaceIntercept(VecXYZ r, VecXYZ u, VecXYZ buf);
	
	/**
	 * Returns the displacement from the position of an observable point 
	 * (displacement) point to the closest surface point visible in the
	 * direction of u, originating at ru. 
	 * <p>
	 * If no intercept occurs, returns null. Note that here 'visible' means 
	 * only that it is along the correctly oriented ray, designated by 
	 * vector u & starting at position ru.
	 * @param r Position of origin of line of sight, in body centric coordinates.
	 * @param u Unit vector in direction of line of sight, in body centric coordinates.
	 * 			Note that this is not dected and thus may not originate at the normal to the surface.
	 * @param buf Object to use for output buffer.
	 * 
	 * @return displacement from or null, depending on output buffer choice.
	 */
	@CheckForNull
	VecXYZ getLOSIntercept(VecXYZ r, VecXYZ u, VecXYZ buf);

	/**
	 * Test for line of sight intersection with shape. Does not
	 * check for whether the point ru is inside the model.
	 * 
	 * @param r
	 * 			Position of line of sight origin point.
	 * @param u
	 * 		Unit vector in direction of line of sight.
	 * 		Note that this is not dected and thus may not originate at the normal to the surface.
	 * 
	 * @return True if there is an intercept, else false.
	 */
	public boolean isIntercepted(VecXYZ r, VecXYZ u);

	/**
	 * Computes the distance between two points on the surface.
	 *
	 * @param surfFrom One of the surface points.
	 * @param surfTo   The other surface point.
	 *
	 * @return The distance between these points.
	 */
	public double getSurfaceDistance(VecUTP surfFrom, VecUTP surfTo);
	
	/**
	 * Computes a rotation matrix from HCS to BCF. This should be applied to any vectors
	 * expressed in HCS coordinates before they are transformed into BCF.
	 * 
	 * @param ptf The point on the surface where the HCS origin is placed.
	 * @param buf The buffer for the output matrix.
	 * 
	 * @return buf, containing rotation coefficients that transform HCS into BCF.
	 * 	
	 */
	default MatrixXYZ getHcsToBcf(SurfacePoint ptf, MatrixXYZ buf)
	{
		// Construct a surface normal
		VecXYZ zn = VecXYZ.createRLP(1, ptf.theta(), ptf.phi());
		
		// zn is built directly from ptf's theta and phi as a unit radial direction. No
		// shape-specific normal is computed here, so on an ellipsoid the result matches the
		// surface normal only if theta is already the normal latitude.
		return getHCSToBodyFix(zn, buf);
	}
	
	/**
	 * zn must not be parallel to the Z axis: at a pole the cross product is zero and yn cannot be
	 * normalized. For example, at latitude 0 and longitude 0, zn=(1,0,0), yn=(0,-1,0) and
	 * xn=(0,0,1), so x points north. This is static, so it has no shape input and depends only on
	 * zn.
	 */
	static MatrixXYZ getHCSToBodyFix(VecXYZ zn, MatrixXYZ buf)
	{
		// Make yaxis vector perpendicular to both the surface normal and the Z axis.
		VecXYZ yn = VecXYZ.createCross(zn, VecXYZ.UZ).norm();
		
		// Make the xaxis a perpendicular to the surface normal & the yaxis; this creates a right-handed system.
		VecXYZ xn = VecXYZ.createCross(yn, zn);
		
		// Char rotation matrix, columns stored in x,y,z = hcs[x,y,z] = ecf(r_[x,y,z])
		// Note that we are roughly parallel to the surface normal.
		return buf.setTo(xn, yn, zn);
	}
	

}
