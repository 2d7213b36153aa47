package edu.renmefen.si.core.services.math.statistic;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.collection.util.IntArrayUtil;

/**
 * IntegrateHistogram - A class to convert a histogram to a cumulative histogram
 * 
 */
public class IntegrateHistogram
{
	Histogram hist;

	int[] accum;

	/**
	 * Cumulative counts are a snapshot taken here. Later adds to hist change the delegated
	 * statistics but not accum. A histogram with zero bins throws.
	 */
	public IntegrateHistogram(Histogram hist)
	{
		this.hist = hist;
		accum = new int[hist.getNBin()];

		accum[0] = hist.getCount(0);
		for (int i = 1; i < accum.length; i++)
		{
			accum[i] = hist.getCount(i) + accum[i - 1];
		}
	}

	/**
	 * Gets the value of the accumulated/integrated histogram for the given index
	 * 
	 * @return value of the accumulated/integrated histogram for the given index
	 */
	public int getAccum(int i)
	{

		return accum[i];
	}

	/**
	 * Gets the values of the accumulated/integrated histogram for the given indices
	 * 
	 * @return the values of the accumulated/integrated histogram for the given indices
	 */
	public int[] getAccum(int[] ibin)
	{
		return IntArrayUtil.select(accum, ibin);
	}

	/**
	 * Gets the total number of counts.
	 * 
	 * @return the total number of counts
	 */
	public int getTotalCount()
	{
		// The last cumulative entry equals the sum of all bin counts.
		return accum[accum.length - 1];
	}

	/**
	 * Gets the median value of the histogram
	 * 
	 * @return the median value of the histogram
	 */
	public double getMedian()
	{
		// Center of the first bin whose cumulative count exceeds half the total. Counts {1,1,1,1}
		// give accum {1,2,3,4} and threshold 2, so bin 2 is chosen.
		int[] ibin = findGreaterByFraction(new double[] { 0.5 });
		return hist.getX(ibin[0]);
	}

	/**
	 * Find the position when the accumulated histogram is greater than each of
	 * these threshold
	 * 
	 * @param threshold
	 *            the thresholds
	 * @return the bin index
	 */
	public int[] findGreater(int[] threshold)
	{
		// Thresholds must be ascending and there must be at least one. j only moves forward, so
		// each threshold is tested from the bin where the previous one was met. A threshold that
		// is never exceeded is assigned the last bin.
		int[] ibin = new int[threshold.length];
		int j = 0;
		for (int i = 0; i < accum.length; i++)
		{
			// while rather than if, so a single bin can satisfy several thresholds at once.
			while (accum[i] > threshold[j])
			{
				ibin[j++] = i;
				if (j == threshold.length)
					return ibin;
			}
		}
		while (j < threshold.length)
		{
			ibin[j++] = accum.length - 1;
		}
		return ibin;
	}

	/**
	 * Find the positions when the accumulated histogram is greater than each of these normalized
	 * thresholds (i.e. fraction * total count)
	 * 
	 * @param normalizedThreshold
	 *            the thresholds as fractions of the total count.
	 * @return the bin index
	 */
	public int[] findGreaterByFraction(double[] normalizedThreshold)
	{
		int[] threshold = new int[normalizedThreshold.length];
		int yMax = getTotalCount();
		for (int i = 0; i < threshold.length; i++)
		{
			// The product is truncated toward zero: 0.5 of a total of 7 gives 3.
			threshold[i] = (int) (normalizedThreshold[i] * yMax);
		}
		return findGreater(threshold);
	}

	/**
	 * Find the positions when the accumulated histogram is less than each of these thresholds
	 * 
	 * @param threshold
	 *            the thresholds
	 * @return the bin index
	 */
	public int[] findLessThan(int[] threshold)
	{
		// Mirror of findGreater. Bins are scanned from the top and thresholds from the last, so
		// thresholds must be ascending. Each one gets the highest bin whose cumulative count is
		// below it, or 0 if none is. Accum {1,2,3,4} with threshold 3 gives bin 1.
		int[] ibin = new int[threshold.length];
		int j = ibin.length - 1;
		for (int i = accum.length - 1; i >= 0; i--)
		{
			while (accum[i] < threshold[j])
			{
				ibin[j--] = i;
				if (j < 0)
					return ibin;
			}
		}
		while (j >= 0)
		{
			ibin[j--] = 0;
		}
		return ibin;
	}

	/**
	 * Find the positions when the accumulated histogram is less than each of these normalized
	 * thresholds
	 * 
	 * @param normalizedThreshold
	 *            the thresholds as fractions of the total count.
	 * @return the bin index
	 */
	public int[] findLessThanByFraction(double[] normalizedThreshold)
	{
		int[] threshold = new int[normalizedThreshold.length];
		int yMax = getTotalCount();
		for (int i = 0; i < threshold.length; i++)
		{
			threshold[i] = (int) (normalizedThreshold[i] * yMax);
		}
		return findLessThan(threshold);
	}

	/**
	 * Samples outside the range are not counted, so fractions here are relative to in-range
	 * samples only.
	 */
	public static IntegrateHistogram create(double[] values, Range2D range, int nBin)
	{
		Histogram hist = Histogram.create(values, range, nBin);
		return new IntegrateHistogram(hist);
	}

	/**
	 * the average value of the histogram
	 */
	public double getAverage()
	{
		return hist.getAverage();
	}

	/**
	 * the width of each histogram bin
	 */
	public double getBinWidth()
	{
		return hist.getBinWidth();
	}

	/**
	 * the count value for the specified index
	 */
	public int getCount(int iBin)
	{
		return hist.getCount(iBin);
	}

	/**
	 * the count value for the specified indices
	 */
	public int[] getCount(int[] ibin)
	{
		return hist.getCount(ibin);
	}

	/**
	 * the standard deviation of the histogram
	 */
	public double getDeviation()
	{
		return hist.getDeviation();
	}

	/**
	 * the index for the maximum count value of all bins
	 */
	public int getIMode()
	{
		return hist.getIMode();
	}

	/**
	 * the maximum value added to the histogram
	 */
	public double getMax()
	{
		return hist.getMax();
	}

	/**
	 * the minimum value added to the histogram
	 */
	public double getMin()
	{
		return hist.getMin();
	}

	/**
	 * return the x value of maximum count value of all bins (i.e. x value at the mode)
	 */
	public double getMode()
	{
		return hist.getMode();
	}

	/**
	 * Gets the number of bins.
	 * 
	 * @return the number of bins
	 */
	public int getNBin()
	{
		return hist.getNBin();
	}

	public Range2D getRange()
	{
		return hist.getRange();
	}

	/**
	 * the center value represented by each bin
	 */
	public double[] getX()
	{
		return hist.getX();
	}

	/**
	 * the center value represented by the bin
	 */
	public double getX(int ibin)
	{
		return hist.getX(ibin);
	}

	/**
	 * the center values represented by each of the bins
	 */
	public double[] getX(int[] ibin)
	{
		return hist.getX(ibin);
	}
}
