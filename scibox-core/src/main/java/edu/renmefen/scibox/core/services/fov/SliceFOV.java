/*
 * A sector with only a lower elevation limit: a direction counts when it is at or above
 * minElevation and its azimuth is in the inherited sector. Time searches take every elevation
 * interval from minElevation to π/2 and hand each one to the inherited azimuth trimming. A failed
 * search is rethrown as an unchecked exception.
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
		// setAzimuth adds a full turn to a negative width, which the AzRange constructor of
		// SectorFOV does not do.
		setAzimuth(azimuth);
	}

	@Override
	public boolean contains(VecUTP dir)
	{
		// There is no upper elevation test, so above minElevation the azimuth check alone decides.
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
			BooleanFunction azWithin = createWithinAzimuthRangeFunction(azimuth);
			TimeFunction    cosOffsetAz = createCosineOffsetAzFunction(azimuth);

			boolean added = false;

			// every interval above the minimum elevation, as WedgeFOV finds them
			for (TWindow tw : elevation.findIntervals(searchWindow, new Range2D(minElevation, Math.PI / 2), tolerance))
			{
				addAzimuth(azimuth, azWithin, cosOffsetAz, tw, tolerance, result);
				// The result is true once any elevation interval is found, even when addAzimuth
				// keeps none of it.
				added = true;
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
		// The outline is drawn as a wedge whose top elevation is π/2.
		return WedgeFOV.createSamplingPoint(new WedgeFOV(azimuthStart, azimuthWidth, minElevation, Math.PI / 2), step);
	}
}
