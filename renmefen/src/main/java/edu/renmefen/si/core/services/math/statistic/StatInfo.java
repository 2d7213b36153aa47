package edu.renmefen.si.core.services.math.statistic;

import edu.renmefen.si.core.services.collection.ArrayRange;
import edu.renmefen.si.core.services.collection.DoubleList;

/**
 * StatInfo - Class that calculates and stores descriptive statistics from an array of values
 *
 */
public class StatInfo
{
	protected double min = Double.POSITIVE_INFINITY;
	protected double max = Double.NEGATIVE_INFINITY;
	protected double average = 0;
	protected double std = 0;
	protected int n = 0;

	/**
	 * Optional parameter to allow objects to be printed in a readable way
	 */
	protected String name;
	
	/**
	 * the input arrays, kept for getNextMin and getNextDoubleArrayMin
	 */	
	protected double[][] doubleArrayVals 	= null;
	protected double[] singleArrayVals 	= null;

	/**
	 * Constructor - name is useful for easy interpretation of the statistics if printed.
	 */
	protected StatInfo( final String name )
	{
		this.name = name;
	}

	/**
	 * Constructor that calculates statistics of a double array
	 * @param name - optional identifier (relevant if the object is printed)
	 * @param values - array of values for which to measure statistics
	 */
	public StatInfo( final String name, final double[] values )
	{
		this.name = name;
		// Only this constructor keeps the array, which getNextMin needs.
		this.singleArrayVals = values;
		n = values.length;
		min = Double.POSITIVE_INFINITY;
		max = Double.NEGATIVE_INFINITY;

		for ( int i = 0; i < n; i++ )
		{
			final double v = values[i];
			min = Math.min( min, v );
			max = Math.max( max, v );
			// Dividing each term by n keeps both sums as means. std holds the mean of squares
			// until the sqrt below. An empty array skips the loop and gives average 0, std 0, min
			// +infinity and max -infinity.
			average += v / n;
			std += (v / n) * v;
		}
		// Population std is sqrt(E[x^2] - mean^2): {1,3} gives sqrt(5 - 4) = 1. Rounding can make
		// the difference slightly negative, which yields NaN.
		std = Math.sqrt( std - average * average );
	}

	/**
	 * Constructor that calculates statistics of a integer array
	 * @param name - optional identifier (relevant if the object is printed)
	 * @param values - array of values for which to measure statistics
	 */
	public StatInfo( final String name, final int[] values )
	{
		this.name = name;
		n = values.length;
		min = Double.POSITIVE_INFINITY;
		max = Double.NEGATIVE_INFINITY;

		for ( int i = 0; i < n; i++ )
		{
			final double v = values[i];
			min = Math.min( min, v );
			max = Math.max( max, v );
			average += v / n;
			std += (v / n) * v;
		}
		std = Math.sqrt( std - average * average );
	}

	/**
	 * Constructor that calculates statistics of a short array
	 * @param name - optional identifier (relevant if the object is printed)
	 * @param values - array of values for which to measure statistics
	 * @param range - the part of the array to use
	 */
	public StatInfo( final String name, final short[] values, final ArrayRange range )
	{
		this.name = name;
		// n must equal the number of indices walked below for average and std to be true means.
		n = range.getNElement();
		min = Double.POSITIVE_INFINITY;
		max = Double.NEGATIVE_INFINITY;

		for ( int i = range.getOffset(); i < range.getEndIndex(); i++ )
		{
			final double v = values[i];
			min = Math.min( min, v );
			max = Math.max( max, v );
			average += v / n;
			std += (v / n) * v;
		}
		std = Math.sqrt( std - average * average );
	}

	/**
	 * Constructor that calculates statistics of a list of doubles
	 * @param name - optional identifier (relevant if the object is printed)
	 * @param values - list of values for which to measure statistics
	 */
	public StatInfo( final String name, final DoubleList values )
	{
		this.name = name;
		n = values.size();
		min = Double.POSITIVE_INFINITY;
		max = Double.NEGATIVE_INFINITY;

		for ( int i = 0; i < n; i++ )
		{
			final double v = values.get( i ).doubleValue();
			min = Math.min( min, v );
			max = Math.max( max, v );
			average += v / n;
			std += (v / n) * v;
		}
		std = Math.sqrt( std - average * average );
	}
	
	/**
	 * Constructor that calculates statistics of a double[][] array
	 * @param name - optional identifier (relevant if the object is printed)
	 * @param values - array of values for which to measure statistics
	 */
	public StatInfo( final String name, final double [][] values )
	{
		this.name = name;
		// Only this constructor keeps the array, which getNextDoubleArrayMin needs.
		doubleArrayVals = values;
		int w = values.length;
		// The length of the first row is used for every row, so input must be rectangular with at
		// least one row.
		int h = values[0].length;
		
		n = w * h;
		min = Double.POSITIVE_INFINITY;
		max = Double.NEGATIVE_INFINITY;

		for ( int i = 0; i < w; i++ )
		{
			for ( int j = 0; j < h; j++ )
			{
				final double v = values[i][j];
				min = Math.min( min, v );
				max = Math.max( max, v );
				average += v / n;
				std += (v / n) * v;
			}
		}
		std = Math.sqrt( std - average * average );
	}

	@Override
	public String toString()
	{
		final StringBuffer b = new StringBuffer();
		b.append( name );
		b.append( " (" );

		b.append( "u = " );
		b.append( average );
		b.append( "; " );
		b.append( "s = " );
		b.append( std );
		b.append( "; " );
		b.append( "min = " );
		b.append( min );
		b.append( "; " );
		b.append( "max = " );
		b.append( max );
		b.append( "; " );
		b.append( " n = " );
		b.append( n );
		b.append( ")" );
		return b.toString();
	}

	public double getAverage()
	{
		return average;
	}

	public double getMax()
	{
		return max;
	}

	public double getMin()
	{
		return min;
	}

	/**
	 * Smallest stored value strictly greater than val, or +infinity if none is. Requires the
	 * double[] constructor; otherwise singleArrayVals is null.
	 */
	public double getNextMin( final double val )
	{
		double v = 0;
		double nextMin = Double.POSITIVE_INFINITY;

		int w = singleArrayVals.length;
		for ( int i = 0; i < w; i++ )
		{
			v = singleArrayVals[i];
			if( v > val )
				nextMin =  Math.min( nextMin, v );
		}
		return nextMin;
	}

	/**
	 * Same as getNextMin over the double[][] input, assuming rows as long as the first.
	 */
	public double getNextDoubleArrayMin( final double val )
	{
		double v = 0;
		double nextMin = Double.POSITIVE_INFINITY;

		int w = doubleArrayVals.length;
		int h = doubleArrayVals[0].length;
		for ( int i = 0; i < w; i++ )
		{
			for ( int j = 0; j < h; j++ )
			{
				v = doubleArrayVals[i][j];
				if( v > val )
					nextMin =  Math.min( nextMin, v );
			}
		}
		return nextMin;
	}

	public int getN()
	{
		return n;
	}

	/**
	 * Population std for the array constructors; RunningStatistics uses the n-1 form.
	 */
	public double getStd()
	{
		return std;
	}

}
