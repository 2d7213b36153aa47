package edu.renmefen.scibox.core.definition.models.celestial.shape;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.si.core.services.algorithms.shape.Ellipse;
import edu.renmefen.si.core.services.algorithms.shape.HeightTheta;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.si.core.services.geometry.XY;

/**
 * A model of an ellipsoid as a surface topology, using the
 * common (phi,theta) latitude-longitude specification of
 * points on a topological surface.
 * <p>
 * The user can provide the semi-axes of the ellipsoid, or the
 * semi-major axis and flattening.
 * 
 */
public class Ellipsoid implements Simple3DShape
{    
	/** Semi-major axis, in alignment with x axis. */
	public double A;

	/** Semi-axis, in alignment with y axis. */
	public double B; 

	/** Semi-axis, in alignment with z axis. */
	public double C; 

    /** Cached ellipse of the required meridian. */
    private Ellipse ellipse; 

    /** Default constructor. */
    protected Ellipsoid() {}
    
    /**
     * Construct ellipsoid from params.
     * @param semiMajorAxis Semi-major axis, in alignment with x,y axis.
     * @param flattening Flattening factor from 0 to 1.
     */
    public Ellipsoid(double semiMajorAxis, double flattening)
    {
		// B is set equal to A, giving a spheroid symmetric about z.
		A = semiMajorAxis;
		B = A;
		// For example, A=100 and flattening 0.01 give C=99. Flattening 0 gives a sphere.
		C = A * (1 - flattening);
		// The meridian ellipse uses only A and C. Eccentricity, flattening and all latitude
		// conversions below ignore B.
		ellipse = new Ellipse(A, C);
    }
	
	/**
	 * A, B and C are stored independently, but the cached ellipse still uses only A and C.
	 * Triaxial values affect intercepts, getSurface, volume and area, but not latitude
	 * conversions.
	 */
	public Ellipsoid(double A, double B, double C)
  {
		this.A = A;
		this.B = B;
		this.C = C;
		ellipse = new Ellipse(A, C);
  }
	
	/**
	 * Always the x semi-axis, even when B or C is larger.
	 */
	@Override	
	public double getRadius()
	{
		return A;
	}
	
	@Override	
	public double getMajorRadius()
	{
		return A;
	}
	
	@Override	
	public double getMinorRadius()
	{
		return C;
	}
	
	/** 
	 * @return the eccentricity 
	 */
	public double getEccentricity()
	{
		// Taken from the A-C meridian ellipse, so B plays no part.
		return ellipse.getEccentricity();
	}
	    
	/** 
	 * @return the flattening
	 */
	public double getFlattening()
	{
		return ellipse.getFlattening();
	}
	
	/**
	 * Returns the displacement from the position of an observable point 
	 * (displacement) point to the closest surface point visible in the
	 * direction of u, originating at ru. 
	 * <p>
	 * If no intercept occurs, returns null. Note that here 'visible' means 
	 * only that it is along the correctly oriented ray, designated by 
	 * vector u & starting at position ru.
	 * @param ru Position of origin of line of sight, in body centric coordinates.
	 * @param u Unit vector in direction of line of sight, in body centric coordinates.
	 * 			Note that this is not dected and thus may not originate at the normal to the surface.
	 * @param buf Object to use for output buffer.
	 * 
	 * @return displacement from or null, depending on output buffer choice.
	 */
	@Override	
	public VecXYZ getLOSIntercept(VecXYZ ru, VecXYZ u, VecXYZ buf)
	{
		// The line of sight vector is ru + t.u. 
		// We want to solve the quadratic for t,
		// At^2 + Bt + C = 0;
		
		// Intermediate values, prescaled.
		double a2 = A*A;
		// The axes are squared once here because every coefficient below divides by them.
		double b2 = B*B;
		double c2 = C*C;

		// Bt = 2(a.u/a + b.v/b + c.w/c)
		double Bt = 2*(u.x*ru.x/a2 + u.y*ru.y/b2 + u.z*ru.z/c2);
		
		// check for -vec direction
		if (Bt > 0) 
		{ 
			// Bt > 0 means the ray heads away from the center in axis-scaled coordinates. A null
			// is returned then, even if ru lies inside the ellipsoid.
			return null;
		}
		// At^2 = u.u/a^2 + v.v/b^2 + w.w/c^2
		double At = u.x*u.x/a2 + u.y*u.y/b2 + u.z*u.z/c2;
		// consists of C = r.r/a^2 - 1
		double Ct = ru.x*ru.x/a2 + ru.y*ru.y/b2 + ru.z*ru.z/c2 - 1;
		
		// This is the discriminant. For example, with unit axes, ru=(0,0,2) and u=(0,0,-1): Bt=-4,
		// At=1, Ct=3, so r=16-12=4.
		double r = Bt*Bt-4*At*Ct;
		
		if (r < 0) // no real intercept
		{
			return null;
		}
		else if (r == 0) // tangent intercept 
		{
			// The single root on exact tangency, found only when r is exactly zero.
			double t = -0.5*Bt/At;
			return buf.setToScale(t, u);
		} 
		else // intercept
		{
			r = Math.sqrt(r);
			// This takes the smaller root, the nearer crossing along u. In the example above,
			// t=-0.5*(-4+2)=1, so the result is (0,0,-1). That is a displacement from ru, not the
			// surface point.
			double t = -0.5*(Bt+r)/At;
			return buf.setToScale(t, u);
		}
	}
    
