package edu.renmefen.scibox.core.services.fov;

import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.function.BooleanFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecUTPFunction;
import edu.renmefen.si.core.services.geometry.AzRange;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

import java.util.Collection;

/**
 * Single slice FOV class.
 */
public class SliceFOV extends SectorFOV
{
	/** Lower bound of elevation angle */
	public double  minElevation = Math.toRadians( 0);

	public SliceFOV()
	{
	}

	public SliceFOV(double azimuthStart, double azimuthWidth, double minElevation)
	{
		super(azimuthStart, azimuthWidth);
		this.minElevation = minElevation;
	}

	public SliceFOV(double elevation, AzRange azimuth)
	{
		this.minElevation = elevation;
		setAzimuth(azimuth);
	}

	@Override
	public boolean contains(VecUTP dir)
	{
		if (dir.theta >= minElevation)
			return super.contains(dir);

		return false;
	}

	@Override
	public boolean findWithinFOV(VecUTPFunction targetDirection, TWindow searchWindow, double tolerance, TWindowVector result)
	{
		final TimeFunction elevation = targetDirection.theta();
		final TimeFunction azimuth   = targetDirection.phi();

		try
		{
			// find highest elevation point
			double tmax = elevation.searchMaximum(searchWindow, tolerance);

			boolean added = false;

			if (elevation.getValue(tmax) > minElevation) // at least some important point inside
			{
				BooleanFunction azWithin = createWithinAzimuthRangeFunction(azimuth);
				TimeFunction    cosOffsetAz = createCosineOffsetAzFunction(azimuth);

				if (tmax > searchWindow.getStartTime())
				{
					// look for start/end inside set
					double tStart = searchWindow.getStartTime();

					if (elevation.getValue(tStart) < minElevation)
						tStart = elevation.searchBoundaryLE(new TWindow(tStart, tmax), minElevation, tolerance);

					addAzimuth(azimuth, azWithin, cosOffsetAz, new TWindow(tStart, tmax), tolerance, result);
					added = true;
				}

				if (tmax < searchWindow.getStopTime())
				{
					// look for start/end inside set
					double tEnd = searchWindow.getStopTime();

					if (elevation.getValue(tEnd) < minElevation)
						tEnd = elevation.searchBoundaryLE(new TWindow(tmax, tEnd), minElevation, tolerance);

					addAzimuth(azimuth, azWithin, cosOffsetAz, new TWindow(tmax, tEnd), tolerance, result);
					added = true;
				}
			}

			return added;
		}
		catch (SearchException er)
		{
			throw new RuntimeException("Not well defined function", er);
		}
	}

	@Override
	public Collection<VecXYZ> createSamplingPoint(double step)
	{
		return WedgeFOV.createSamplingPoint(new WedgeFOV(azimuthStart, azimuthWidth, minElevation, Math.PI / 2), step);
	}
}
