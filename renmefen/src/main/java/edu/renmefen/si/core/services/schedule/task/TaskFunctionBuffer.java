/*
 * Adapts any DoubleFunction into a TaskFunction by forwarding getValue to it unchanged. The window
 * is never checked here, so the wrapped function is evaluated at any time it is given.
 */
package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.DoubleFunction;

/**
 * Wrap any DoubleFunction as a task function
 *
 */
public class TaskFunctionBuffer extends TaskFunction {

	protected DoubleFunction func;

	public TaskFunctionBuffer(String name, TWindow twindow, DoubleFunction func) {
		super(name, twindow);
		this.func = func;
	}

	protected TaskFunctionBuffer(TWindow twindow, DoubleFunction func) {
		super(twindow);
		this.func = func;
	}

	@Override
	public double getValue(double x) {
		return func.getValue(x);
	}

	/**
	 * @return the func
	 */
	public DoubleFunction getFunc() {
		return func;
	}

}
