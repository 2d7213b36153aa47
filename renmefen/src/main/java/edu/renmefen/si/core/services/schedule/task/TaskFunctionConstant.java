package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.UTC;

/**
 * A constant function is a special class of linear functions, but it greatly
 * simplifies the rating computations
 * 
 * 
 */
public class TaskFunctionConstant extends TaskFunction {
	private double value;

	/**
	 * @param name
	 * @param twindow
	 * @param value
	 */
	public TaskFunctionConstant(String name, TWindow twindow, double value) {
		super(name, twindow);
		this.value = value;
	}

	public TaskFunctionConstant(TWindow twindow, double value) {
		super(twindow);
		this.value = value;
	}

	@Override
	public double getValue(double x) {
		// x is ignored, so the same value is returned even outside the window.
		return value;
	}

	/**
	 * @return the value
	 */
	public double getValue() {
		return value;
	}

	/**
	 * The integral starts at c0 at the window start and has slope value. With value 2 and c0 5,
	 * three time units later it gives 11. The name is left empty.
	 */
	public TaskFunctionLinear createIntegral(double c0) {
		TaskFunctionLinear integral = new TaskFunctionLinear("", getTWindow(),
				c0, value);

		return integral;
	}

	public String toString() {
		return String.format("%s,%s,CONSTANT,%s,%s",
				new UTC(this.getStartTime()).toString(),
				new UTC(this.getStopTime()).toString(), name(),
				Double.toString(value));
	}
}