	@Override	
	/**
	 * Returns the displacement difference between the position of an observable point (displacement) and 
	 * the closest surface point visible in the direction of u, originating at ru. 
	 * 
	 * If no surface intercept occurs, returns null. Note that here 'visible' means only that it is
	 * along the correctly oriented ray, designated by vector u & starting at position ru.
	 *  
	 * @param ru Position of origin of line of sight, in body centric coordinates.
	 * @param u Unit vector in direction of line of sight, in body centric coordinates.
	 * 		Note that this is not dected and thus may not originate at the normal to the surface.
	 * @param buf Object to use for output buffer.
	 * 
	 * @return displacement from or null, depending on output buffer choice.
	 */
	public VecXYZ getSurfaceIntercept(VecXYZ ru, VecXYZ u, VecXYZ buf)
	{
		// The line of sight vector is ru + t.u. 
		// We want to solve for I (the intercept), s.t. 
		// vec rp = I + ru, such that (rxy/a)^2 + (rz/c)^2 = 1
		// I.e., I = ru + t.u, t is hypotenuse.
		
		// Get intercept, if any.
		if (getLOSIntercept(ru, u, buf) != null)
		{
			// buf holds t*u from getLOSIntercept. Adding ru turns it into the surface point, e.g.
			// (0,0,2)+(0,0,-1)=(0,0,1).
			return buf.add(ru);
		}
		else // no real intercept
		{
			return null;
		}
	}
    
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
	@Override	
	public boolean isIntercepted(VecXYZ r, VecXYZ u)
	{	
		// A new scratch vector is allocated on every call, and the result point is thrown away.
		return getSurfaceIntercept(r, u, new VecXYZ()) != null;
	}
    
    /**
     * Return the GCS location in altitude above the planeto-centric coordinate provided. 
     * <p>
     * Returned signed value is:
     * <dl>
     * <dt> +  </dt> <dd> above the referenced coordinate, in the direction of the coordinate's normal </dd>
     * </dl> 
     * 
     * @param c GCS planeto-centric coordinate point. 
     * 
     * @return surface altitude.
     * 
     */
    public double getPlanetoCentricAltitude(VecXYZ c)
    {
        // Latitude is theta and longitude is phi. The altitude is measured along the radial line,
        // not along the surface normal.
        VecXYZ buf = getSurface(c.theta(), c.phi(), new VecXYZ());
        return c.R() - buf.R();
    }
    
    /**
	 * Returns point on surface at:
	 * 
	 * <dl>
	 * <dt> latitude </dt> <dd> geocentric latitude, as defined from rx*ry midplane </dd>
	 * <dt> longitude </dt> <dd> longitude, rotating about the z axis, as defined from the x axis </dd>
	 * </dl> 
	 *  
	 * as (x,y,z) in a GCS with origin at ellipsoid center, z axis along rotational axis (surface north pole),
	 * and x axis extending from origin to prime meridian.
	 * 
	 * @param latitude geocentric latitude, along surface perpendicular to plane of z origin & rotational axis.
	 * @param longitude longitude, along plane perpendicular to rotational axis, as defined from PM meridian.
	 * @param buf The output buffer into which position vector written.
	 * 
	 * @return buf
	 */
	@Override	
	public VecXYZ getSurface(double latitude, double longitude, VecXYZ buf)
	{
		// Surface intercept vector components, of unit vector
		double coslat = Math.cos(latitude);
		// Scaled by radii, from unit vector
		buf.x = coslat*Math.cos(longitude)/A;
		buf.y = coslat*Math.sin(longitude)/B; 
		buf.z = Math.sin(latitude)/C;
		// Divide by component magnitude to get correct direction (for a sphere, will be unity)
		double r = 1/buf.R();
		// r is 1/sqrt((x/A)^2+(y/B)^2+(z/C)^2) for the unit direction, which is the surface radius
		// along that geocentric direction. For example, A=B=2 and C=1 at latitude 0 give R=0.5,
		// r=2 and the point (2,0,0).
		buf.x = r*coslat*Math.cos(longitude);
		buf.y = r*coslat*Math.sin(longitude);
		buf.z = r*Math.sin(latitude);
		return buf;
	}
	
