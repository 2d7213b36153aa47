package edu.renmefen.si.core.services.function.discreteFunction;

/**
 * Interface for discrete signals, which are continuous-valued discrete-time functions.
 *
 *
 */
public interface DiscreteSignal {
	/**
	 * Returns the number of samples, which is also the number of discrete times for which samples are defined.
	 * @return
	 */
	public int getNumberOfSamples();
	/**
	 * Returns the time associated with one of the samples.
	 * @param i  Index of the sample
	 * @return
	 */
	public double getTime(int i);
	/**
	 * Returns the value of one of the samples.
	 * @param i  Index of the sample
	 * @return
	 */
	public double getSample(int i);
}
