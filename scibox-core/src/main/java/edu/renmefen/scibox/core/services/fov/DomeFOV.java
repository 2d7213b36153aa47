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
 * A Field Of View represent a circular horizon (dome). The center point is always (0,0,1)
 *
 *
 */
public class DomeFOV implements FieldOfView {
	/**
	 * Minimum elevation in radians. The default 0 admits the whole upper hemisphere.
	 */
	public double	minElevation=Math.toRadians(0);

	/**
	 * Create a dome.
	 */
	public DomeFOV () {}

	public DomeFOV (double minElevation) {
		this.minElevation=minElevation;
	}


        @Override
	public  boolean contains (VecUTP los) {
		// Elevation exactly at the limit counts as inside.
		return los.theta>=minElevation;
	}


        @Override
	public boolean findWithinFOV (VecUTPFunction func, TWindow searchWindow, double tolerance, TWindowVector result) {
		TimeFunction  elevation=func.theta();

		// Easy check for Start and Stop point in fov, because they are the worst case
		double vStart=elevation.getValue(searchWindow.getStartTime());
		// The shortcut needs both ends strictly above the limit.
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
			// Assumes a single elevation peak in the window.
			double tmax=elevation.searchMaximum(searchWindow, 0.1);
			double vMax=elevation.getValue(tmax);
			// A peak below the limit means the target is never visible.
			if (vMax<minElevation) return false;

			// if the search window start not in fov, there must be a tStar such that
			// start<tStar<tmax and f(tStar)=ithetaMin and f(t>tStar)>ithetaMin
			double tStart=searchWindow.getStartTime(); // tStar if tStar exists, unchanged otherwise
			// The entry lies between the start and the peak.
			if (tmax>searchWindow.getStartTime() && vStart<minElevation)
				tStart=elevation.searchBoundary(new TWindow(searchWindow.getStartTime(), tmax), minElevation, tolerance);
			double	tEnd=searchWindow.getStopTime();
			// The exit lies between the peak and the stop.
			if (tmax<searchWindow.getStopTime()) {
				double vEnd=elevation.getValue(searchWindow.getStopTime());
				if (vEnd<minElevation) tEnd=elevation.searchBoundary(new TWindow(tmax, searchWindow.getStopTime()), minElevation, tolerance);
			}
			result.add(new TWindow(tStart, tEnd));
			return true;
		} catch (Exception er) { throw new RuntimeException("Search window is not monotonous", er); }
	}


        @Override
	public Collection<VecXYZ> createSamplingPoint (double stepSize) {
		ArrayList<VecXYZ> list=new ArrayList<VecXYZ>();
		// The sampling ring lies on the minimum-elevation circle.
		double theta=minElevation;
		// stepSize must be positive. The last point may repeat the first.
		for (double az=2*Math.PI; az>=0; az-=stepSize)
			list.add(VecXYZ.createRLP(1, theta, az));
		return list;
	}

        @Override
	public  boolean contains (VecXYZ u) {
		// This is contains(VecUTP) in Cartesian form. For example, minElevation 10 degrees allows
		// up to 80 degrees from +Z.
		return VecXYZ.UZ.pitch(u)<=Math.PI/2-minElevation;
	}
}
