package edu.renmefen.si.core.services.geometry;

import edu.renmefen.si.core.definition.Math2;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.definition.Range2D;

import java.util.ArrayList;
import java.util.List;

/**
 * Azimuth interval in radians. The stop is start plus width and may exceed 2PI.
 */
public class AzRange implements PublicFields
{
    private static final double TOL = 1.0e-9;

    
	public double start;
	public double width;
	private double tolerance;

	/**
	 * Leaves the tolerance at 0.
	 */
	public AzRange()
	{
	}

	public AzRange(double start, double width, double tolerance)
	{
		this.start = start;
		this.width = width;
		this.tolerance = tolerance;
		// The width is capped only here. setWidth and direct writes to the public field bypass the
		// cap.
		if (width > 2.0 * Math.PI)
		{
			this.width = 2.0 * Math.PI;
		}
	}

	public AzRange(double start, double width)
	{
		this(start, width, TOL);
	}

	public AzRange(AzRange d)
	{
		this(d.start, d.width, d.tolerance);
	}

	public AzRange(Range2D d)
	{
		this(d.getLow(), getWidth(d));
	}

	public static double getWidth(Range2D range)
	{
		double width = range.getDelta();
		// A negative delta is taken as wrapping past 2PI, for example -340° becomes 20°.
		if (width < 0.0)
		{
			width += 2.0 * Math.PI;
		}
		return width;
	}

	public static AzRange createFromDegrees(double startDeg, double widthDeg)
	{
		return new AzRange(Math.toRadians(startDeg), Math.toRadians(widthDeg));
	}

	public static AzRange createFromStartStop(double start, double stop)
	{
		return new AzRange(new Range2D(start, stop));
	}

	public double getWidth()
	{
		return width;
	}

	public void setWidth(double width)
	{
		this.width = width;
	}

	public double getTolerance()
	{
		return tolerance;
	}

	public double getStart()
	{
		return start;
	}
	public double getStop()
	{
		return start + width;
	}
	public double getMiddle()
	{
		return start + width / 2.0;
	}
	
	public double getWrappedStart()
	{
		return Math2.mod0To2PI(start);
	}
	public double getWrappedStop()
	{
		return Math2.mod0To2PI(start + width);
	}


    /** Recognized values 0 to 2*PI, or possibly wrapped from -PI to PI. */
    public final boolean containEQ(double az)
    {
        // Both ends are inclusive. An az below the start gets one more try, shifted up one turn.
        if (start <= az && az <= getStop())
        	return true;
        // Not yet found, so try again with az shifted toward "positive" side.
        if (az < start)
        	az += 2.0 * Math.PI;
        return start <= az && az <= getStop();
    }
    /* Recognized values 0 to 2*PI, or possibly wrapped from -PI to PI. */
    public boolean containNE(double az)
    {
        // Shift az toward the "positive" side when it is below the start.
        if (az < start)
        	az += 2.0 * Math.PI;

        if (az > start)
        	return az < getStop();

        return false;
    }

    /** Recognized values 0 to 2*PI, or possibly wrapped from -PI to PI. */
    public final boolean containEQ(final AzRange that)
    {
        // Raw start and stop are compared with no wrapping.
        return start <= that.start &&
        	   getStop() >= that.getStop();
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }


