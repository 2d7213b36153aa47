package edu.renmefen.si.core.services.math.statistic;

import edu.renmefen.si.core.definition.Range2D;

/**
 * Two-dimensional histogram; counts are indexed as counts[xBin][yBin], starting at the low
 * end of each range.
 */
public class Histogram2D
{
	/**
	 * nx and ny are fixed at construction and are not updated by setCounts.
	 */
	protected int nx, ny;
	protected Range2D xRange, yRange;
	protected double binWidth, binHeight;
	private double binOffX, binOffY;
	private double[][] counts;

	/**
	 * the maximum histogram value
	 */
	protected double maxCount = Double.NEGATIVE_INFINITY;

	/**
	 * the maximum x value
	 */
	private double maxX = Double.NEGATIVE_INFINITY;

	/**
	 * the minimum x value
	 */
	private double minX = Double.POSITIVE_INFINITY;

	/**
	 * the maximum y value
	 */
	private double maxY = Double.NEGATIVE_INFINITY;

	/**
	 * the minimum y value
	 */
	private double minY = Double.POSITIVE_INFINITY;

	/**
	 * Instantiates a Histogram2D with the given number of bins in x and y
	 */
	Histogram2D(Range2D xRange, Range2D yRange, int numXBins, int numYBins)
	{
		nx = numXBins;
		ny = numYBins;
		this.xRange = xRange;
		this.yRange = yRange;

		// Range width 10 with 5 bins gives a binWidth of 2.0.
		binWidth = xRange.getDelta() / numXBins;
		binHeight = yRange.getDelta() / numYBins;
		binOffX = xRange.getLow();
		binOffY = yRange.getLow();
		counts = new double[numXBins][numYBins];
	}

	/**
	 * Add a set of precalculated values to the histogram
	 * 
	 * @param counts
	 *            - the calculated counts
	 */
	public void setCounts(final double[][] counts)
	{

		// Keeps the caller's array itself, so later writes by either side are shared. Its
		// dimensions may differ from nx and ny.
		this.counts = counts;
		for (int i = 0; i < counts.length; i++)
		{
			for (int j = 0; j < counts[i].length; j++)
			{
				// Bounds here use each bin's low edge rather than sample values. Every cell,
				// including empty ones, is fed in.
				updateBounds(counts[i][j], binOffX + i * binWidth, binOffY + j * binHeight);
			}
		}

	}

	/**
	 * Updates the maximum and minimum bounds of the histogram when a value is added
	 * 
	 * @param cVal
	 *            - the count value in the bins
	 * @param xVal
	 *            - the x value
	 * @param yVal
	 *            - the y value
	 */
	protected void updateBounds(double cVal, double xVal, double yVal)
	{
		// All bounds only widen. Because add and addValue pass the bin's new total, maxCount is
		// the highest total ever reached; a negative addValue never lowers it.
		maxCount = Math.max(maxCount, cVal);
		minX = Math.min(minX, xVal);
		maxX = Math.max(maxX, xVal);
		minY = Math.min(minY, yVal);
		maxY = Math.max(maxY, yVal);
	}

	/**
	 * Instantiates a Histogram2D with the given bin width and height
	 */
	public Histogram2D(Range2D xRange, Range2D yRange, double binWidth, double binHeight)
	{
		// Bin counts are truncated: delta 10 with width 3 gives 3 bins covering [low, low+9), and
		// values in the remaining strip are dropped by add.
		nx = (int) (xRange.getDelta() / binWidth);
		ny = (int) (yRange.getDelta() / binHeight);
		this.xRange = xRange;
		this.yRange = yRange;
		this.binHeight = binHeight;
		this.binWidth = binWidth;
		binOffX = xRange.getLow();
		binOffY = yRange.getLow();
		counts = new double[nx][ny];
	}

	/**
	 * Increments the histogram bin for the given x and y values
	 * 
	 * @param xVal
	 *            - the x value
	 * @param yVal
	 *            - the y value
	 */
	public void add(double xVal, double yVal)
	{
		int i = (int) Math.floor((xVal - binOffX) / binWidth);
		int j = (int) Math.floor((yVal - binOffY) / binHeight);
		// Indices are checked against the array, not against nx and ny, so this also holds after
		// setCounts. Flooring gives values just below low a negative index, so they are dropped.
		if (i >= 0 && i < counts.length)
		{
			if (j >= 0 && j < counts[i].length)
			{
				counts[i][j]++;
				// Unlike setCounts, x and y bounds here come from the raw input values.
				updateBounds(counts[i][j], xVal, yVal);
			}
		}
	}

	/**
	 * Adds a value to the appropriate bin based on the given x and y values.
	 * 
	 * @param xVal
	 *            - x value for bin indexing
	 * @param yVal
	 *            - y value for bin indexing
	 * @param value
	 *            - value to add to the bin
	 */
	public void addValue(double xVal, double yVal, double value)
	{
		int i = (int) Math.floor((xVal - binOffX) / binWidth);
		int j = (int) Math.floor((yVal - binOffY) / binHeight);
		if (i >= 0 && i < counts.length)
		{
			if (j >= 0 && j < counts[i].length)
			{
				counts[i][j] += value;
				updateBounds(counts[i][j], xVal, yVal);
			}
		}
	}

	/**
	 * returns the counts of all the bins
	 * 
	 * @return the counts of all the bins
	 */
	public double[][] getCounts()
	{
		return counts;
	}

	/**
	 * 
	 * @return the maximum count
	 */
	public double getMaxCount()
	{
		return maxCount;
	}

	/**
	 * 
	 * @return the maximum x value
	 */
	public double getMaxX()
	{
		return maxX;
	}

	/**
	 * 
	 * @return the minimum x value
	 */
	public double getMinX()
	{
		return minX;
	}

	/**
	 * 
	 * @return the maximum y value
	 */
	public double getMaxY()
	{
		return maxY;
	}

	/**
	 * 
	 * @return the minimum y value
	 */
	public double getMinY()
	{
		return minY;
	}

	/**
	 * 
	 * @return the range bounds for x values
	 */
	public Range2D getxRange()
	{
		return xRange;
	}

	/**
	 * 
	 * @return the range bounds for y values
	 */
	public Range2D getyRange()
	{
		return yRange;
	}

	/**
	 * sets the maximum bin count
	 * 
	 * @param maxCount
	 */
	public void setMaxCount(double maxCount)
	{
		// Overrides the tracked value; later adds can raise it again through Math.max.
		this.maxCount = maxCount;
	}

	public int getNumberOfBinsX()
	{
		return nx;
	}

	public int getNumberOfBinsY()
	{
		return ny;
	}

	public Range2D getXBin(int i)
	{
		return new Range2D(i, i + 1).scale(binWidth).translate(binOffX);
	}

	public Range2D getYBin(int j)
	{
		return new Range2D(j, j + 1).scale(binHeight).translate(binOffY);
	}

}
