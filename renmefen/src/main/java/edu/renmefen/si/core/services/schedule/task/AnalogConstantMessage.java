/*
 * Mutable carrier that copies an AnalogConstantTask's window, value and description into public
 * fields, and rebuilds an equivalent task from them with create().
 */
package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.J2000.TWindow;

public class AnalogConstantMessage implements PublicFields {
	public TWindow twindow =new TWindow(0,0);
	public double value;
	public String description ="";
	
	public AnalogConstantMessage() {
		
	}

	public AnalogConstantMessage(AnalogConstantTask task) {
		twindow = task.getTWindow();
		value = task.getValue();
		description = task.getDescription();
	}

	/**
	 * Reads the fields at call time, so any edits made to them after construction show up in the
	 * new task.
	 */
	public AnalogConstantTask create() {
		return new AnalogConstantTask(twindow, value, description);
	}
	
}
