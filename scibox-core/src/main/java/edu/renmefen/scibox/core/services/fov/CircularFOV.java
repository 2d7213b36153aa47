package edu.renmefen.scibox.core.services.fov;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecUTPFunction;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A Field Of View of full width <tt>fullWidth</tt>. The center point is always (0,0,1)
 *
 *
 */
public class CircularFOV implements FieldOfView {
	/**
	 * halfAngle is always fullWidth/2, both in radians.
	 */
	private double 	halfAngle,
					fullWidth;

	/**
	 * Creates a circular fov with the given full <code>fullWidth</code> in radian.
	 * @param fullWidth double
	 */
	public CircularFOV (double fullWidth) {
		this.fullWidth=fullWidth;
		halfAngle=fullWidth/2;
	}

	public Collection<VecXYZ> createSamplingPoint (double stepSize) {
		ArrayList<VecXYZ> list=new ArrayList<VecXYZ>();
		// theta is elevation from the XY plane, the same as in contains(VecUTP), so the ring lies
		// on the edge of the cone.
		double theta=Math.PI/2-halfAngle;;
		// stepSize must be positive. The loop steps azimuth down from 2π, so the last point may
		// repeat the first.
		for (double az=2*Math.PI; az>=0; az-=stepSize)
			list.add(VecXYZ.createRLP(1, theta, az));
		return list;
	}
	
	public  boolean contains (VecXYZ u) {
		// An angle from +Z exactly equal to the half angle counts as inside.
		return VecXYZ.UZ.pitch(u)<=halfAngle;
	}


	public double getFOV () { return fullWidth; }


	public boolean contains (VecUTP los) {
		// For example, fullWidth 20 degrees admits elevations of 80 degrees and above.
		return los.theta>=Math.PI/2-halfAngle;
	}


	/**
	 * Adds at most one interval, in a window where elevation rises then falls once. Returns false
	 * and adds nothing if the target is never in view. Search failures are rethrown unchecked.
	 */
	public boolean findWithinFOV (VecUTPFunction func, TWindow searchWindow, double tolerance, TWindowVector result) {
		TimeFunction  elevation=func.theta();
		double minElevation=Math.PI/2-halfAngle;

		// Easy check for Start and Stop point in fov, because they are the worst case
		double vStart=elevation.getValue(searchWindow.getStartTime());
		// The shortcut needs both ends strictly above the limit. An end exactly at the limit goes
		// on to the search.
		if (vStart>minElevation) {
			double vEnd=elevation.getValue(searchWindow.getStopTime());
			// both ends in fov: the whole search window is within the fov
			if (vEnd>minElevation) {
				result.add(new TWindow(searchWindow));
				return true;
			}
		}


		// compute the maximum
		try {
			// Assumes the window holds a single elevation peak. 0.1 is passed as is to
			// searchMaximum.
			double tmax=elevation.searchMaximum(searchWindow, 0.1);
			double vMax=elevation.getValue(tmax);
			// If the peak is below the limit, the target never enters the FOV.
			if (vMax<minElevation) return false;

			// if the search window start not in fov, there must be a tStar such that
			// start<tStar<tmax and f(tStar)=ithetaMin and f(t>tStar)>ithetaMin
			double tStart=searchWindow.getStartTime(); // tStar if tStar exists, unchanged otherwise
			// Rising side: the entry lies between the window start and the peak.
			if (tmax>searchWindow.getStartTime() && vStart<minElevation)
				tStart=elevation.searchBoundary(new TWindow(searchWindow.getStartTime(), tmax), minElevation, tolerance);
			double	tEnd=searchWindow.getStopTime();
			// Falling side: the exit lies between the peak and the window end.
			if (tmax<searchWindow.getStopTime()) {
				double vEnd=elevation.getValue(searchWindow.getStopTime());
				if (vEnd<minElevation) tEnd=elevation.searchBoundary(new TWindow(tmax, searchWindow.getStopTime()), minElevation, tolerance);
			}
			result.add(new TWindow(tStart, tEnd));
			return true;
		} catch (Exception er) { throw new RuntimeException("Search window is not monotonous", er); }
	}
}
