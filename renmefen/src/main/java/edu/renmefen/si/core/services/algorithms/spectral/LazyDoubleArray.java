/*
 * Delays building a double array until get() is first called; subclasses supply fill(), which must
 * assign arr. The static factories return anonymous subclasses for evenly spaced values,
 * reciprocals of another lazy array, and magnitudes of complex values.
 */
package edu.renmefen.si.core.services.algorithms.spectral;

/**
 * A small helper class for a lazy array which is only calculated right before
 * its first access
 *
 */
public abstract class LazyDoubleArray
{
	/**
	 * null means not yet filled; after the first fill get() hands back this same array, so a
	 * caller that changes it changes the cached values.
	 */
	double[] arr = null;

	public double[] get()
	{
		if (arr == null)
			fill();
		return arr;
	}

	protected abstract void fill();

	public static LazyDoubleArray linearSpace(double min, double max, int n)
	{
		return new LazyDoubleArray()
		{
			@Override
			protected void fill()
			{
				arr = new double[n];
				// Spaces n values from min to max inclusive, e.g. min 0, max 3, n 4 gives 0, 1, 2,
				// 3; n == 1 yields just min, avoiding the 0/0 that i/(n-1) would give.
				for (int i = 0; i < n; i++)
					arr[i] = n == 1 ? min : ((double) i) / (n - 1) * (max - min) + min;
			}
		};
	}

	public static LazyDoubleArray linearSpace(double max, int n)
	{
		return linearSpace(0.0, max, n);
	}

	public static LazyDoubleArray inverse(LazyDoubleArray source)
	{
		return new LazyDoubleArray()
		{
			@Override
			protected void fill()
			{
				// Going through get() fills the source first if it has not been filled yet.
				double[] srcarr = source.get();

				arr = new double[srcarr.length];
				for (int i = 0; i < srcarr.length; i++)
					arr[i] = 1 / srcarr[i];
			}
		};
	}

	public static LazyDoubleArray abs(Complex[] srcarr)
	{
		return new LazyDoubleArray()
		{
			@Override
			protected void fill()
			{
				arr = new double[srcarr.length];
				for (int i = 0; i < srcarr.length; i++)
					arr[i] = srcarr[i].abs();
			}
		};
	}
}
