package edu.renmefen.si.core.services.function.discreteFunction.regular;

/**
 * Interface for filters that operate on RegularDiscreteSignal.
 *
 *
 */
public interface RegularDiscreteFilter extends RegularDiscreteSignalTransform {}
