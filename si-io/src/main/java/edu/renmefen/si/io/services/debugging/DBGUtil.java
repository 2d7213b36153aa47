/*
 * Debug helpers that print collections, lists and a profile's peak values, and check a task
 * schedule's time windows. Problems are reported through Log.error or to a given ASCII stream.
 * dumpViolation runs the invalid-window check first and then the ordering check, so one schedule
 * gets both reports. No method changes the schedule or stops at the first problem; each only
 * prints.
 */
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

public class DBGUtil {
	public static void dump(Collection<?> dict){
		for (Object task : dict) {
			System.out.println(task);
		}
	}
	
	/**
	 * Each line is prefixed with the element's index, so element 3 prints as "3:" followed by its
	 * text.
	 */
	public void dump(VectorT<?> list, AsciiStream out){
		for(int i = 0; i<list.size(); i++){
			out.println(i+":"+list.get(i));
		}
	}
	
	/**
	 * startIdx is inclusive and stopIdx exclusive, so (list, 2, 5, out) prints elements 2, 3 and
	 * 4.
	 */
	public void dump(VectorT<?> list, int startIdx, int stopIdx, PrintAsciiStream out){
		for(int i = startIdx; i<stopIdx; i++){
			out.println(list.get(i));
		}
	}

	/**
	 * A null window gets its own message. Otherwise a non-finite start or stop (NaN or infinite)
	 * is reported before the duration is checked, so each task yields at most one message.
	 */
	public static void dumpInvalidTWindow(TaskScheduleTBase<? extends Task> schedule){
		for(int i = 0;i<schedule.size();i++){
			TWindow tw = schedule.get(i).getTWindow();
			if(tw!=null){
				if(!Double.isFinite(tw.getStartTime())||!Double.isFinite(tw.getStopTime())){
					Log.error("Invalid time: "+schedule.get(i));
				}else if(tw.getDuration()<=0.){
					Log.error("Invalid duration: "+schedule.get(i));
				}
			}else{
				Log.error("Null TWindow: "+schedule.get(i));
			}
		}
	}
	
	//check that start and stop times are strictly increasing
	public static void dumpNonSequenctialTWindow(TaskScheduleTBase<? extends Task> schedule) {
		if (schedule.size() > 0) {
			double t0 = schedule.get(0).getStartTime();
			for (int i = 1; i < schedule.size(); i++) {
				double t = schedule.getStartTime(i);
				// Equal times also count as out of order, so two tasks that both start at 100.0
				// are reported.
				if (t <= t0) {
					Log.error("Non-Sequential Start time " + schedule.get(i) + " " + schedule.get(i - 1));
				}
				t0 = t;
			}
			// The second pass applies the same strict check to stop times, independently of the
			// start times.
			t0 = schedule.get(0).getStopTime();
			for (int i = 1; i < schedule.size(); i++) {
				double t = schedule.getStopTime(i);
				if (t <= t0) {
					Log.error("Non-Sequential Stop time " + schedule.get(i) + " " + schedule.get(i - 1));
				}
				t0 = t;
			}
		}
	}

	public static void dumpViolation(TaskScheduleTBase<? extends Task> schedule) {
		dumpInvalidTWindow(schedule);
		dumpNonSequenctialTWindow(schedule);
	}
			
	/**
	 * Here a start equal to the previous stop passes, and only overlap is reported. At i = 0, t0
	 * is that task's own start, so the first comparison cannot fire.
	 */
	public void validate(TaskScheduleTBase<? extends Task> schedule, AsciiStream out) {
		if (schedule.size() > 0) {
			double t0 = schedule.get(0).getStartTime();
			for (int i = 0; i < schedule.size(); i++) {
				Task task = schedule.get(i);
				if (task.getStartTime()<t0) {
					out.println(task + " conflic with previous " + schedule.get(i - 1));
				} else if (task.getStopTime()< task.getStartTime()) {
					out.println(task + " has negative duration");
				}
				t0 = task.getStopTime();
			}
		}
	}
	
	/**
	 * For each entry in the profile's max times, prints that time as UTC followed by the
	 * function's value there.
	 */
	public static void dump(MaxProfile func, PrintAsciiStream out){
		for(int i=0;i<func.getTMax().size();i++){
			double tmax = func.getTMax().getT0(i);
			out.println(new UTC(tmax)+" "+func.getValue(tmax));
		}
	}
}
