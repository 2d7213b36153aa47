/*
 * Holds an azimuth sector, a start angle and a width in radians, which the wedge and slice shapes
 * extend with elevation limits. Point tests reduce angles modulo 2π before comparing. Subclass
 * time searches pass each elevation interval to addAzimuth. That method cuts the interval down
 * using a within-sector boolean function and a cosine-of-offset function, both built here over the
 * target's azimuth.
 */
package edu.renmefen.scibox.core.services.fov;

import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.function.BooleanFunction;
import edu.renmefen.si.core.services.function.implementer.BooleanFunctionBase;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;
import edu.renmefen.si.core.services.geometry.AzRange;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * FOV class for both wedge and slice shape.
 */
public abstract class SectorFOV implements FieldOfView, FOVShape, PublicFields
{
	/** Azimuth width in radian */
	public double  azimuthWidth = 0;

	/**
	 * Azimuth start angle.
	 * Note: direction is irrelevant, so it could be 0.5*PI for North or 1.5*PI for South.
	 */
	public double  azimuthStart = 0;

	public SectorFOV()
	{
	}

	public SectorFOV(double azimuthStart, double azimuthWidth)
	{
		this.azimuthStart = azimuthStart;
		this.azimuthWidth = azimuthWidth;
	}

	/**
	 * A negative delta is taken as a range that crosses 2π, so a full turn is added to the width.
	 */
	public SectorFOV(Range2D azimuth)
	{
		this.azimuthStart = azimuth.getLow();
		this.azimuthWidth = azimuth.getDelta();

		if (azimuthWidth < 0)
			azimuthWidth += Math.PI*2;
	}

	public SectorFOV(AzRange azimuth)
	{
		this.azimuthStart = azimuth.getStart();
		this.azimuthWidth = azimuth.getWidth();
	}

	@Override
	public boolean contains(VecUTP dir)
	{
		if (azimuthWidth >= Math.PI*2)
			return true;

		// Adding 2π before the second remainder moves negative angles into [0, 2π), since Java's %
		// keeps the sign of the dividend.
		double p = ((dir.phi % (Math.PI*2)) + (Math.PI*2)) % (Math.PI*2);
		double azStart = ((azimuthStart % (Math.PI*2)) + (Math.PI*2)) % (Math.PI*2);
		double azStop = azStart + azimuthWidth;

		// Example: start 350° with width 20° gives a stop of 370°, past 2π, so the else branch
		// folds the stop to 10° and accepts phi in [350°, 360°] or [0°, 10°]; phi = 5° is inside.
		if (azStop <= Math.PI*2)
		{
			return p >= azStart && p <= azStart + azimuthWidth;
		}
		else
		{
			azStop = ((azStop % (Math.PI*2)) + (Math.PI*2)) % (Math.PI*2);

			return (p >= azStart && p <= Math.PI*2) || p <= azStop;
		}
	}

	@Override
	public boolean contains(VecXYZ u)
	{
		return contains(u.createUTP());
	}

	public void setAzimuth(Range2D range)
	{
		this.azimuthStart = range.getLow();
		this.azimuthWidth = range.getHigh() - range.getLow();

		if (azimuthWidth < 0)
			azimuthWidth += Math.PI*2;
	}

	public void setAzimuth(AzRange range)
	{
		this.azimuthStart = range.getStart();
		this.azimuthWidth = range.getWidth();

		if (azimuthWidth < 0)
			azimuthWidth += Math.PI*2;
	}

	/**
	 * Does not reduce phi or the start modulo 2π; it tries phi, then phi plus one turn. With start
	 * 350° and width 20°, phi = 5° fails the first test and becomes 365°, inside [350°, 370°].
	 */
	public boolean withinAz(double phi)
	{
		if (phi >= azimuthStart)
			return phi <= (azimuthStart + azimuthWidth);

		double p = (phi + (Math.PI*2));

		return p >= azimuthStart && p <= (azimuthStart + azimuthWidth);
	}

	/**
	 * The case that runs depends on whether the window's two end azimuths are inside the sector.
	 * When both ends agree, the extremum of cosOffsetAz decides whether the target crosses the
	 * sector edge in between.
	 */
	protected void addAzimuth(TimeFunction azimuth, BooleanFunction azWithin, TimeFunction cosOffsetAz, TWindow elevWindow, double tolerance, TWindowVector result)
			throws SearchException
	{
		boolean vStart = withinAz(azimuth.getValue(elevWindow.getStartTime()));
		boolean vEnd   = withinAz(azimuth.getValue(elevWindow.getStopTime()));

		if (vStart) // inside
		{
			if (vEnd) // inside
			{
				// find minimum point
				double tmin = cosOffsetAz.searchMinimum(elevWindow, tolerance);

				// The cosine minimum is the point farthest from the sector centre; if even it is
				// inside, the whole window is kept.
				if (withinAz(azimuth.getValue(tmin))) // inside
				{
					result.add(elevWindow);
				}
				else // I like the elevation, so find out where it hit the boundary
				{
					// Otherwise the target leaves before tmin and returns after it, so a boundary
					// search on each side of tmin gives two windows.
					double tb = azWithin.searchBoundaryLE(new TWindow(elevWindow.getStartTime(), tmin), 0, tolerance);
					result.add(new TWindow(elevWindow.getStartTime(), tb));

					tb = azWithin.searchBoundaryLE(new TWindow(tmin, elevWindow.getStopTime()), 0, tolerance);
					result.add(new TWindow(tb, elevWindow.getStopTime()));
				}
			}
			else // search for boundary value while drifting out
			{
				double tb = azWithin.searchBoundaryLE(elevWindow, 0, tolerance);

				result.add(new TWindow(elevWindow.getStartTime(), tb));
			}
		}
		else if (!vEnd) // I like the elevation, but that's all I like
		{
			// With both ends outside, the cosine maximum is the nearest approach to the centre;
			// only if that point is inside is there a pass, bounded by a search on each side.
			double tmax = cosOffsetAz.searchMaximum(elevWindow, tolerance);

			if (withinAz(azimuth.getValue(tmax)))
			{
				double tstart = azWithin.searchBoundaryLE(new TWindow(elevWindow.getStartTime(), tmax), 0, tolerance);
				double tend   = azWithin.searchBoundaryLE(new TWindow(tmax, elevWindow.getStopTime()), 0, tolerance);

				result.add(new TWindow(tstart, tend));
			}
		}
		else // Starting outside and coming inside
		{
			double tb = azWithin.searchBoundaryLE(elevWindow, 0, tolerance);

			result.add(new TWindow(tb, elevWindow.getStopTime()));
		}
	}

	protected TimeFunction createCosineOffsetAzFunction(final TimeFunction azimuth)
	{
		return new TimeFunctionBase()
		{
			@Override
			public double getValue(double t)
			{
				double phi = azimuth.getValue(t);

				// move azimuth by the center of its span: the center of the fov has cosine = 1,
				// the opposite direction has cosine = -1
				phi -= azimuthStart + (azimuthWidth/2);

				// Example: start 0 and width 90° put the centre at 45°, so azimuth 45° gives 1 and
				// azimuth 225° gives -1.
				return Math.cos(phi);
			}
		};
	}

	protected BooleanFunction createWithinAzimuthRangeFunction(final TimeFunction azimuth)
	{
		return new BooleanFunctionBase()
		{
			public boolean isTrue(double t)
			{
				return withinAz(azimuth.getValue(t));
			}
		};
	}
}
