package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;

/**
 * Build a schedule of time range functions
 *
 */
public class TaskFunctionScheduleT<F extends TaskFunction> extends
		TaskScheduleTBase<F> {

	/**
	 * This is built lazily on the first getFunction call and reused after that.
	 */
	TimeFunction func;

	/**
	 * Value of the task function where no task is defined within the schedule's time window.
	 */
	protected double defaultValue;

	/**
	 * Value of the task function outside the schedule's time window.
	 */
	protected double outOfRangeValue;

	/**
	 * @param name
	 */
	public TaskFunctionScheduleT(String name, double defaultValue,
			double outOfRangeValue) {
		super(name);
		this.defaultValue = defaultValue;
		this.outOfRangeValue = outOfRangeValue;
	}

	public TaskFunctionScheduleT(String name) {
		// The defaults give 0 inside the schedule window and NaN outside it.
		this(name, 0, Double.NaN);
	}

	/**
	 * @return the defaultValue
	 */
	public double getDefaultValue() {
		return defaultValue;
	}

	
	
	public TimeFunction getFunction() {
		if (func == null) {
			func = createFunction();
		}
		return func;
	}

	public TaskFunction createFunction() {
		// The function's own window is captured now, but getValue reads the schedule window live
		// on every call.
		return new TaskFunction(getTWindow()) {
			private F cur;

			@Override
			public double getValue(double t) {
				// The last matching segment is cached, so calls that stay inside it skip the
				// search. A jump outside it triggers a new search.
				if (cur == null) {
					cur = findContainEQ(t);
				} else if (!cur.getTWindow().containEQ(t)) {
					// if time changes with a large step, the search of correct
					// segment has to be rerun
					cur = findContainEQ(t);
				}
				if (cur != null) { // a segment containing t was found
					return cur.getValue(t);
				} else {
					// A null schedule window means every uncovered t returns outOfRangeValue.
					if (TaskFunctionScheduleT.this.getTWindow() != null
							&& TaskFunctionScheduleT.this.getTWindow().containEQ(t)) {
						return defaultValue;
					}
					// t out of range, this function should not be used
					return outOfRangeValue;
				}
			}
		};

	}

}
