package edu.renmefen.si.core.services.function.discreteFunction;

/**
 * Discrete spectrum.
 *
 *
 */
public interface Spectrum {
	/**
	 * Returns an array with the frequencies corresponding to the spectral modes.
	 * @return
	 */
	public double[] getModeFrequencies();
	/**
	 * Returns an array with the signal spectral density at the corresponding spectral mode.
	 * @return
	 */
	public double[] getSpectralPowerDensity();
}
