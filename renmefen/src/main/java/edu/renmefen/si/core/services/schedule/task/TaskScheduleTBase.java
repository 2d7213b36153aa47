/*
 * Keeps tasks in a vector ordered by start time. addTask asks getSchedulingDiagnosis for the slot
 * where the task fits between its neighbours, then inserts there or throws with the diagnosis
 * text. Every removal path bumps removals, which the functions from createFunction and
 * createTaskFunction compare against to drop the task they cached. The validate methods and
 * findInvalidTWindow check order and windows afterwards and report the first bad index.
 */
package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.collection.ArrayRange;
import edu.renmefen.si.core.services.collection.VectorT;

import java.util.Collections;
import java.util.function.DoubleFunction;
import java.util.function.Function;
import java.util.function.Predicate;

public class TaskScheduleTBase <T extends Task> extends TaskListBase<T> implements TaskScheduleT<T> {
	
	/**
	 * addTask keeps this ordered, while the protected add methods append without any check.
	 */
	protected VectorT<T> list=new VectorT<T>();
	
	private String vName;
	
	/**
	 * Counts removal calls, not removed tasks: remove(ArrayRange) adds one however many tasks it
	 * drops.
	 */
	private int removals;
	
	public TaskScheduleTBase(String name) {
		vName=name;
	}
	
	/**
	 * Only the tasks are copied; the name stays null until setName is called.
	 */
	public TaskScheduleTBase(TaskScheduleTBase<T> copy) {
		list.addAll(copy.list);
	}
	
	protected void setName(String name) {
		vName=name;
	}
	
	@Override
	public String name() {
		return vName;
	}
	
	@Override
	public T get(int i) {
		return list.get(i);
	}
	
	@Override
	public int size() {
		return list.size();
	}
	
	protected void add(T task) {		
		list.add(task);
	}
	
	protected void add(TaskListT<T> tasks){
		for(T task:tasks){
			add(task);
		}
	}
	
	@Override
	public void addTasks(Iterable<T> schedules) throws SchedulingException  {
		for(T task:schedules){
			addTask(task);
		}
	}
	
	public boolean removeIf(Predicate<T> filter) {
		removals++;
		return list.removeIf(filter);
	}
	
	public void fillTask(TWindow fillWindow,Function<TWindow,T> builder) throws SchedulingException  {
		TWindowVector tws=getFreeTWindow(fillWindow);
		for(TWindow tw:tws) {
			addTask(builder.apply(tw));
		}
	}
	
	public void remove(int i) {
		removals++;
		list.remove(i);
	}
	
	public void remove(ArrayRange range) {
		removals++;
		// Removing at the same offset each time works because each removal shifts later tasks
		// down: offset 2 with 3 elements drops the original indices 2, 3 and 4.
		for(int i=0;i<range.getNElement();i++) {
			list.remove(range.getOffset());
		}
	}
	
	public void remove(TWindow tWindow) {
		remove(findIntersectRange(tWindow));
	}
	
	@Override
	public int addTask(T task) throws SchedulingException  {
		SchedulingDiagnosis diag=getSchedulingDiagnosis(task);
		if(diag.errorFree()){
			list.insertElementAt(task,diag.getTaskPosition());
			return diag.getTaskPosition();
		}
		else {
			throw new SchedulingException(diag.toString());
		}
	}
	
	
	public SchedulingDiagnosis getSchedulingDiagnosis(T task){
		return getSchedulingDiagnosis(task.getTWindow());
	}
	
	/**
	 * The candidate slot is just after the index the lookup returns for the start time, and the
	 * window fits there if it stops no later than the next task starts. With tasks [0,10] and
	 * [20,30], if the lookup gives 0 for a start of 12, then [12,18] fits at slot 1 while [12,25]
	 * conflicts with index 1.
	 */
	public SchedulingDiagnosis getSchedulingDiagnosis(TWindow tw){
		if(size()==0){
			return new SchedulingDiagnosis(0);
		}
		double tstart=tw.getStartTime();
		double tstop=tw.getStopTime();
		int i=findEndAtorBeforeIndex(tstart);
		// No index is found, so the only possible slot is the front, which needs the window to
		// stop by the first task's start.
		if(i<0){
			if(tstop<=(getStartTime(0))){
				return new SchedulingDiagnosis(0);
			}
			return new SchedulingDiagnosis(UTC.toString(tw)+" is conflicting with the existing task "+get(0)+" at index 0");
		}
		i++;
		if(i==size()){
			return new SchedulingDiagnosis(size());
		}
		if(tstop<=getStartTime(i)){
			return new SchedulingDiagnosis(i);
		}
		else{
			return new SchedulingDiagnosis(UTC.toString(tw)+" is conflicting with the existing task "+get(i)+" at index "+i+" or at TWindow(i)="+UTC.toString(getTWindow(i)));
		}
	}
	
	@Override
	public boolean isFree(T  task) {
		return getSchedulingDiagnosis(task).errorFree();
	}
	
