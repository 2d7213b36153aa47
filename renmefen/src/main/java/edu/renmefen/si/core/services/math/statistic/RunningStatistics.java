package edu.renmefen.si.core.services.math.statistic;

/**
 * RunningStatistics - StatInfo that allows for values to be added incrementally.
 *
 */
public class RunningStatistics extends StatInfo {
	
	private double pwrSumAvg = 0;

	/**
	 * Constructor
	 * @param name - (Optional) name to use for toString
	 */
	public RunningStatistics(final String name) {
		super(name);
	}

	/**
	 * Adds a single value to update the statistics
	 * @param value - input value to add to the statistics
	 */
	public void add(final double value) {
		
		n += 1;
		// Running mean: an average of 2 after one value, then adding 4 gives 2 + (4-2)/2 = 3.
		average += (value - average)/n;
		pwrSumAvg += (value*value - pwrSumAvg)/n;
		// pwrSumAvg is the running mean of squares, and the divisor n-1 gives the sample form. The
		// first value gives 0/0, so std is NaN.
		std = Math.sqrt((pwrSumAvg*n - (n*average*average))/(n-1));
		min = Math.min(min, value);
		max = Math.max(max, value);		
	}
	

}
