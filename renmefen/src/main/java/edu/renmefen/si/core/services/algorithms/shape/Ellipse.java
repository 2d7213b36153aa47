package edu.renmefen.si.core.services.algorithms.shape;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.function.DoubleFunctionBase;
import edu.renmefen.si.core.services.function.LocalMin;
import edu.renmefen.si.core.services.geometry.XY;

/**
 * An Ellipse with given semi-axes, able to calculate radius and latitudes for points on
 * and around its curve.  Latitude of surface points is either the centric latitude (angle from
 * the origin) or the dectic latitude (angle of the surface normal).
 */
public class Ellipse
{
	private double A; // Major semi-axis
	private double B; // Minor semi-axis
	/**
	 * ab2 is (B/A) squared and e the eccentricity. For a=4, b=3 they are 0.5625 and about 0.661,
	 * and f is 0.25.
	 */
	double ab2, e;
	private double f; // flattening
	
	/**
	 * Creates an Ellipse with the specified axis radii.
	 * @param a  Equatorial (major) axis radius for the body
	 * @param b  Polar (minor) axis radius for the body
	 */
	public Ellipse(double a, double b)
	{
		this.A = a;
		this.B = b;
		ab2 = B/A;
		this.ab2 *= this.ab2;
		this.e = Math.sqrt(1 - ab2);
		f = (a-b)/a;
	}

	/**
	 * Returns the eccentricity of the ellipse, defined as the square root of 1 - b2/a2.
	 */
	public double getEccentricity()
	{
		return e;
	}
	
	/**
	 * Returns the flattening of the ellipse, defined as one minus the ratio of the polar radius to the equatorial radius.
	 */
	public double getFlattening()
	{
		return f;		
	}
	
	/**
	 * Get the flattening for given equatorial and axial radii.
	 * @param req Largest (equatorial) semi-axis
	 * @param rpol Smallest (axial) semi-axis
	 * @return Flattening (0 for a sphere)
	 */
	public static double getFlattening(double req, double rpol)
	{
		return (req-rpol)/req;		
	}
	
	/**
	 * Return semi-minor axis for a spheroid.
	 * @param req Largest (equatorial) semi-axis
	 * @param f Flattening (0 for a sphere)
	 * @return Smallest (axial) semi-axis
	 */
	public static double getSemiMinor(double req, double f)
	{
		return req*(1-f);
	}
	
	
	/**
	 * Calculates the length of the radius to the specified point on the body.  The angle theta is measured from the
	 * x-axis through the model origin to the desired point.
	 * @param theta  The angle (radians) to the point on the body
	 */
	public double getRadius(double theta)
	{
		double cost = Math.cos(theta)/A;
		double sint = Math.sin(theta)/B;
		
		// This is the polar form of x²/A² + y²/B² = 1, so theta 0 gives A and theta pi/2 gives B.
		return 1/Math.sqrt(cost*cost + sint*sint);
	}
	
	/**
	 * Returns a vector looking to the curve at theta.
	 */
	public XY getCurve(double theta)
	{
		double cost = Math.cos(theta)/A;
		double sint = Math.sin(theta)/B;
		
		double r = 1/Math.sqrt(cost*cost + sint*sint);
		
		// r*A*cost equals r*cos(theta), so this is the curve point at centric angle theta. A new
		// XY is built on each call.
		return new XY(r * A  * cost, r * B * sint);
	}

	
	/**
	 * Returns the angle of the surface tangent at the specified centric latitude, in radians:
	 * the angle of the surface normal plus pi/2.
	 */
	public double getSurfaceSlope(double theta)
	{
		return getSurfaceNormalAngle(theta) + Math.PI/2;
	}
	
	
	/**
	 * Get the angle of the normal to the surface at the given angle.
	 * @param theta Centric latitude
	 * @return Dectic latitude, the angle of the normal to the surface
	 */
	public double getSurfaceNormalAngle(double theta)
	{
		// Within 1e-6 of a pole, tan(theta) grows without bound. Both latitudes are ±pi/2 there,
		// so theta is returned unchanged.
		if (Math.abs(Math.abs(theta)-Math.PI/2)>1e-6)
		{
			// tan(dectic) = tan(centric)/ab2. With a=4, b=3, a centric 45° becomes about 60.6°.
			double dectique = Math.atan(Math.tan(theta)/ab2);
			return dectique;
		}
		return theta;
	}

	/**
	 * Get the location that would have the given angle of the normal to the surface.
	 * @param theta Dectic latitude
	 * @return Centric latitude of the surface point with that normal
	 */
	public double getOriginAngle(double theta)
	{
		if (Math.abs(Math.abs(theta)-Math.PI/2)>1e-6)
		{
			// This inverts getSurfaceNormalAngle: tan(centric) = tan(dectic)*ab2.
			double centric = Math.atan(Math.tan(theta)*ab2);
			return centric;
		}
		return theta;
	}

