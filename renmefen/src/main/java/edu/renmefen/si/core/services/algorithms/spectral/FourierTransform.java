/*
 * Turns a regularly sampled real signal into a FourierSpectrum: the samples become complex values,
 * are zero-padded to a power-of-two length, go through FFT.fft, and the coefficients are wrapped
 * with the signal's sampling frequency.
 */
package edu.renmefen.si.core.services.algorithms.spectral;

import edu.renmefen.si.core.services.function.discreteFunction.RegularDiscreteSignal;
import edu.renmefen.si.core.services.function.discreteFunction.SpectralTransform;

public class FourierTransform implements SpectralTransform
{
	@Override
	public FourierSpectrum apply(RegularDiscreteSignal signal)
	{
		double[] samples = signal.getSamples();

		// FFT by definition requires data set size that is a power of two
		int n = (int) Math.pow(2, 32 - Integer.numberOfLeadingZeros(samples.length-1));
		// n is the smallest power of two not below the sample count; for 5 samples
		// numberOfLeadingZeros(4) is 29, so n = 2^3 = 8 and slots 5 to 7 get zero values.
		Complex[] complexSamples = new Complex[n];		
		for (int i = 0; i < n; i++)
		{
			if (i<samples.length)
				complexSamples[i] = new Complex(samples[i]);
			else
				complexSamples[i] = new Complex();
		}
		return new FourierSpectrum(signal.getSamplingFrequency(), FFT.fft(complexSamples));
	}
}
