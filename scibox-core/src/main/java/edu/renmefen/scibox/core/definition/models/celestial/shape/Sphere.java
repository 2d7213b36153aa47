package edu.renmefen.scibox.core.definition.models.celestial.shape;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.si.core.services.geometry.VecRTP;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * A model of a sphere, using the (phi,theta) latitude-longitude specification
 * of points on a topological surface.
 * <p>
 * The model is initialized from a single radius rather than axial attributes.
 * 
 */
public class Sphere implements Simple3DShape
{    
    /** Radius. */
    private double radius; 

	/**
	 * @param radius as above
	 */
    public Sphere(double radius)
    {
        // No cached values depend on radius, so setRadius below updates every result immediately.
        this.radius = radius;
    }
    
    /** 
     * Return the GCS location in altitude above the surface. 
     * <p>
     * Returned signed value is:
     * <dl>
     * <dt> +  </dt> <dd> above the referenced surface point, in the direction of the point's normal </dd>
     * </dl> 
     * 
     * @param c GCS planeto-centric position. 
     * 
     * @return altitude of c above the surface.
     * 
     */
    public double getAerocentricAltitude(VecXYZ c)
    {
        return c.R() - radius;
    }
    
    @Override	
    public VecXYZ getSurface(VecUTP pos, VecXYZ buf)
    {
    	// Latitude is theta and longitude is phi.
    	return getSurface(pos.theta, pos.phi, buf);
    }
    
    @Override	
	public VecXYZ getSurfaceNormal(VecUTP pos)
	{
		// On a sphere the normal is the radial unit vector at that latitude and longitude.
		return VecXYZ.createRLP(1, pos.theta(), pos.phi());
	}
    
    public SurfacePoint getSurfacePoint(VecXYZ r, SurfacePoint buf)
    {
		buf.h = r.R() - radius; // above surface
		// This argument order is longitude first, then latitude.
		buf.coord.setTo(r.phi(), r.theta()); 
		return buf;
    }
    
	public VecXYZ getSurfaceNormal(VecXYZ r, VecXYZ buf)
	{
    	// Overwrites buf and returns it.
    	return buf.setTo(r).norm();
	}
	
	/**
	 * Returns the displacement difference between the position of an observable point (displacement) and 
	 * the closest surface point visible in the direction of u, originating at ru. 
	 * 
	 * If no surface intercept occurs, returns null. Note that here 'visible' means only that it is
	 * along the correctly oriented ray, designated by vector u & starting at position ru.
	 *  
	 * @param rc Position of origin of line of sight, in body centric coordinates.
	 * @param u Unit vector in direction of line of sight, in body centric coordinates.
	 * @param buf Object to use for output buffer.
	 * 
	 * @return displacement from or null, depending on output buffer choice.
	 */
	@Override	
	public VecXYZ getSurfaceIntercept(VecXYZ rc, VecXYZ u, VecXYZ buf)
	{
		// The line of sight vector is ru + t.u. 
		// We want to solve for I (the intercept), s.t. 
		// vec rp = I + ru, on the sphere surface
		// I.e., I = ru + t.u
		
		// Get intercept, if any.
		if (getLOSIntercept(rc, u, buf) != null)
		{
			// buf holds t*u. Adding rc gives the surface point.
			return buf.add(rc);
		}
		else // no real intercept
		{
			return null;
		}
	}
	

    @Override	
	public double getSurfaceDistance(VecUTP surfFrom, VecUTP surfTo)
	{
		// The central angle times the radius, which is the exact great-circle arc on a sphere.
		return surfFrom.createXYZ().pitch(surfTo.createXYZ()) * radius;
	}
    
    /**
     * Returns the displacement from the position of an observable point 
     * (displacement) point to the closest surface point visible in the
     * direction of u, originating at ru. 
     * <p>
     * If no intercept occurs, returns null. Note that here 'visible' means 
     * only that it is along the correctly oriented ray, designated by 
     * vector u & starting at position ru.
     * @param rc Position of origin of line of sight, in body centric coordinates.
     * @param u Unit vector in direction of line of sight, in body centric coordinates.
     *          Note that this is not dected and thus may not originate at the normal to the surface.
     * @param buf Object to use for output buffer.
     * 
     * @return displacement from or null, depending on output buffer choice.
     */
	@Override	
    public VecXYZ getLOSIntercept(VecXYZ rc, VecXYZ u, VecXYZ buf)
    {
        // The line of sight vector is ru + t.u. 
        // We want to solve the quadratic for t,
        // At^2 + Bt + C = 0;
        
        // We know these a priori
        // Bt = 2(r.u)
        double B = 2* rc.dot(u);
        
        // check for -vec direction
        if (B > 0) 
        { 
            // The ray points away from the center. A null is returned even if rc lies inside the
            // sphere.
            return null;
        }
        // C = r.r - r^2;
        double C = rc.dot(rc) - radius*radius;
        // determinant
        double r = B*B-4*C;
        
        // The quadratic term is taken as u.u=1, so u must be unit length or t is scaled wrongly.
        // For example, radius 1, rc=(0,0,3) and u=(0,0,-1) give B=-6, C=8 and r=4.
        if (r < 0) // no real intercept
        {
            return null;
        }
        else if (r == 0) // tangent intercept 
        {
            double t = -0.5*B;
            return buf.setToScale(t, u);
        } 
        else // intercept
        {
            r = Math.sqrt(r);
            // This is the nearer root. In the example above, t=-0.5*(-6+2)=2, giving the
            // displacement (0,0,-2) and the surface point (0,0,1).
            double t = -0.5*(B+r);
            return buf.setToScale(t, u);
        }
    }
	
