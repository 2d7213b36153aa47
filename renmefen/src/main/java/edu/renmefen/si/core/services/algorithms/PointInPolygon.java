package edu.renmefen.si.core.services.algorithms;

/**
 * PointInPolygon - simply replace the exact critical value with the minimum value below zero or the maximum value above zero to get an inclusive 
 * or exclusive determination respectively.  The lon/lat polygon vertex arrays passed in need to increment in the 'same' direction 
 * (clockwise or counter-clockwise) or the IN/OUT status of the incoming point will not be known.
 */
public class PointInPolygon {

	//convert longitude to sin(longitude) for poles enclosed and lon=0 contained
	public static boolean pointInPolygonGeo(double plon, double plat, double[] lon, double[] lat) {
		int n = lon.length;
		// A single 2π step only normalizes values within one turn of [-π, π].
		if (plon > Math.PI) plon = plon - 2.0*Math.PI;
		if (plon < -Math.PI) plon = plon + 2.0*Math.PI;
		for (int i=0; i<n; i++) {
			// Normalizes the caller's lon array in place.
			if (lon[i] > Math.PI) lon[i] = lon[i] - 2.0*Math.PI;
		    if (lon[i] < -Math.PI) lon[i] = lon[i] + 2.0*Math.PI;
		}

		boolean containsMeridian = false;
		for (int i=0; i<n; i++) {
			// A vertex whose sine is zero or of opposite sign to the first vertex's means the
			// polygon reaches longitude 0 or ±π.
			if ((Math.sin(lon[i])*Math.sin(lon[0])) <= 0) {
				containsMeridian = true;
				break;
			}
		}

		boolean inout = false;
		if (containsMeridian) {
			double sin_lon[] = new double[n];
			for (int i=0; i<n; i++) {
			    sin_lon[i] = Math.sin(lon[i]);
			}
			inout = pointInPolygon(Math.sin(plon),plat,sin_lon,lat);
		} else {
			inout = pointInPolygon(plon,plat,lon,lat);
		}
		
		return inout;
	}
	
	// 2D version.
	public static boolean pointInPolygon(double px, double py, double[] xx, double[] yy)
	{
		if (xx.length != yy.length);

		int n = xx.length;
		double[] x = new double[n];
		double[] y = new double[n]; 
		for (int i=0; i<n; i++) {
		    x[i] = xx[i] - px;
		    y[i] = yy[i] - py;
		}
		
		boolean inout = false;
		for (int i=0; i<n; i++) {
			int j = (i+1) % n;
			
			boolean mx = x[i]>=0.0;
			boolean nx = x[j]>=0.0;
			boolean my = y[i]>=0.0;
			boolean ny = y[j]>=0.0;
			
			// The edge crosses the vertical line through the point, and at least one end lies on
			// or above it.
			if ( (my || ny) && (mx || nx) && (mx != nx) ) {
				// Both ends lie above, so the crossing is above the point.
				if ( (my && ny) && (mx || nx) && (mx != nx) ) {
					inout = !inout;
				} else {
					// y where the edge crosses the vertical line through the point
					double value = (y[i]*x[j] - x[i]*y[j])/(x[j] - x[i]);
					
					// A crossing below the point does not count.
					if (value < 0.0) continue;
					// The point lies on the edge and is counted as inside.
					if (value == 0.0) {
						inout = true;
						break;
					}
					inout = !inout;
				}
			}
		}
		
		return inout;
	}
}
