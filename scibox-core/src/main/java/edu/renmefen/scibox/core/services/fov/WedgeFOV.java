/*
 * A sector bounded in elevation on both sides: a direction counts when theta lies in
 * [minElevation, maxElevation] and its azimuth is in the inherited sector. findWithinFOV finds the
 * elevation intervals and trims each by azimuth through the inherited addAzimuth. The static
 * sampler, which the ring and slice shapes also use, walks the outline of such a wedge as unit
 * vectors.
 */
package edu.renmefen.scibox.core.services.fov;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.function.BooleanFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecUTPFunction;
import edu.renmefen.si.core.services.geometry.AzRange;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Basic FOV class.
 */
public class WedgeFOV extends SectorFOV
{
	/** Lower bound of elevation angle */
	public double  minElevation = Math.toRadians( 0);

	/** Upper bound of elevation angle */
	public double  maxElevation = Math.toRadians(90);

	public WedgeFOV()
	{
	}

	public WedgeFOV(double azimuthStart, double azimuthWidth, double minElevation, double maxElevation)
	{
		super(azimuthStart, azimuthWidth);

		this.minElevation = minElevation;
		this.maxElevation = maxElevation;
	}

	public WedgeFOV(AzRange azimuth, Range2D elevation)
	{
		super(azimuth);

		this.minElevation = elevation.getLow();
		this.maxElevation = elevation.getHigh();
	}

	@Override
	public boolean contains(VecUTP dir)
	{
		if (dir.theta >= minElevation && dir.theta <= maxElevation)
			return super.contains(dir);

		return false;
	}

	@Override
	public boolean findWithinFOV(VecUTPFunction target, TWindow searchWindow, double tolerance, TWindowVector result)
	{
		TimeFunction elevation = target.theta();
		TimeFunction azimuth   = target.phi();

		try
		{
			Range2D elevationRange = new Range2D(minElevation, maxElevation);

			BooleanFunction azWithin = createWithinAzimuthRangeFunction(azimuth);
			TimeFunction    cosOffsetAz = createCosineOffsetAzFunction(azimuth);

			boolean added = false;

			TWindowVector tws = elevation.findIntervals(searchWindow, elevationRange, tolerance);

			for (TWindow tw : tws)
			{
				addAzimuth(azimuth, azWithin, cosOffsetAz, tw, tolerance, result);
				added = true;
			}

			return added;
		}
		catch (SearchException er)
		{
			// toString prints the bounds in degrees, so the message shows which wedge failed.
			throw new RuntimeException("Not well defined function " + this, er);
		}
	}

	@Override
	public String toString()
	{
		return Math.toDegrees(minElevation) + ", " + Math.toDegrees(maxElevation) + ", " + Math.toDegrees(azimuthStart) + ", " + Math.toDegrees(azimuthWidth);
	}

	@Override
	public Collection<VecXYZ> createSamplingPoint(double step)
	{
		return createSamplingPoint(this, step);
	}
	
	/**
	 * Each leg of the outline stops short of its last corner, which the next leg then supplies.
	 * The upper arc ends before azhi, and the far edge ends before minElevation. The lower arc
	 * ends before the start azimuth, and the near edge ends before maxElevation, so each corner
	 * appears once.
	 */
	public static Collection<VecXYZ> createSamplingPoint(WedgeFOV fov, double step)
	{
		double lo = fov.azimuthStart;
		double azhi = lo + fov.azimuthWidth;
		double d;

		// outline: upper arc, far edge down, lower arc back, near edge up
		
		ArrayList<VecXYZ> list = new ArrayList<>();
		// Arc points are spaced by exactly step, so the last gap before the corner may be shorter.
		for (d=lo; d<azhi; d+=step)
		{
			list.add(VecXYZ.createRLP(1, fov.maxElevation, d));
		}

		d = azhi;
		// The elevation step is shrunk so that a whole number of steps spans the edge; for
		// example, a span of π/2 with step 0.5 gives nEl = ceil(3.14) = 4 and dEl ≈ 0.393.
		int nEl = (int) Math.ceil((fov.maxElevation - fov.minElevation)/step);
		double dEl = (fov.maxElevation - fov.minElevation)/nEl;
		double el = fov.maxElevation;
		for (int i=0; i<nEl; ++i)
		{
			list.add(VecXYZ.createRLP(1, el, d));
			el -= dEl;
		}

		el = fov.minElevation;
		for (; d>lo; d-=step)
		{
			list.add(VecXYZ.createRLP(1, fov.minElevation, d));
		}

		d = lo;
		for (int i=0; i<nEl; ++i)
		{
			list.add(VecXYZ.createRLP(1, el, d));
			el += dEl;
		}

		return list;
	}
}
