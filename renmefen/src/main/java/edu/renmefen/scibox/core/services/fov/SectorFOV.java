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

//---FIXME:  are there getters and setters for all fields?
//---FIXME: what about TimeFunctions?  How do we keep those private?
//---FIXME: wherever this timeframe concept makes sense: startTime, stopTime, getTimeWindow etc., it would be good to use TWindow and give methods three flavors:
//---FIXME:  1) zero args (if we can get away with it) - means do the whole thing
//---FIXME:  2) with a double arg - assume t0, go forward until t1
//---FIXME:  3) with two double args (or a time window) calculate within the two times
public abstract class SectorFOV implements FieldOfView, FOVShape, PublicFields
{
	public double azimuthWidth = 0.0;
	public double azimuthStart = 0.0;

	public SectorFOV()
	{		
		super();
	}
	
	public SectorFOV(double azimuthStart, double azimuthWidth)
	{
		super();
		this.azimuthStart = azimuthStart;
		this.azimuthWidth = azimuthWidth;
	}
	
	public SectorFOV(Range2D azimuth)
	{
		azimuthStart = azimuth.getLow();
		azimuthWidth = azimuth.getDelta();
		// A reversed range is taken the long way round: low 150°, high -150° gives -300°, stored
		// as 60°.
		if(azimuthWidth < 0)
		{
			azimuthWidth += 2 * Math.PI;
		}
	}
	
	public SectorFOV(AzRange azimuth)
	{
		azimuthStart = azimuth.getStart();
		azimuthWidth = azimuth.getWidth();
	}
	
	@Override
	public boolean contains(VecUTP dir)
	{
		// A width of a full turn or more covers every direction, so the wrap handling below is
		// skipped.
		if(azimuthWidth >= 2 * Math.PI)
		{
			return true;
		}
		
		//---first normalize phi so it would fall within [0, 2*PI]
		double p = ((dir.phi % (2 * Math.PI)) + 2 * Math.PI) % (2 * Math.PI);
		//---normalize start of interval so it would fall within [0, 2*PI]
		double azStart = ((azimuthStart % (2 * Math.PI)) + 2 * Math.PI) % (2 * Math.PI);
		//---now look at end of interval
		double azStop = azStart + azimuthWidth;
		//---if it may be larger that 2*PI, normalize it
		if(azStop <= 2 * Math.PI)
		{//---azStop is in valid range already, can compare directly
			return p >= azStart && p <= azStart + azimuthWidth;
		}
		// Java's % keeps the sign of the dividend, hence adding 2π and taking % again. For
		// example, start 350° and width 20° give a stop of 370°, which becomes 10°, so the sector
		// is [350°, 360°] plus [0°, 10°].
		azStop = ((azStop % (2 * Math.PI)) + 2 * Math.PI) % (2 * Math.PI);
		return (p >= azStart && p <= 2 * Math.PI) || p <= azStop;
	}
	
	@Override
	public boolean contains(VecXYZ u)
	{
		return contains(u.createUTP());
	}
	
	public void setAzimuth(Range2D range)
	{
		azimuthStart = range.getLow();
		azimuthWidth = range.getHigh() - range.getLow();
		if(azimuthWidth < 0)
		{
			azimuthWidth += 2 * Math.PI;
		}
	}
	
	public void setAzimuth(AzRange range)
	{
		azimuthStart = range.getStart();
		azimuthWidth = range.getWidth();
		if(azimuthWidth < 0)
		{
			azimuthWidth += 2 * Math.PI;
		}
	}
	
	/**
	 * No modulo is applied: a phi below azimuthStart is retried once after adding a full turn, so
	 * phi must lie within one turn of the sector.
	 */
	public boolean withinAz(double phi)
	{
		if(phi >= azimuthStart)
		{//---just check
			return phi <= azimuthStart + azimuthWidth;
		}
		//---need to convert phi to larger value and check again
		double p = phi + 2 * Math.PI;
		return p <= azimuthStart + azimuthWidth;
	}

	protected void addAzimuth(TimeFunction azimuth, BooleanFunction azWithin, TimeFunction cosOffsetAz, TWindow elevWindow, double tolerance, TWindowVector result) throws SearchException
	{
		//---is the azimuth within at the ends of this time interval?
		boolean vStart = withinAz(azimuth.getValue(elevWindow.getStartTime()));
		boolean vEnd = withinAz(azimuth.getValue(elevWindow.getStopTime()));
		
		// When both ends are inside, the point farthest from the sector centre (the minimum of the
		// cosine offset) decides whether the azimuth left the sector in between.
		if(vStart)
		{
			if(vEnd)
			{//---start and end are both valid; need to search for minimum
				double tmin = cosOffsetAz.searchMinimum(elevWindow, tolerance);
				if(withinAz(azimuth.getValue(tmin)))
				{//---entire time window is valid
					result.add(elevWindow);
				}
				else
				{//---we span into two separate intervals: from time interval start to minimum, and from minimum to time interval end
					// Each half gets a single boundary search, so each half is taken to cross the
					// sector edge once.
					double tb = azWithin.searchBoundaryLE(new TWindow(elevWindow.getStartTime(), tmin), 0, tolerance);
					result.add(new TWindow(elevWindow.getStartTime(), tb));
					tb = azWithin.searchBoundaryLE(new TWindow(tmin, elevWindow.getStopTime()), 0, tolerance);
					result.add(new TWindow(tb, elevWindow.getStopTime()));
				}
			}
			else
			{//---just need to find end boundary
				double tb = azWithin.searchBoundaryLE(elevWindow, 0, tolerance);
				result.add(new TWindow(elevWindow.getStartTime(), tb));
			}
		}
		else
		{
			if(vEnd)
			{//---just need to find start boundary
				double tb = azWithin.searchBoundaryLE(elevWindow, 0, tolerance);
				result.add(new TWindow(tb, elevWindow.getStopTime()));
			}
			else
			{
				// When both ends are outside, the sector is reached only if the point closest to
				// the centre is inside; otherwise nothing is added.
				double tmax = cosOffsetAz.searchMaximum(elevWindow, tolerance);
				if(withinAz(azimuth.getValue(tmax)))
				{
					double tstart = azWithin.searchBoundaryLE(new TWindow(elevWindow.getStartTime(), tmax), 0, tolerance);
					double tend = azWithin.searchBoundaryLE(new TWindow(tmax, elevWindow.getStopTime()), 0, tolerance);
					result.add(new TWindow(tstart, tend));
				}
			}
		}
	}

	/**
	 * Cosine of the offset from the sector centre: 1 at the centre and falling toward the edges,
	 * with no wrap handling needed. For example, start 30°, width 60° and azimuth 90° give cos 30°
	 * ≈ 0.87.
	 */
	protected TimeFunction createCosineOffsetAzFunction(TimeFunction azimuth)
	{
		return new TimeFunctionBase()
		{
			@Override
			public double getValue(double t)
			{
				double phi = azimuth.getValue(t);
				phi -= azimuthStart + azimuthWidth / 2;
				return Math.cos(phi);
			}
		};
	}
	
	protected BooleanFunction createWithinAzimuthRangeFunction(TimeFunction azimuth)
	{
		return new BooleanFunctionBase()
		{
			@Override
			public boolean isTrue(double t)
			{
				return withinAz(azimuth.getValue(t));
			}
		};
	}
}
