/*
 * Evaluates the same anchored straight line as the linear task function, c0 at the window start
 * plus c1 per time unit, then passes the result through the Range2D's cap. getUncappedValue
 * returns the raw line, and the text form shows only c0 and c1.
 */
package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.UTC;

/**
 * data_T=c1*(T-T0)+C0, capped to a range
 *
 */
public class TaskFunctionLinearCap extends TaskFunction {
	private double c0, c1;
	private Range2D cap;

	public TaskFunctionLinearCap(String name, TWindow twindow, double c0,
			double c1, Range2D cap) {
		super(name, twindow);
		this.c0 = c0;
		this.c1 = c1;
		this.cap = cap;
	}

	public TaskFunctionLinearCap(TWindow twindow, double c0, double c1,
			Range2D cap) {
		super(twindow);
		this.c0 = c0;
		this.c1 = c1;
		this.cap = cap;
	}

	/**
	 * @return the c0
	 */
	public double getC0() {
		return c0;
	}

	/**
	 * @return the c1
	 */
	public double getC1() {
		return c1;
	}

	/**
	 * @return the cap
	 */
	public Range2D getCap() {
		return cap;
	}

	@Override
	public double getValue(double t) {
		// The cap is applied after the line is computed, so c0 and c1 describe the uncapped line.
		// For example, with c0=0 and c1=10, five units after the start the raw value is 50 before
		// capping.
		return cap.cap(c1 * (t - getStartTime()) + c0);
	}

	public String toString() {
		return String.format("%s,%s,LINEAR,%s,%s,%s",
				new UTC(this.getStartTime()).toString(),
				new UTC(this.getStopTime()).toString(), name(),
				Double.toString(c0), Double.toString(c1));
	}

	public double getUncappedValue(double t) {
		return c1 * (t - getStartTime()) + c0;
	}
}