	@Override	
	public VecXYZ getSurface(VecUTP surface, VecXYZ buf)
	{
		return getSurface(surface.theta, surface.phi, buf);
	}
	
	/**
	 * @return The volume.
	 */
	public double volume()
	{
		// 4/3.d forces floating-point division. Integer 4/3 would give 1.
		return 4/3.d * Math.PI * A * B * C;
	}
	
	/**
	 * @return The surface area (default pth of 1.6075).
	 */
	public double surfaceArea()
	{
		// With A=B=C=R, any p gives ((3R^(2p))/3)^(1/p)=R^2, so the area is exactly 4*pi*R^2.
		return surfaceArea(1.6075);
	}
	
	/**
	 * @param p Scalar power value of the spheroid surface area algorithm  
	 * @return The surface area for the given power.
	 */
	public double surfaceArea(double p)
	{
		double s;
		double ap = Math.pow(A, p);
		double bp = Math.pow(B, p);
		double cp = Math.pow(C, p);
		s = (ap*bp + bp*cp + cp*ap)/3;
		double sp = Math.pow(s, 1/p);
		s = 4 * Math.PI * sp;
		
		return s;
	}
	
	@Override
	public double getSurfaceDistance(VecUTP pos1, VecUTP pos2)
	{
		VecXYZ surf1 = getSurfacePosition(pos1);
		VecXYZ surf2 = getSurfacePosition(pos2);
		// The mean radius times the central angle. This is exact only when both points share one
		// radius, as on a sphere.
		double r = (surf1.R() + surf2.R())/2; // Average the radial distance
		return r * surf1.pitch(surf2);
	}
	
	@Override	
	public String toString()
	{
		return "Ellipsoid (" + A + "," + B + "," + C + ")";
	}

	@Override
	public double getNormalLatitude(double centricLatitude)
	{
		return ellipse.getSurfaceNormalAngle(centricLatitude);
	}

	@Override
	public double getCentricLatitude(double decticLatitude)
	{
		return ellipse.getOriginAngle(decticLatitude);
	}

	@Override
	public VecXYZ getSurfaceNormal(VecUTP centricLatLon)
	{
		double latitude = ellipse.getSurfaceNormalAngle(centricLatLon.theta);
		return VecXYZ.createRLP(1, latitude, centricLatLon.phi);
	}

	@Override
	public VecUTP getDecticCoordinate(VecUTP centricLatLon)
	{
		// The VecUTP constructor takes longitude first, then latitude.
		return new VecUTP( centricLatLon.phi, getNormalLatitude(centricLatLon.theta));
	}

	@Override
	public VecUTP getSurfaceCoordinate(VecXYZ surfacePosition)
	{
		VecUTP centric = surfacePosition.createUTP();
		return new VecUTP( centric.phi, getNormalLatitude(centric.theta));
	}

	@Override
	public VecXYZ getSurfacePosition(VecUTP coordinate)
	{
		// Converts the dectic latitude to centric, then takes the meridian point. x is the
		// distance from the axis and y is height along z, rotated by longitude.
		XY pos = ellipse.getCurve(getCentricLatitude(coordinate.theta));
		double x = pos.x * Math.cos(coordinate.phi());
		double y = pos.x * Math.sin(coordinate.phi());
		return new VecXYZ(x, y, pos.y);
	}
	
	@Override
	public VecXYZ getCentricPosition(SurfacePoint bodyPoint)
	{
		XY pos = ellipse.getCentricPosition(bodyPoint.h, bodyPoint.theta());
		double x = pos.x * Math.cos(bodyPoint.phi());
		double y = pos.x * Math.sin(bodyPoint.phi());
		return new VecXYZ(x, y, pos.y);
	}
	
	@Override
	public SurfacePoint getCoordinate(VecXYZ centricPosition, double epsilon)
	{
		// x is the cylindrical distance from the z axis. This reduces the problem to the 2D
		// meridian ellipse.
		double x = Math.sqrt(centricPosition.x * centricPosition.x + centricPosition.y * centricPosition.y);
		HeightTheta ht = ellipse.findHeightTheta(new XY(x, centricPosition.z), epsilon);
		return new SurfacePoint(ht.h, centricPosition.phi(), ht.theta);
	}
	
	public double findDecticLatitude(VecXYZ centricPosition, double epsilon)
	{
		return ellipse.findDecticLatitude(centricPosition.R(), centricPosition.theta(), epsilon);
	}
	
