package edu.renmefen.si.core.services.math.statistic;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.collection.DoubleList;
import edu.renmefen.si.core.services.collection.util.IntArrayUtil;

/**
 * Histogram - A generic Histogram class implementation storing the input samples in
 * user-defined number of bins in Range [low, high]
 */
public class Histogram
{
	protected Range2D range;

	protected double binWidth;

	protected double binOff;

	protected int[] counts;

	/**
	 * Instantiates a new Histogram.
	 * 
	 * @param range
	 * @param nBin
	 */
	public Histogram(Range2D range, int nBin)
	{
		this.range = range;
		counts = new int[nBin];
		// Range [0,10] with 5 bins gives binWidth 2.0.
		binWidth = range.getDelta() / nBin;
		binOff = range.getLow();
	}

	public void add(double v)
	{
		// Flooring sends values below the low end to a negative index: with low 0 and width 2,
		// v = -1 gives -0.5, floors to -1 and is dropped. A value exactly at the high end gives
		// i = nBin and is dropped.
		int i = (int) Math.floor((v - binOff) / binWidth);
		if (i >= 0 && i < counts.length)
		{
			counts[i]++;
			// min and max only track values that were counted in a bin.
			min = Math.min(min, v);
			max = Math.max(max, v);
		}
	}

	/**
	 * returns the counts of all the bins
	 * 
	 * @return the counts of all the bins
	 */
	public int[] getCounts()
	{
		return counts;
	}

	/**
	 * Gets the count for a set of bins
	 * 
	 * @param ibin
	 *            - bin index
	 * @return the count for a set of bins
	 */
	public int[] getCount(int[] ibin)
	{
		return IntArrayUtil.select(counts, ibin);
	}

	/**
	 * Gets the center value of each of the given bins (i.e. value of the series represented by each bin)
	 * 
	 * @param ibin
	 *            - bin index
	 * @return the center value of each bin
	 */
	public double[] getX(int[] ibin)
	{
		double[] xs = new double[ibin.length];
		for (int i = 0; i < xs.length; i++)
		{
			xs[i] = getX(ibin[i]);
		}
		return xs;
	}

	public double[] getX()
	{
		double[] xs = new double[counts.length];
		for (int i = 0; i < xs.length; i++)
		{
			xs[i] = getX(i);
		}
		return xs;
	}

	public double getBinWidth()
	{
		return binWidth;
	}

	public int getNBin()
	{
		return counts.length;
	}

	public int getCount(int iBin)
	{
		return counts[iBin];
	}

	public double getX(int ibin)
	{
		// Bin center: low 0, width 2, bin 1 gives 0 + 1.5 * 2 = 3.0.
		return binOff + (ibin + 0.5) * binWidth;
	}

	public Range2D getRange()
	{
		return range;
	}

	public int getTotalCount()
	{
		int n = 0;
		for (int i = 0; i < counts.length; i++)
		{
			n += counts[i];
		}
		return n;
	}

	public double getAverage()
	{
		double total = getTotalCount();
		double avg = 0;
		for (int i = 0; i < counts.length; i++)
		{
			// Weighted mean of bin centers, not of the raw samples. With no counts, total is 0 and
			// the result is NaN.
			avg += (counts[i] / total) * getX(i);
		}
		return avg;
	}

	public double getDeviation()
	{
		double total = getTotalCount();
		double u = getAverage();
		double std = 0;
		for (int i = 0; i < counts.length; i++)
		{
			double x = getX(i) - u;
			// Population variance about the bin centers, weighted by each bin's share of the
			// total.
			x = (counts[i] / total) * x * x;
			std += x;
		}
		return Math.sqrt(std);
	}

	public int getIMode()
	{
		// Ties keep the lowest index; zero bins throw on counts[0].
		int high = counts[0];
		int ihi = 0;
		for (int i = 1; i < counts.length; i++)
		{
			if (counts[i] > high)
			{
				ihi = i;
				high = counts[i];
			}
		}
		return ihi;
	}

	public double getMode()
	{
		return getX(getIMode());
	}

	/**
	 * Returns the accumulated histogram
	 * 
	 * @return The accumulated histogram
	 */
	protected double[] getIntegrated()
	{
		double[] integ = new double[counts.length];
		integ[0] = counts[0];
		for (int i = 1; i < counts.length; i++)
		{
			integ[i] = counts[i] + integ[i - 1];
		}
		return integ;
	}

	/**
	 * Creates a histogram from input data
	 * 
	 * @return The histogram created from input data
	 */
	public static Histogram create(double[] values, Range2D range, int nBin)
	{
		// Values outside the range are skipped without notice.
		Histogram hist = new Histogram(range, nBin);
		for (double v : values)
			hist.add(v);
		return hist;
	}

	/**
	 * Until an in-range value is added, getMax is -infinity and getMin is +infinity.
	 */
	protected double max = Double.NEGATIVE_INFINITY;

	protected double min = Double.POSITIVE_INFINITY;

	/**
	 * Gets the maximum value added to the histogram
	 * 
	 * @return the max value
	 */
	public double getMax()
	{
		return max;
	}

	/**
	 * Gets the minimum value added to the histogram
	 * 
	 * @return the min value
	 */
	public double getMin()
	{
		return min;
	}

	/**
	 * Adds every value of a double list to the histogram.
	 */
	public void add(DoubleList list)
	{
		for (int i = 0; i < list.size(); i++)
		{
			add(list.get(i).doubleValue());
		}
	}

	/**
	 * Gets the bin offset.
	 * 
	 * @return The bin offset.
	 */
	public double getBinOffset()
	{
		return binOff;
	}

}
