package edu.renmefen.si.core.services.math.statistic;

import edu.renmefen.si.core.services.collection.util.DoubleArrayUtil;

/**
 * IntegratedDistribution - A class to convert from a probability density function to a cumulative
 * distribution function
 * 
 */
public class IntegratedDistribution extends Distribution
{
	double[] accum;

	public IntegratedDistribution(Histogram hist)
	{
		super(hist);
		accum = new double[psd.length];
		// accum[i] is the sum of psd[0..i], so the last entry is 1 up to rounding. For an empty
		// histogram every entry is NaN.
		accum[0] = psd[0];
		for (int i = 1; i < accum.length; i++)
		{
			accum[i] = psd[i] + accum[i - 1];
		}
	}

	/**
	 * Gets the value of the accumulated/integrated histogram for the given index
	 * 
	 * @return the value of the accumulated/integrated histogram for the given index
	 */
	public double getAccum(int i)
	{
		return accum[i];
	}

	/**
	 * Gets the values of the accumulated/integrated histogram for the given indices
	 * 
	 * @return the values of the accumulated/integrated histogram for the given indices
	 */
	public double[] getAccum(int[] ibin)
	{
		return DoubleArrayUtil.select(accum, ibin);
	}

	/**
	 * Gets the values of the accumulated/integrated histogram
	 * 
	 * @return the values of the accumulated/integrated histogram
	 */
	public double[] getAccum()
	{
		return accum;
	}

	/**
	 * Gets the median value of the distribution
	 * 
	 * @return the median value of the distribution
	 */
	public double getMedian()
	{
		// accum is already normalized, so the fraction 0.5 is compared directly.
		int[] ibin = findGreater(new double[] { 0.5 });
		return hist.getX(ibin[0]);
	}

	/**
	 * Find the position when the accumulated histogram is greater than each of these threshold
	 * 
	 * @param threshold
	 *            the thresholds
	 * @return the bin index
	 */
	public int[] findGreater(double[] threshold)
	{
		// Same rules as IntegrateHistogram.findGreater: at least one threshold, in ascending
		// order, and the last bin for a threshold never exceeded. Rounding can leave the last
		// entry just under 1.0.
		int[] ibin = new int[threshold.length];
		int j = 0;
		for (int i = 0; i < accum.length; i++)
		{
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
	 * Find the position when the accumulated histogram is less than each of these thresholds
	 * 
	 * @param threshold
	 *            the thresholds
	 * @return the bin index
	 */
	public int[] findLessThan(double[] threshold)
	{
		// Scans from the top bin; each threshold gets the highest bin below it, or 0 if none is.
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
}
