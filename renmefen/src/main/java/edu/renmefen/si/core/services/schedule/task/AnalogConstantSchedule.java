/*
 * A named schedule of constant-valued analog tasks that presents itself as a time function. For
 * time t, the function uses the task whose window contains t. Failing that, it uses the latest
 * task ending at or before t, and failing both it returns the default. The function queries the
 * schedule on every call, so tasks added later are reflected.
 */
package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;

public class AnalogConstantSchedule extends TaskValueTSchedule<Double, AnalogConstantTask> {
	TimeFunction timeFunc;
	protected double defaultValue;

	public AnalogConstantSchedule(String name, Double defaultValue) {
		super(name, defaultValue);
		this.defaultValue = defaultValue;

		timeFunc = new TimeFunctionBase() {

			@Override
			public double getValue(double t) {
				TaskValueT<Double> task = findContainEQ(t);
				if (task != null)
					return task.getValue(t);

				// Between or after tasks, the most recent earlier task supplies the value rather
				// than the default.
				task = findEndAtorBefore(t);
				if (task != null) {
					return task.getValue(t);
				}
				
				return defaultValue;
			}
		};
		
	}
	
	/**
	 * Builds a schedule with the same name and default, then copies this schedule's tasks in. Any
	 * exception from addTasks is rethrown as a RuntimeException naming the schedule.
	 */
	public AnalogConstantSchedule shallowClone() {
		AnalogConstantSchedule sch = new AnalogConstantSchedule(name(), defaultValue);
		try {
			sch.addTasks(this);
		} catch (Exception e) {
			throw new RuntimeException("Error cloning schedule " + name());
		}
		return sch;
	}

	public TimeFunction getTimeFunction() {
		return timeFunc;
	}

	public double getDefaultValue() {
		return defaultValue;
	}

	public void addNoCheck(AnalogConstantTask task) {
		add(task);
	}
	
}
