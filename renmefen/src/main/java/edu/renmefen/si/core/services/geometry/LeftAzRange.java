/*
 * Mirrors an AzRange: start becomes the negated stop and width is kept, and getStop wraps values
 * above PI down one turn. For example, start 10° with width 20° gives start -30° and stop -10°,
 * and toRightHand turns it back into start 10°.
 */
package edu.renmefen.si.core.services.geometry;

import edu.renmefen.si.core.definition.PublicFields;

/**
 * Azimuth range measured in the left-handed sense, the negation of an
 * AzRange.
 */
public class LeftAzRange implements PublicFields
{
	public double start;
	public double width;

	public LeftAzRange()
	{
	}

	public LeftAzRange(double start, double width)
	{
		this.start = start;
		this.width = width;
	}

	public LeftAzRange(AzRange range)
	{
		this.start = -range.getStop();
		this.width = range.getWidth();
	}

	public double getStart()
	{
		return start;
	}

	public double getStop()
	{
		double v = start + width;
		if (v > Math.PI)
		{
			v -= 2.0 * Math.PI;
		}
		return v;
	}

	public double getWidth()
	{
		return width;
	}

	public AzRange toRightHand()
	{
		double v = -getStop();
		return new AzRange(v, width);
	}

	@Override
	public String toString()
	{
		return Math.toDegrees(start) + " " + Math.toDegrees(width);
	}

	public static double toLeft(double v)
	{
		return -v;
	}
}
