package edu.renmefen.si.core.services.function.discreteFunction;

import edu.renmefen.si.core.services.function.DoubleFunction;

import java.util.Arrays;

/**
 * Discrete-time function with samples at regularly spaced times.
 *
 *
 */
public class RegularDiscreteSignal implements DiscreteSignal {
	double tmin;
	double dt;
	double[] samples;

	/**
	 * Discrete-time function with regularly spaced samples.
	 * @param tmin  Time associated with the first value in samples
	 * @param dt  Duration between successive samples
	 * @param samples  Array of signal values
	 * @param windowFunction  Window function to be applied
	 */
	public RegularDiscreteSignal(double tmin, double dt, double[] samples, DoubleFunction windowFunction) {
		this.tmin = tmin;
		this.dt = dt;
		this.samples = new double[samples.length];
		for(int i=0; i < samples.length; i++) {
			// The window argument runs from 0 at the first sample to 1 at the last; with 5 samples
			// it is 0, 0.25, 0.5, 0.75, 1. The input array is copied, not modified.
			this.samples[i] = samples[i] * windowFunction.getValue((double)i / (double)(samples.length-1));
		}
	}
	/**
	 * Discrete-time function with regularly spaced samples.
	 * @param tmin  Time associated with the first value in samples
	 * @param dt  Duration between successive samples
	 * @param samples  Array of signal values
	 */
	public RegularDiscreteSignal(double tmin, double dt, double[] samples) {
		this.tmin = tmin;
		this.dt = dt;
		// The array is kept by reference, so changes made by the caller, through getSamples() or
		// through replace() are seen by both.
		this.samples = samples;
	}
	/**
	 * Discrete-time function with regularly spaced samples, starting at t=0.
	 * @param dt  Duration between successive samples
	 * @param samples  Array of signal values
	 */
	public RegularDiscreteSignal(double dt, double[] samples) {
		this(0, dt, samples);
	}
	/**
	 * Discrete-time function with regularly spaced samples, starting at t=0 and with unit sample spacing.
	 * @param samples  Array of signal values
	 */
	public RegularDiscreteSignal(double[] samples) {
		this(0, 1, samples);
	}
	@Override
	public int getNumberOfSamples() {
		return samples.length;
	}
	public double[] getSamples() {
		return samples;
	}
	public double getTmin() {
		return tmin;
	}
	/**
	 * Return the duration between successive samples.
	 * @return
	 */
	public double getSamplingPeriod() {
		return dt;
	}
	/**
	 * Return the reciprocal of the sampling period.
	 * @return
	 */
	public double getSamplingFrequency() {
		// A zero dt gives infinity rather than an exception.
		return 1/dt;
	}
	@Override
	public double getTime(int i) {
		// For example tmin 2, dt 0.5 and i 3 give 3.5.
		return tmin + i*dt;
	}
	/**
	 * Returns a subsignal of this discrete signal.
	 * @param imin  Lower index of subsignal
	 * @param length  Number of samples in the subsignal
	 * @return
	 */
	public RegularDiscreteSignal getSubSignal(int imin, int length) {
		// Past the end the copy is padded with zeros; a negative start or one beyond the length
		// throws.
		double[] arr =  Arrays.copyOfRange(samples, imin, imin+length);
		// The start time is shifted so each sample keeps its time in this signal.
		return new RegularDiscreteSignal(tmin + dt*imin, dt, arr);
	}
	/**
	 * Replaces part of this signal with another signal, which must have the same sampling rate.
	 * @param imin  Index of first sample to be replaced
	 * @param arr  Signal to append to this one starting at imin.
	 */
	public void replace(int imin, double[] arr) {
		// Writes into the shared array in place; if imin+arr.length exceeds the length, earlier
		// entries are already written when the exception is thrown.
		for(int i=imin; i<imin+arr.length; i++) {
			samples[i] = arr[i-imin];
		}
	}
	@Override
	public double getSample(int i) {
		return samples[i];
	}

}