	@Override
	public boolean isFree(TWindow  tw) {
		// Starts at the lookup index, or at 0 if there is none, and tests every later task rather
		// than stopping once tasks lie past the window.
		int i0=findEndAtorBeforeIndex(tw.getStartTime());
		if(i0<0) i0=0;
		for(int i=i0;i<size();i++) {
			if(get(i).getTWindow().overlaps(tw)) return false;
		}
		return true;
	}
	
	public boolean isConflicting(TWindow  tw) {
		return !isFree(tw);
	}
	
	public void sort(){
		Collections.sort(list,ASCENDING);
	}
	
	@Override
	public boolean remove(Task objectToRemove) {
		removals++;
		return list.remove(objectToRemove);
	}
	
	public void removeAll() {
		removals++;
		list.removeAllElements();
	}
	
	public <R> DoubleFunction<R>  createFunction(TaskScheduleFunction<T,R> map) {
		return new DoubleStream<R>(map);
	}
	
	public DoubleFunction<T> createTaskFunction(){
		return new TaskTimeFunction();
	}
	
	/**
	 * Reuses the task from the previous call while its window still contains t; a change in
	 * removals forces a new lookup. If no task contains t, map receives null.
	 */
	class DoubleStream <R> implements DoubleFunction<R> {
		T cur=null;
		int seen=removals;
		TaskScheduleFunction<T, R> map;
		public DoubleStream(TaskScheduleFunction<T, R> map) {
			this.map=map;
			
		}
		
		@Override
		public R apply(double t) {
			if(cur==null||seen!=removals) {
				seen=removals;
				cur=findContainEQ(t);
			}
			else {
				if(!cur.getTWindow().containEQ(t)) cur=findContainEQ(t);
			}
			return map.map(cur, t);
		}	
		
	} 
	
	class TaskTimeFunction implements  DoubleFunction<T> {
		T cur=null;
		int seen=removals;
		@Override
		public T apply(double t) {
			if(cur==null||seen!=removals) {
				seen=removals;
				cur=findContainEQ(t);
			}
			else {
				if(!cur.getTWindow().containEQ(t)) cur=findContainEQ(t);
			}
			return cur;
		}	
		
	} 
	
	/**
	 * Returns the first index whose task or window is null, whose window does not stop after it
	 * starts, or which starts before the previous stop; touching windows pass. [0,10] followed by
	 * [8,12] gives 1, and -1 means none failed.
	 */
	public int findInvalidTWindow() {
		
		if(size()>0) {
			Task task=get(0);
			if(task==null) {
				return 0;
			}
			TWindow tw=task.getTWindow();
			if(tw==null) {
				return 0;
			}
			double t=tw.getStartTime();
			if(tw.getStopTime()<=t) {
				return 0;
			}
			t=tw.getStopTime();
			for(int i=1;i<size();i++) {
				task=get(i);
				if(task==null) {
					return i;
				}
				tw=task.getTWindow();
				if(tw==null) {
					return i;
				}
				if(tw.getStartTime()<t){
					return i;
				}
				t=tw.getStartTime();
				if(tw.getStopTime()<=t) {
					return i;
				}
				t=tw.getStopTime();
			}
		}
		return -1;
	}
	
	/**
	 * Order matters: the later checks call getTWindow and read its times, so they assume the
	 * earlier checks passed; null means no problem was found.
	 */
	public String validateTask() {
		int i;
		i=validateNullTask();
		if(i>=0) return "Null task at "+i;
		i= validateNullTWindow();
		if(i>=0) return "Null time window at "+i+"; task= "+get(i);
		i=validateInvalidateTWindow();
		if(i>=0) return "Invalidate time window at "+i+"; task= "+get(i);
		i= validateSequenctialTWindow();
		if(i>=0) return "Non-sequential twindow detected at "+i+"; task(i-1)="+get(i-1)+"; task(i) = "+get(i);
		return null;
	}
	
	public int validateNullTask() {
		for (int i=0;i<size();i++) {
			if(get(i)==null) {
				return i;
			}
		}
		return -1;
	}
	
	public int validateNullTWindow() {
		for (int i=0;i<size();i++) {
			if(get(i).getTWindow()==null) {
				return i;
			}
		}
		return -1;
	}
	
	public int validateInvalidateTWindow() {
		for (int i=0;i<size();i++) {
			TWindow tw=get(i).getTWindow();
			if(!Double.isFinite(tw.getStartTime())||!Double.isFinite(tw.getStopTime())) {
				return i;
			}
			if(tw.getDuration()<=0D) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Requires starts and stops each to rise strictly, but never compares a stop with the next
	 * start, so overlaps are left to findInvalidTWindow.
	 */
	public int validateSequenctialTWindow() {
		if(size()>0) {
			double t0=get(0).getStartTime();
			for (int i=1;i<size();i++) {	
				double t=getStartTime(i);
				if(t<=t0)return i;
				t0=t;						
			}
			t0=get(0).getStopTime();
			for (int i=1;i<size();i++) {	
				double t=getStopTime(i);
				if(t<=t0)return i;
				t0=t;						
			}
		}
		return -1;
	}

}
