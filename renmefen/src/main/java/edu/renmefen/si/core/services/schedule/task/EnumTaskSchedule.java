/*
 * Schedule of enum-state tasks that can fill gaps with a state, merge contiguous same-state tasks,
 * and expose a time-to-state lookup function. fill and pack rethrow any SchedulingException from
 * addTask as a RuntimeException.
 */
package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowVector;

import java.util.function.Function;

public class EnumTaskSchedule<T extends Enum<T>> extends TaskScheduleTBase<EnumTask<T>> {
	
	public EnumTaskSchedule(String name) {
		super(name);
	}
	
	public void fill(T value, TWindow twindow, String description) {

		// Only the free parts of twindow receive tasks, one per gap, so tasks already in the
		// schedule are left alone.
		TWindowVector tws = getFreeTWindow(twindow);
		for (int i=0;i<tws.size();i++) {
			try {
				addTask(new EnumTask<T>(value, tws.get(i), description));
			} catch (SchedulingException e) {
				throw new RuntimeException("Do not expect conflict during fill", e);
			}
		}
	}
	
	/**
	 * Merge contiguous tasks.
	 */
	public void pack() {
		if (size() > 1) {
			
			double tStart =  get(0).getStartTime();
			double tEnd = get(0).getStopTime();
			T state = get(0).getState();
			String desc = get(0).getDescription();
			
			int i=1;
			int n=1;
			while (i<size()) {

				// A run continues only while the state is identical and the next start equals the
				// run's end. For example, A[0,5], A[5,8], B[8,9] becomes A[0,8], B[8,9].
				if (!(get(i).getState() == state && get(i).getStartTime() == tEnd)) {
					//merge
					if (n > 1) {
						remove(i-1);

						EnumTask<T> task = new EnumTask<T>(state, new TWindow(tStart, tEnd), desc);						
						try {
							addTask(task); //add back but with a new times
						} catch (SchedulingException e) {
							throw new RuntimeException("Do not expect conflict during pack", e);
						}

					}
					
					//reset
					n=1;
					tStart = get(i).getStartTime();
					tEnd = get(i).getStopTime();
					state = get(i).getState();
					desc = get(i).getDescription();
					i++;
					continue;
				}

				n++;
				tEnd = get(i).getStopTime();
				// Removing the absorbed task leaves i on the next candidate, while the run's first
				// task stays at i-1 until it is replaced.
				remove(i);
			}
			
			// Flushes the final run, which the loop ends without meeting a breaking task.
			if (n > 1) {
				remove(i-1);

				EnumTask<T> task = new EnumTask<T>(state, new TWindow(tStart, tEnd), desc);	
				try {
					addTask(task); //add back but with a new times
				} catch (SchedulingException e) {
					throw new RuntimeException("Do not expect packing conflict on last element", e);
				}
			
			}
		}		
	}
	
	public Function<Double, T> createFunction() {
		return new Function<Double, T>() {
			// Caches the last matched task so that repeated lookups inside one window skip the
			// search. Returns null when no task contains t.
			EnumTask<T> cur = null;
			@Override
			public T apply(Double t) {
				if (cur != null && cur.getTWindow().containEQ(t)) return cur.getState();
				cur = findContainEQ(t);
				if (cur != null) return cur.getState();
				return null;
			}
		};
	}	

}
