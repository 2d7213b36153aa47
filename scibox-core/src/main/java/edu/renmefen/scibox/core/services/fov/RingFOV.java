/*
 * Accepts a direction when its elevation angle theta lies between minElevation and maxElevation,
 * at any azimuth. Cartesian vectors are converted to the angular form before the test.
 * findWithinFOV asks the target's theta function for the time intervals inside that elevation
 * range and appends them to the caller's result. Sampling borrows the wedge outline over the full
 * azimuth circle.
 */
package edu.renmefen.scibox.core.services.fov;

import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecUTPFunction;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

import java.util.Collection;

/**
 * Ring or torus FOV class.
 */
public class RingFOV implements FieldOfView, FOVShape, PublicFields
{
	/** Upper bound of elevation angle */
	public double  maxElevation = Math.toRadians(90);

	/** Lower bound of elevation angle */
	public double  minElevation = Math.toRadians( 0);

	public RingFOV()
	{
	}

	/**
	 * Only the upper bound is set; minElevation keeps its default of 0.
	 */
	public RingFOV(double maxElevation)
	{
		this.maxElevation = maxElevation;
	}

	@Override
	public boolean contains(VecUTP los)
	{
		return (los.theta <= maxElevation) && (los.theta >= minElevation);
	}

	@Override
	public boolean findWithinFOV(VecUTPFunction func, TWindow searchWindow, double tolerance, TWindowVector result)
	{
		TimeFunction elevation = func.theta();

		Range2D elevationRange = new Range2D(minElevation, maxElevation);

		try
		{
			boolean added = false;

			// Azimuth plays no part here, so each elevation interval is accepted whole.
			TWindowVector tws = elevation.findIntervals(searchWindow, elevationRange, tolerance);

			for (TWindow tw : tws)
			{
				result.add(tw);
				added = true;
			}

			return added;
		}
		catch (Exception er)
		{
			throw new IllegalStateException("Elevation interval search failed", er);
		}
	}

	@Override
	public boolean contains(VecXYZ u)
	{
		return contains(u.createUTP());
	}

	@Override
	public Collection<VecXYZ> createSamplingPoint(double step)
	{
		// A wedge starting at 0 with width 2π spans every azimuth, so its outline serves as the
		// ring's outline.
		return WedgeFOV.createSamplingPoint(new WedgeFOV(0, 2*Math.PI, minElevation, maxElevation), step);
	}
}