	public XY getCentricPosition(HeightTheta ht)
	{
		return getCentricPosition(ht.h, ht.theta);
	}
	
	/**
	 * Returns the position at height h above the surface that is normal to theta (a dectic latitude).
	 */
	public XY getCentricPosition(double h, double theta)
	{
		double centric = getOriginAngle(theta);
		XY curve = getCurve(centric);
		// The height is added along the normal direction theta, not along the radius. getCurve
		// returns a new XY, so changing it in place touches no shared object.
		curve.x += h*Math.cos(theta);
		curve.y += h*Math.sin(theta);
		return curve;
	}
	
	/**
	 * Finds the dectic latitude for the given position.
	 * @param r Distance from center
	 * @param centricLatitude Centric latitude of the position
	 * @param epsilon Accuracy in output to seek
	 */
	public double findDecticLatitude(double r, double centricLatitude, double epsilon)
	{
		// Squared distance from the position to the curve, as a function of the curve's centric latitude
		EllipseH2 h2 = new EllipseH2(r*Math.cos(centricLatitude), r*Math.sin(centricLatitude));
		
		// Find the theta of the closest surface point, searching between the equator and the centric latitude
		double surfaceCenterLatitude;

		// Range2D takes the lower bound first, so the order flips for southern latitudes. This
		// range assumes the position lies outside the curve.
		if (centricLatitude<0)
			surfaceCenterLatitude = LocalMin.searchMinimum(h2, new Range2D(centricLatitude, 0), epsilon);
		else
			surfaceCenterLatitude = LocalMin.searchMinimum(h2, new Range2D(0, centricLatitude), epsilon);

		return getSurfaceNormalAngle(surfaceCenterLatitude);
	}

	/**
	 * For a given position, give the height above, and the angle of the normal at the surface center.
	 * @param pos Position from the center of the body (0,0)
	 * @param epsilon Accuracy (in output) to set
	 * @return Height and angle
	 */
	public HeightTheta findHeightTheta(XY pos, double epsilon)
	{
		double x = pos.x;
		double y = pos.y;
		double centricLatitude = pos.getPhi();
		double rs = pos.R() - getCurve(centricLatitude).R();

		// Within 1e-3 of the curve, the radial difference serves as the height and the normal is
		// taken at the position's own latitude, skipping the search.
		if (Math.abs(rs)<1e-3)
			return new HeightTheta(rs, getSurfaceNormalAngle(centricLatitude));

		if (rs>0)
		{
			// Squared distance from the position to the curve, as a function of the curve's centric latitude
			EllipseH2 h2 = new EllipseH2(x,y);
			
			// Above the surface, the closest point lies between the equator and the centric latitude
			double surfaceCenterLatitude;
	
			if (centricLatitude<0)
				surfaceCenterLatitude = LocalMin.searchMinimum(h2, new Range2D(centricLatitude, 0), epsilon);
			else
				surfaceCenterLatitude = LocalMin.searchMinimum(h2, new Range2D(0, centricLatitude), epsilon);
	
			// The height is the distance to the closest curve point, not the radial difference.
			rs = Math.sqrt(h2.getVal(surfaceCenterLatitude));
			return new HeightTheta(rs, getSurfaceNormalAngle(surfaceCenterLatitude));
		}
		else
		{
			// Squared distance from the position to the curve, as a function of the curve's centric latitude
			EllipseH2 h2 = new EllipseH2(x,y);
			
			// Below the surface, the closest point lies between the centric latitude and the pole
			double surfaceCenterLatitude;
	
			if (centricLatitude<0)
				surfaceCenterLatitude = LocalMin.searchMinimum(h2, new Range2D(-Math.PI/2,  centricLatitude), epsilon);
			else
				surfaceCenterLatitude = LocalMin.searchMinimum(h2, new Range2D(centricLatitude, Math.PI/2), epsilon);
	
			rs = Math.sqrt(h2.getVal(surfaceCenterLatitude));
			// Inside the curve, the same distance is returned negated.
			return new HeightTheta(-rs, getSurfaceNormalAngle(surfaceCenterLatitude));
		}
	}

	/**
	 * A utility class to compute the height squared, above the Ellipse, at the given location.  A collaborator to find 
	 * the dectic latitude.
	 *
	 */
	class EllipseH2 extends DoubleFunctionBase 
	{
		/**
		 * As an inner class it reads the enclosing Ellipse's axes through getCurve. Squared
		 * distance has its minimum at the same latitude as distance and needs no square root.
		 */
		private double px, py;
		
		public EllipseH2(double x, double y)
		{
			this.px = x;
			this.py = y;
		}
		
		@Override
		public double getValue(double lat)
		{
			XY pos = getCurve(lat);
			double hx = px - pos.x;
			double hy = py - pos.y;
			return hx*hx + hy*hy;
		}
	}
}
