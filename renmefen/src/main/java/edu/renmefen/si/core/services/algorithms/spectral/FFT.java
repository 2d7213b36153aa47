package edu.renmefen.si.core.services.algorithms.spectral;

/**
 * The radix-2 fast Fourier transform, X[k] = sum x[j] exp(-2 pi i j k / n).
 */
public class FFT
{
	private FFT()
	{
	}

	/**
	 * @param x the samples; the length must be a power of two
	 * @return the n Fourier coefficients
	 */
	public static Complex[] fft(Complex[] x)
	{
		int n = x.length;
		if (n == 1)
			return new Complex[] { x[0] };
		if (n == 0 || n % 2 != 0)
			throw new IllegalArgumentException("FFT length " + n + " is not a power of two");
		Complex[] half = new Complex[n / 2];
		for (int j = 0; j < n / 2; j++)
			half[j] = x[2 * j];
		Complex[] even = fft(half);
		for (int j = 0; j < n / 2; j++)
			half[j] = x[2 * j + 1];
		Complex[] odd = fft(half);
		Complex[] y = new Complex[n];
		for (int k = 0; k < n / 2; k++)
		{
			double angle = -2 * Math.PI * k / n;
			Complex t = new Complex(Math.cos(angle), Math.sin(angle)).times(odd[k]);
			y[k] = even[k].plus(t);
			y[k + n / 2] = even[k].minus(t);
		}
		return y;
	}
}
