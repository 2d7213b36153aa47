package edu.renmefen.si.core.services.function.discreteFunction;

/**
 * Transform from a RegularDiscreteSignal to a discrete Spectrum.
 *
 *
 */
public interface SpectralTransform extends Transform<RegularDiscreteSignal, Spectrum> {}
