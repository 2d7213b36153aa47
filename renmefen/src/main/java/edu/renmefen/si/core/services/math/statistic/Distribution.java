/*
 * Turns a Histogram into per-bin probabilities by dividing each bin count by the histogram's total
 * count, and passes every other statistic through to the wrapped histogram. The probabilities are
 * fixed in the constructor, so values added to the histogram later change the forwarded statistics
 * but not psd.
 */
package edu.renmefen.si.core.services.math.statistic;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.collection.util.DoubleArrayUtil;

/**
 * Distribution - A class to calculate and store a probability distribution function (PDF)
 * 
 */
public class Distribution
{
	Histogram hist;

	double[] psd;

	public Distribution(Histogram hist)
	{
		this.hist = hist;
		psd = new double[hist.getNBin()];
		double total = hist.getTotalCount();

		for (int i = 0; i < psd.length; i++)
		{
			// Counts {1, 3} give total 4 and psd {0.25, 0.75}. An empty histogram makes this 0 /
			// 0.0, so every entry becomes NaN.
			psd[i] = hist.getCount(i) / total;
		}
	}

	public double getPSD(int i)
	{
		return psd[i];
	}

	public double[] getPSD(int[] ibin)
	{
		return DoubleArrayUtil.select(psd, ibin);
	}

	public double getAverage()
	{
		return hist.getAverage();
	}

	public double getBinWidth()
	{
		return hist.getBinWidth();
	}

	public double getDeviation()
	{
		return hist.getDeviation();
	}

	public double getMax()
	{
		return hist.getMax();
	}

	public double getMin()
	{
		return hist.getMin();
	}

	public int getNBin()
	{
		return hist.getNBin();
	}

	public Range2D getRange()
	{
		return hist.getRange();
	}

	public double[] getX()
	{
		return hist.getX();
	}

	public double getX(int ibin)
	{
		return hist.getX(ibin);
	}

	public double[] getX(int[] ibin)
	{
		return hist.getX(ibin);
	}

	public int getIMode()
	{
		return hist.getIMode();
	}

	public double getMode()
	{
		return hist.getMode();
	}
}
