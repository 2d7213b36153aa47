package edu.renmefen.si.core.services.math.statistic;

/**
 * BinnedHistogram - A generic Histogram class implementation
 * 
 */
public class BinnedHistogram
{
	/**
	 * The counts as an array indexed by the bin index
	 */
	protected double[] counts;

	/**
	 * Initializes the Histogram with the an array of bin counts
	 * 
	 * @param nBin
	 *            //the number of bins
	 */

	public BinnedHistogram(int nBin)
	{
		counts = new double[nBin];
	}

	/**
	 * Add an observation to the bin with index "bin" with weight "v"
	 * 
	 * @param bin
	 * @param v
	 *            //the weight of the observation
	 */
	public void add(int bin, double v)
	{
		// bin must be in [0, nBin); any other index throws. Weights may be fractional or negative,
		// which is why counts are doubles.
		counts[bin] += v;
	}

	/**
	 * Returns the count array
	 * 
	 * @return
	 * 
	 *         //the count array
	 */
	public double[] getCounts()
	{
		// Returns the live array, not a copy, so writes through it change this histogram.
		return counts;
	}

	/**
	 * @return
	 * 
	 *         //the maximum value observed for a bin
	 */
	public double getMax()
	{
		// Seeded from bin 0, so a histogram with zero bins throws here instead of returning a
		// sentinel.
		double v = counts[0];
		for (int i = 1; i < counts.length; i++)
		{
			v = Math.max(v, counts[i]);
		}
		return v;
	}

	/**
	 * @return
	 * 
	 *         //number of bins in the count array
	 */
	public int getNBin()
	{
		return counts.length;
	}

	/**
	 * @param iBin
	 * @return
	 * 
	 *         //counts in iBin-th bin
	 */
	public double getCount(int iBin)
	{
		return counts[iBin];
	}

	/**
	 * @return //total number of observations added to the count array
	 */
	public double getTotalCount()
	{
		double n = 0;
		for (int i = 0; i < counts.length; i++)
			n += counts[i];
		return n;
	}

	/**
	 * @return
	 * 
	 *         //computes the average value of the counts in each bin
	 */
	public double getAverage()
	{
		// Mean count per bin, not a mean observation value: counts {2,4,6} give 12/3 = 4.
		return getTotalCount() / counts.length;

	}

	/**
	 * @return
	 * 
	 *         //computes the standard deviation of the counts in each bin
	 */
	public double getDeviation()
	{

		double u = getAverage();
		double std = 0;
		for (int i = 0; i < counts.length; i++)
		{
			double x = counts[i] - u;
			// Divides by the number of bins (population form). Counts {2,4,6}: (4+0+4)/3 ≈ 2.67,
			// sqrt ≈ 1.63.
			x = x * x / counts.length;
			std += x;
		}
		return Math.sqrt(std);
	}

	/**
	 * @return
	 * 
	 *         //returns the index of the bin containing the maximum value
	 */
	public int getIMode()
	{
		double high = counts[0];
		int ihi = 0;
		for (int i = 1; i < counts.length; i++)
		{
			// Strict > keeps the lowest index when bins tie.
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
		/**
		 * 
		 * @return the value at the mode
		 */
		return counts[getIMode()];
	}

	/**
	 * Returns the accumulated histogram
	 *
	 * @return the array of the accumulated histogram result.
	 */
	protected double[] getIntegrated()
	{
		double[] integ = new double[counts.length];
		// integ[i] is the sum of counts[0..i]: {2,4,6} becomes {2,6,12}.
		integ[0] = counts[0];
		for (int i = 1; i < counts.length; i++)
		{
			integ[i] = counts[i] + integ[i - 1];
		}
		return integ;
	}
}
