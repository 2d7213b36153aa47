package edu.renmefen.si.core.services.function.discreteFunction.regular;

import edu.renmefen.si.core.services.function.discreteFunction.RegularDiscreteSignal;
import edu.renmefen.si.core.services.function.discreteFunction.Transform;

/**
 * Interface for objects that transform input RegularDiscreteSignal objects to output RegularDiscreteSignal objects,
 * for example a filter.
 *
 *
 */
public interface RegularDiscreteSignalTransform extends Transform<RegularDiscreteSignal, RegularDiscreteSignal> {}
