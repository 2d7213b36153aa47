package edu.renmefen.si.io.services.debugging;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.collection.VectorT;
import edu.renmefen.si.core.services.function.timeFunction.MaxProfile;
import edu.renmefen.si.core.services.schedule.task.Task;
import edu.renmefen.si.core.services.schedule.task.TaskScheduleTBase;
import edu.renmefen.si.io.services.ascii.AsciiStream;
import edu.renmefen.si.io.services.ascii.PrintAsciiStream;
import edu.renmefen.si.io.services.logging.Log;

import java.util.Collection;

/**
 * Useful utilities for dumping out Core objects during debugging.
 * 
 */
public class DBGUtil {

	/**
	 * Dump objects in the collection to system out.
	 *
	 * @param dict the dict
	 */
	public static void dump(Collection<?> dict) {
		for (Object item : dict)
			System.out.println(item);
	}

	/**
	 * Dump.
	 *
	 * @param list the list
	 * @param out the out
	 */
	public void dump(VectorT<?> list, AsciiStream out) {
		for (int i = 0; i < list.size(); i++)
			out.println(i + ":" + list.get(i));
	}

	/**
	 * Dump.
	 *
	 * @param list the list
	 * @param start the start
	 * @param end the end
	 * @param out the out
	 */
	public void dump(VectorT<?> list, int start, int end, PrintAsciiStream out) {
		for (int i = start; i < end; i++)
			out.println(list.get(i));
	}

	/**
	 * Dump invalid T windows.
	 *
	 * @param schedule the schedule
	 */
	public static void dumpInvalidTWindow(TaskScheduleTBase<? extends Task> schedule) {
		for (int i = 0; i < schedule.size(); i++) {
			TWindow tw = schedule.get(i).getTWindow();
			if (tw != null) {
				if (!Double.isFinite(tw.getStartTime()) || !Double.isFinite(tw.getStopTime()))
					Log.error("Invalid time: " + schedule.get(i));
				else if (tw.getDuration() <= 0)
					Log.error("Invalid duration: " + schedule.get(i));
			} else
				Log.error("Null TWindow: " + schedule.get(i));
		}
	}

	/**
	 * Dump non sequenctial T window.
	 *
	 * @param schedule the schedule
	 */
	public static void dumpNonSequenctialTWindow(TaskScheduleTBase<? extends Task> schedule) {
		if (schedule.size() > 0) {
			double t0 = schedule.get(0).getStartTime();
			for (int i = 1; i < schedule.size(); i++) {
				double t = schedule.getStartTime(i);
				if (t <= t0)
					Log.error("Non-Sequential Start time " + schedule.get(i) + " " + schedule.get(i - 1));
				t0 = t;
			}

			t0 = schedule.get(0).getStopTime();
			for (int i = 1; i < schedule.size(); i++) {
				double t = schedule.getStopTime(i);
				if (t <= t0)
					Log.error("Non-Sequential Stop time " + schedule.get(i) + " " + schedule.get(i - 1));
				t0 = t;
			}
		}
	}

	/**
	 * Dump violation.
	 *
	 * @param schedule the schedule
	 */
	public static void dumpViolation(TaskScheduleTBase<? extends Task> schedule) {
		dumpInvalidTWindow(schedule);
		dumpNonSequenctialTWindow(schedule);
	}

	/**
	 * Validate.
	 *
	 * @param schedule the schedule
	 * @param out the out
	 */
	public void validate(TaskScheduleTBase<? extends Task> schedule, AsciiStream out) {
		if (schedule.size() > 0) {
			double t0 = schedule.get(0).getStartTime();
			for (int i = 0; i < schedule.size(); i++) {
				Task task = schedule.get(i);
				if (task.getStartTime() < t0)
					out.println(task + " conflic with previous " + schedule.get(i - 1));
				else if (task.getStopTime() < task.getStartTime())
					out.println(task + " has negative duration");
				t0 = task.getStopTime();
			}
		}
	}

	/**
	 * Dump the profile value at each max time.
	 *
	 * @param func the func
	 * @param out the out
	 */
	public static void dump(MaxProfile func, PrintAsciiStream out) {
		for (int i = 0; i < func.getTMax().size(); i++) {
			double tmax = func.getTMax().getT0(i);
			out.println(new UTC(tmax) + " " + func.getValue(tmax));
		}

	}

}
