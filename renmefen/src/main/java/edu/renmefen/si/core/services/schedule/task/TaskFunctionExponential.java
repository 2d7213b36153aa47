/*
 * Inside the task's window, evaluates c0 times the exponential of c1 times the time elapsed since
 * the window start. Outside the window it returns zero.
 */
package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.UTC;

/**
 * data_T=c0*exp(c1*(T-T0)) within the time window, 0 outside of it.
 * 
 * 
 */
public class TaskFunctionExponential extends TaskFunction {

	private double c0, c1;

	public TaskFunctionExponential(String name, TWindow twindow, double c0,
			double c1) {
		super(name, twindow);
		this.c0 = c0;
		this.c1 = c1;
	}

	@Override
	public double getValue(double x) {
		double v = 0;
		// At the window start the exponent is zero, so the value is c0. For example, with c0=2 and
		// c1=0.5, one unit after the start gives about 3.30.
		if (getTWindow().containEQ(x)) {
			v = c0 * Math.exp(c1 * (x - getStartTime()));
		}
		return v;
	}

	@Override
	public String toString() {
		return String.format("%s,%s,EXPONENTIAL,%s,%s,%s",
				new UTC(this.getStartTime()).toString(),
				new UTC(this.getStopTime()).toString(), name(),
				Double.toString(c0), Double.toString(c1));
	}

}
