package edu.renmefen.si.core.services.algorithms.spectral;

import edu.renmefen.si.core.services.function.discreteFunction.Spectrum;

import java.util.Arrays;

/**
 * A FourierSpectrum represents a Fourier spectrum for a set of measurements spaced equally in time.
 */
public class FourierSpectrum implements Spectrum
{
	Complex[] coeffs;
	double sampleFrequency;
	LazyDoubleArray frequencies, phases, spectralPower;
	
	public FourierSpectrum(double samplingFrequency, Complex[] rawData)
	{
		// The caller's array is kept by reference, and getCoeffs returns that same array.
		coeffs= rawData;
		// Coefficient k of n lies at k * samplingFrequency / n, so the frequencies are the n/2
		// values from 0 to (n/2 - 1) * samplingFrequency / n, computed on first access.
		sampleFrequency = samplingFrequency;
		// only the first half of coefficients represent real frequencies, the other half represent negative freq
		frequencies = LazyDoubleArray.linearSpace(samplingFrequency * (rawData.length / 2 - 1) / rawData.length, rawData.length / 2);

		// placeholder phases, holding the same values as the frequencies
		phases = LazyDoubleArray.linearSpace(samplingFrequency * (rawData.length / 2 - 1) / rawData.length, rawData.length / 2);
		
		// throw away negative frequency spectral power and keep the magnitudes
		spectralPower = LazyDoubleArray.abs(Arrays.copyOfRange(rawData, 0, rawData.length / 2));
	}

	@Override
	public double[] getModeFrequencies()
	{
		return frequencies.get();
	}

	@Override
	public double[] getSpectralPowerDensity()
	{
		// Holds the magnitudes of the first half of the coefficients, computed on the first call
		// and then cached.
		return spectralPower.get();
	}
	
	public Complex[] getCoeffs()
	{
		return coeffs;
	}
}
