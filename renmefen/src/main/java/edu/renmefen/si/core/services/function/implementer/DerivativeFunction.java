/*
 * Wraps another function so that each evaluation returns its derivative at t, computed by its
 * getDeriative method with the fixed step dt.
 */
package edu.renmefen.si.core.services.function.implementer;

import edu.renmefen.si.core.services.function.DoubleFunction;
import edu.renmefen.si.core.services.function.DoubleFunctionBase;

public class DerivativeFunction extends DoubleFunctionBase {

	DoubleFunction func;
	private double dt;

	public DerivativeFunction(DoubleFunction func, double dt) {
		this.func = func;
		this.dt = dt;
	}
	
	@Override
	public double getValue(double t) {
		return func.getDeriative(t, dt);
	}

}