	/**
	 * Test for line of sight intersection with shape. Does not
	 * check for whether the point ru is inside the model.
	 * 
	 * @param rc
	 * 			Position of line of sight origin point.
	 * @param u
	 * 		Unit vector in direction of line of sight.
	 * 
	 * @return True if there is an intercept, else false.
	 */
	@Override	
	public boolean isIntercepted(VecXYZ rc, VecXYZ u)
	{
		double posr = rc.dot(rc);
		double ur = rc.dot(u);
		// Tests the squared distance from the center to the whole line, with u assumed unit.
		// Direction is ignored, so this can be true where getSurfaceIntercept returns null. An
		// exactly tangent line gives false.
		return posr - (ur * ur) < (radius * radius);
	}

	/**
     * Returns point on surface at the point, as (x,y,z) in a GCS origin at sphere center, 
     * and (0,0,1) at the specified latitude & longitude.
     * 
     * @param latitude
     *            latitude, along surface perpendicular to plane of z origin &
     *            rotational axis from the spherical equator.
     * @param longitude
     *            longitude, along plane perpendicular to rotational axis, as
     *            defined from PM meridian.
     * @param buf
     *            The output buffer into which position vector written.
     * 
     * @return buf
     */
    @Override	
    public VecXYZ getSurface(double latitude, double longitude, VecXYZ buf)
    {
    	return buf.setToRLP(radius, latitude, longitude);
    }
    
    /**
     * Returns point on surface at the height above the surface, as (x,y,z) in a GCS origin at 
     * sphere center, and (0,0,1) at the specified latitude & longitude.
     * 
     * @param h
     *            height above the referent radius
     * @param latitude
     *            latitude, along surface perpendicular to plane of z origin &
     *            rotational axis from the spherical equator.
     * @param longitude
     *            longitude, along plane perpendicular to rotational axis, as
     *            defined from PM meridian.
     * @param buf
     *            The output buffer into which position vector written.
     * 
     * @return buf
     */
    public VecXYZ getSurface(double h, double latitude, double longitude, VecXYZ buf)
    {
    	// h is added to the radius, so negative h gives points below the surface.
    	return buf.setToRLP(radius + h, latitude, longitude);
    }
    
    /**
     *
     * @return The surface area.
     */
    public double surfaceArea()
    {
        return 4 * Math.PI * radius*radius;
    }

    /**
     *
     * @return The volume.
     */
    public double volume()
    {
        // 4/3.d forces floating-point division. Integer 4/3 would give 1.
        return 4/3.d * Math.PI * radius*radius*radius;
    }
    
    @Override	
    public String toString()
    {
    	return "Sphere (" + radius + ")";
    }
    
    /**
     * Sets the radius.
     * 
     * @param radius value
     */
    public void setRadius(double radius)
    {
        this.radius = radius;
    }
    
    /**
     * @return the radius
     */
    @Override	
    public double getRadius()
    {
        return radius;
    }

	@Override
	public double getNormalLatitude(double centricLatitude)
	{
		return centricLatitude;
	}

	@Override
	public double getCentricLatitude(double decticLatitude)
	{
		return decticLatitude;
	}

	@Override
	public VecUTP getDecticCoordinate(VecUTP centric)
	{
		// Returns the same instance it was given, so changing the result changes the argument.
		return centric;
	}

	@Override
	public VecUTP getSurfaceCoordinate(VecXYZ bodyCentricSurfacePosition)
	{
		return bodyCentricSurfacePosition.createUTP();
	}

	@Override
	public VecXYZ getSurfacePosition(VecUTP coordinate)
	{
		return VecXYZ.createRLP(radius, coordinate.theta, coordinate.phi);
	}
	
	@Override
	public VecXYZ getCentricPosition(SurfacePoint bodyPoint)
	{
		return VecXYZ.createRLP(radius + bodyPoint.h, bodyPoint.theta(), bodyPoint.phi());
	}

	@Override
	public SurfacePoint getCoordinate(VecXYZ centricPosition, double anglularEpsilon)
	{
		VecRTP rtp = centricPosition.createRTP();
		// The conversion is exact for a sphere, so anglularEpsilon is not used. The constructor
		// order is height, longitude, latitude.
		return new SurfacePoint(rtp.r() - radius, rtp.phi, rtp.theta);
	}

	@Override
	public double getMajorRadius()
	{
		return getRadius();
	}

	@Override
	public double getMinorRadius()
	{
		return getRadius();
	}
}