    /**
     * Returns the pieces this azimuth interval has in common with a
     * second interval.
     */
    public AzRange[] intersect(AzRange other)
    {
        AzRange thisCross;
        AzRange otherCross;
        final double thisWrapStop;
        double thisStop;
        double otherStop;

        // An exact comparison, which still catches wider inputs because the constructor caps them
        // to exactly 2PI.
        if (this.width == 2.0 * Math.PI)
        {
            // This one covers the full circle.
            return new AzRange[]{ new AzRange(other) };

        }
        if (other.width == 2.0 * Math.PI)
        {
            // The other one covers the full circle.
            return new AzRange[]{ new AzRange(this) };
        }
        // other's start shifted one turn. If this stops before it, there is no wrap to handle.
        thisWrapStop = other.start + 2.0 * Math.PI;
        thisStop = start + width;
        if (thisWrapStop >= thisStop)
        {
            // Normal deal, no shifting.
            otherStop = other.start + other.width;
            if (other.start <= start)
            {
               // other starts before us, so it better end in us.
               if (otherStop < start)
               {
                   return new AzRange[]{};

               }

               // Other covers us entirely.
               if (thisStop <= otherStop)
               {
                   return new AzRange[]{new AzRange(this)};

               }
               // Jut out on right side.
               return new AzRange[]{new AzRange(start, otherStop - start)};
            }
            // Other begins after this starts. Better not overhang us on left.
            if (other.start < thisStop)
            {
                if (otherStop <= thisStop)
                {
                    // Its width is completely contained in this one.
                    return new AzRange[]{new AzRange(other)};
                }
                return new AzRange[]{new AzRange(other.start, thisStop - other.start)};

            }
            return new AzRange[]{};
        }

        // Part of other interval beyond 2PI, this is piece that crosses over the split.

        otherCross = new AzRange(other.start, Math.min(thisStop - thisWrapStop, other.width));
        otherStop = other.start + other.width;

        if (otherStop < start)
        {
             // Other ends before our wrap below 2PI.
            return new AzRange[]{otherCross};
        }
        // Other overhangs us.
        thisCross = new AzRange(start, otherStop - start);
        return new AzRange[]{otherCross, thisCross};

    }

    public boolean isIntersected(AzRange other)
    {
    	return intersect(other).length > 0;
    }

	public List<AzRange> splitZeroCrossing()
	{
		List<AzRange> intervalSplit = new ArrayList<AzRange>();
		double wrappedStart = getWrappedStart();
		double wrappedStop = wrappedStart + width;
		// Splits only when the stop passes 2PI by more than the tolerance. For example, 350° wide
		// 20° gives 0° wide 10° and 350° wide 10°. The pieces use the default tolerance, and an
		// unsplit interval is returned as this itself.
		if (wrappedStop - 2.0 * Math.PI > getTolerance())
		{
			intervalSplit.add(new AzRange(0.0, Math2.mod0To2PI(wrappedStop)));
			intervalSplit.add(new AzRange(wrappedStart,  2.0*Math.PI - wrappedStart));
		}
		else
		{
			intervalSplit.add(this);
		}
		return intervalSplit;			
	}

	/**
	 * Intersects two intervals that do not cross zero; returns null when the
	 * overlap is within tolerance.
	 */
	protected static AzRange intersectBounded(AzRange a, AzRange b)
	{
		// Inputs are expected not to cross zero. An overlap no wider than the tolerance yields
		// null.
		double interStart = Math.max(a.getWrappedStart(), b.getWrappedStart());
		double interStop = Math.min(a.getWrappedStart() + a.getWidth(), b.getWrappedStart() + b.getWidth());
		double tol = Math.max(a.getTolerance(), b.getTolerance());
		AzRange intersection;
		if (interStop - interStart > tol)
		{
			intersection = new AzRange(interStart, interStop - interStart);
		}
		else
		{
			intersection = null;
		}
		return intersection;
	}

	@Override
	public String toString()
	{
		return Math.toDegrees(start) + " " + Math.toDegrees(width);
	}

	public static double closestDistance(double bearing1, double bearing2)
	{
		// One turn is added only to negative values. For example, 10° and 350° give separations of
		// 340° and 20°, so the result is 20°.
		bearing1 = to2PI(bearing1);
		bearing2 = to2PI(bearing2);
		double sep1 = to2PI(bearing2 - bearing1);
		double sep2 = to2PI(bearing1 - bearing2);
		if (sep1 < sep2)
			return sep1;
		else
			return sep2;
	}

	private static double to2PI(double v)
	{
		if (v < 0.0)
		{
			v += 2.0 * Math.PI;
		}
		return v;
	}



	/**
	 * Tolerance is left out of hashCode and equals. Start and width are compared bit for bit.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(start);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(width);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AzRange other = (AzRange) obj;
		if (Double.doubleToLongBits(start) != Double.doubleToLongBits(other.start))
			return false;
		if (Double.doubleToLongBits(width) != Double.doubleToLongBits(other.width))
			return false;
		return true;
	}
}
