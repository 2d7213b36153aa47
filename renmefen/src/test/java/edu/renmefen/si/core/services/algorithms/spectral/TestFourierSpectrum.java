package edu.renmefen.si.core.services.algorithms.spectral;

import edu.renmefen.si.core.services.function.discreteFunction.RegularDiscreteSignal;
import edu.renmefen.si.core.services.function.discreteFunction.Spectrum;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestFourierSpectrum {
	@Test
	public void testSinePeak() {
		// A 5 Hz sine sampled at 64 Hz for one second: 64 samples, bins 1 Hz apart.
		double[] s = new double[64];
		for (int i = 0; i < s.length; i++)
			s[i] = Math.sin(2 * Math.PI * 5 * i / 64.0);
		Spectrum sp = new FourierTransform().apply(new RegularDiscreteSignal(1 / 64.0, s));
		double[] p = sp.getSpectralPowerDensity(), f = sp.getModeFrequencies();
		Assertions.assertEquals(p.length, f.length);
		int peak = 0;
		for (int i = 1; i < p.length; i++)
			if (p[i] > p[peak])
				peak = i;
		Assertions.assertEquals(5.0, f[peak], 1e-9);
		// |X[5]| = N/2 for a unit sine; the highest bin is just below the 32 Hz Nyquist frequency.
		Assertions.assertEquals(32.0, p[peak], 1e-9);
		Assertions.assertEquals(31.0, f[f.length - 1], 1e-9);
		// Two samples leave one frequency, 0.
		Assertions.assertEquals(0.0, new FourierTransform().apply(new RegularDiscreteSignal(1 / 64.0, new double[] {1, 2})).getModeFrequencies()[0], 1e-9);
	}
}
