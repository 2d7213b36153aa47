/*
 * Specializes the buffered task function to a PolynomialFunctionX0, so getFunc returns it with its
 * own type and each integral is again a polynomial task over the same window.
 */
package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.implementer.PolynomialFunctionX0;

public class TaskFunctionPolynomial extends TaskFunctionBuffer {

	/**
	 * @param name
	 * @param twindow
	 * @param func
	 */
	public TaskFunctionPolynomial(String name, TWindow twindow,
			PolynomialFunctionX0 func) {
		super(name, twindow, func);
	}

	/**
	 * @param twindow
	 * @param func
	 */
	public TaskFunctionPolynomial(TWindow twindow, PolynomialFunctionX0 func) {
		super(twindow, func);
	}

	public PolynomialFunctionX0 getFunc() {
		// Both constructors take a PolynomialFunctionX0, which is what makes this cast hold for
		// instances built here.
		return (PolynomialFunctionX0) super.getFunc();
	}

	public TaskFunctionPolynomial createIntegral(double c0) {
		TaskFunctionPolynomial integral = new TaskFunctionPolynomial(
				getTWindow(), getFunc().createIntegral(c0));

		return integral;
	}

}
