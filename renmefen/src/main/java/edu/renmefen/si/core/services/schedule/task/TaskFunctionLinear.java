/*
 * Evaluates a straight line anchored at the window start: the value is c0 at the start time and
 * changes by c1 per time unit.
 */
package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.UTC;

/**
 * data_T=c1*(T-T0)+C0
 * 
 * 
 */
public class TaskFunctionLinear extends TaskFunction {

	private double c0, c1;

	/**
	 * @param name
	 * @param twindow
	 * @param c0
	 * @param c1
	 */
	public TaskFunctionLinear(String name, TWindow twindow, double c0, double c1) {
		super(name, twindow);
		this.c0 = c0;
		this.c1 = c1;
	}

	@Override
	public double getValue(double x) {
		// There is no window check, so times outside the window extend the line. For example, with
		// c0=5 and c1=2, three units after the start gives 11.
		return c1 * (x - getStartTime()) + c0;
	}

	public String toString() {
		return String.format("%s,%s,LINEAR,%s,%s,%s",
				new UTC(this.getStartTime()).toString(),
				new UTC(this.getStopTime()).toString(), name(),
				Double.toString(c0), Double.toString(c1));
	}

}