	/**
	 * Iteratively computes the geodesic distance between two points on the ellipsoid.
	 * 
	 * @param pt1 First point.
	 * @param pt2 Second point.
	 * @param ERROR_TOLERANCE Convergence tolerance on the longitude difference.
	 * 
	 * @return The distance between the points, or NaN where the iteration does not converge.
	 */
	public double calculateDistance(VecUTP pt1, VecUTP pt2, double ERROR_TOLERANCE)
	{
		double FLATTENING = this.getFlattening();
		// Read before the locals named A, B and C below shadow the fields. After that point, A and
		// B in this method mean the series coefficients.
		double SEMI_MAJOR_AXIS_MT = this.A;
		double SEMI_MINOR_AXIS_MT = this.C;
		
		// Reduced latitude, tan U = (1 - f) tan(latitude). theta is used directly as latitude.
		double U1 = Math.atan((1 - FLATTENING) * Math.tan(pt1.theta));
		double U2 = Math.atan((1 - FLATTENING) * Math.tan(pt2.theta));
		
		double sinU1 = Math.sin(U1);
		double cosU1 = Math.cos(U1);
		double sinU2 = Math.sin(U2);
		double cosU2 = Math.cos(U2);
		
		// This wraps once only. Deltas in [-2*pi, 4*pi] end up in [0, 2*pi]; anything outside that
		// range stays unwrapped.
		double longitudeDelta = pt2.phi - pt1.phi;
		if(longitudeDelta > 2 * Math.PI)
			longitudeDelta -= 2 * Math.PI;
		else if(longitudeDelta < 0)
			longitudeDelta += 2 * Math.PI;

		
		double longitudeDifference = longitudeDelta;

		
		double cosSqAlpha;
		double sinSigma;
		double cos2SigmaM;
		double cosSigma;
		double sigma;

		double previousLongitudeDifference;
		// Nearly antipodal points may never converge; after this many rounds there is no answer.
		int iterationsLeft = 1000;
		
		do
		{
			sinSigma = Math.sqrt(
					Math.pow(cosU2 * Math.sin(longitudeDifference), 2) +
					Math.pow(cosU1 * sinU2 - sinU1 * cosU2 * Math.cos(longitudeDifference), 2)
					);
			
			cosSigma = sinU1 * sinU2 + cosU1 * cosU2 * Math.cos(longitudeDifference);

			if(sinSigma == 0 && cosSigma > 0)
				return 0;  // co-incident points

			sigma = Math.atan2(sinSigma, cosSigma);
			
			double sinAlpha = cosU1 * cosU2 * Math.sin(longitudeDifference) / sinSigma;
			cosSqAlpha = 1 - Math.pow(sinAlpha, 2);
			cos2SigmaM = cosSigma - 2 * sinU1 * sinU2 / cosSqAlpha;

			// On an equatorial line cosSqAlpha is 0 and the division gives NaN. Zero is the
			// limiting value.
			if(Double.isNaN(cos2SigmaM))
				cos2SigmaM = 0;  // equatorial line: cosSqAlpha=0
			
			previousLongitudeDifference = longitudeDifference;
			// This local C shadows the polar semi-axis field; the field is only reached through
			// SEMI_MINOR_AXIS_MT.
			double C = FLATTENING / 16 * cosSqAlpha
					* (4 + FLATTENING
							* (4 - 3 * cosSqAlpha));
			longitudeDifference = longitudeDelta
					+ (1 - C)
					* FLATTENING
					* sinAlpha
					* (sigma + C
							* sinSigma
							* (cos2SigmaM + C
									* cosSigma
									* (-1 + 2 * Math.pow(cos2SigmaM, 2))));

		} while (Math.abs(longitudeDifference - previousLongitudeDifference) > ERROR_TOLERANCE && --iterationsLeft > 0);
		if (iterationsLeft == 0)
			return Double.NaN;
						
		// Uses the equatorial A and polar C only. B does not affect the distance.
		double uSq = cosSqAlpha
				* (Math.pow(SEMI_MAJOR_AXIS_MT, 2) - Math
						.pow(SEMI_MINOR_AXIS_MT, 2))
				/ Math.pow(SEMI_MINOR_AXIS_MT, 2);
		double A = 1 + uSq / 16384
				* (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)));
		double B = uSq / 1024
				* (256 + uSq * (-128 + uSq * (74 - 47 * uSq)));
		double deltaSigma = B
				* sinSigma
				* (cos2SigmaM + B
						/ 4
						* (cosSigma * (-1 + 2 * Math.pow(cos2SigmaM, 2))
								- B / 6 * cos2SigmaM * (-3 + 4 * Math.pow(sinSigma, 2)) * (-3 + 4 * Math.pow(cos2SigmaM, 2))));
		
		// The result is in the same length units as the semi-axes.
		double distanceMt = SEMI_MINOR_AXIS_MT * A * (sigma - deltaSigma);
						
		return distanceMt;
	}


}
