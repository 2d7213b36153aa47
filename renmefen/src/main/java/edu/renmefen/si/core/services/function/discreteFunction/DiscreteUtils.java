package edu.renmefen.si.core.services.function.discreteFunction;

import java.util.List;

/**
 * Helpers for discrete signals.
 */
public class DiscreteUtils {
	private DiscreteUtils() {
	}

	/**
	 * @param values the values
	 * @return the values as an array, in list order
	 */
	public static double[] doubleArrayFromDoubleList(List<Double> values) {
		double[] arr = new double[values.size()];
		for (int i = 0; i < arr.length; i++)
			arr[i] = values.get(i);
		return arr;
	}
}
