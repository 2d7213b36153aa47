/*
 * Treats its tasks as a function from time to a value. override and insertTask cut existing tasks
 * out of a new window before placing it, and the bridge methods close a gap by stretching a
 * neighbouring task across it. State functions read values through the shared cur task, which the
 * removal overrides reset to null.
 */
package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.collection.ArrayRange;

import java.util.function.DoubleFunction;

public class TaskTSchedule <T> extends TaskScheduleTBase<TaskT<T>>  {
	
	public TaskTSchedule(String name) {
		super(name);
	}

	
	public void override(TaskT<T> task) throws SchedulingException {
		removeWindow(task.getTWindow());
		addTask(task);
	}

	
	/**
	 * j advances only past tasks that stay in place, because remove(j) shifts the next task down.
	 * With a window [3,5], [0,4] becomes [0,3], [3,4] is removed, [4,8] becomes [5,8], and [0,10]
	 * splits into [0,3] and [5,10].
	 */
	public void removeWindow(TWindow twindow) {
		ArrayRange range=findIntersectRange(twindow);

		if(range.getNElement()==0) return;
		int j=range.getOffset();
		for(int i=0;i<range.getNElement();i++) {
			TWindow tw=getTWindow(j);
			if(tw.getStopTime()<=twindow.getStopTime()) {//fully covered or partially 
				if(tw.getStopTime()>twindow.getStartTime()) {
					if(tw.getStartTime()<twindow.getStartTime()) {
						//truncate
						get(j).setStopTime(twindow.getStartTime());
						j++;
					}
					else {
						//remove
						remove(j);
					}
				}
				else {
					//no change
					j++;
				}
			}
			else {//tw.Stop>twindow.getStopTime()
				if(tw.getStartTime()>=twindow.getStartTime()) {
					get(j).setStartTime(twindow.getStopTime());
				}
				else {//break it to two pieces and insert late task
					TaskT<T> prev=get(j);
					double t=getStopTime(j);
					get(j).setStopTime(twindow.getStartTime());
					try {
						// The tail lies where the split task stood just past the window, so no
						// other task is expected to block it.
						addTask(new TaskT<T>(new TWindow(twindow.getStopTime(),t),prev.getValue()));
					} catch (SchedulingException e) {
						throw new RuntimeException("Should not have Runtime Exception");
					}
				}
			}
			
		}
	}




	public void override(TWindow twindow, T value) throws SchedulingException {
		override(new TaskT<T>(twindow,value));
	}
	
	public DoubleFunction<T> createStateFunction(T defaultValue){
		return new TaskTFunction(defaultValue);
	}
	
	/**
	 * Shared by every function from createStateFunction; set by addTask(TWindow,T) and insertTask,
	 * cleared by remove and removeAll.
	 */
	TaskT<T> cur=null;
	/**
	 * Returns the value of the task whose window contains t, trying cur first and storing any new
	 * hit there; a miss returns defaultValue and leaves cur as it was.
	 */
	class TaskTFunction implements  DoubleFunction<T> {
		private T defaultValue;
	
		public TaskTFunction(T defaultValue) {
			this.defaultValue=defaultValue;
		}
		
		public T apply(double t) {
			TaskT<T> tmp=cur;
			
			if(tmp==null) {
				tmp= findContainEQ(t);
				if(tmp!=null) {
					cur=tmp;
					return tmp.getValue();
				}
			}
			else {
				if(tmp.getTWindow().containEQ(t)) return tmp.getValue();
				tmp= findContainEQ(t);
				if(tmp!=null) {
					cur=tmp;
					return tmp.getValue();
				}
			}
			return defaultValue;
		}	
	}


	public void addTask(TWindow twindow, T sch) throws SchedulingException {
		TaskT<T> task=new TaskT<T>(twindow,sch);
		addTask(task);
		// cur is set only after the insert succeeds, since addTask throws before this line on a
		// conflict.
		cur=task;
	}


	protected <S extends TaskTSchedule<T>> S duplicate(S blank) {
		// Each window is rebuilt with new TWindow because the TaskT setters change a task's window
		// object in place; a task that cannot be added is skipped.
		for(TaskT<T> task:this) {
			try {
				blank.addTask(new TWindow(task.getTWindow()),task.getValue());
			} catch (SchedulingException e) {
				//NO EXCEPTION
			}
		}
		return blank;
	}

	public void setTo(TaskTSchedule<T> source){
		removeAll();
		for(TaskT<T> task:source) {
			try {
				addTask(new TWindow(task.getTWindow()),task.getValue());
			} catch (SchedulingException e) {
				//NO EXCEPTION
			}
		}
	}

	/**
	 * j counts tasks kept in place after the range offset, since removals shift the rest down.
	 * Tasks [0,4] and [4,8] with the window [2,6] become [0,2] and [6,8], and then [2,6] goes
	 * between them.
	 */
	public void insertTask(TWindow twindow, T config) throws SchedulingException {
		ArrayRange range=this.findIntersectRange(twindow);
		if(range==null) return;
		int j=0;
		TaskT<T> task=null;
		for(int i=0;i<range.getNElement();i++) {
			task=get(j+range.getOffset());
			if(task.getStartTime()<twindow.getStartTime()) {
				if(task.getStopTime()>twindow.getStartTime()) {
					remove(task);
					addTask(new TaskT<T>(new TWindow(task.getStartTime(),twindow.getStartTime()),task.getValue()));
					if(task.getStopTime()>twindow.getStopTime()) {
						TaskT<T> post=new TaskT<T>(new TWindow(twindow.getStopTime(),task.getStopTime()),task.getValue());
						addTask(post);
					}
				}
				j++;
			}
			else if(task.getStartTime()<twindow.getStopTime()) {
				if(task.getStopTime()>twindow.getStopTime()) {
					remove(task);
					addTask(new TaskT<T>(new TWindow(twindow.getStopTime(),task.getStopTime()),task.getValue()));
					j++;
				}
				else {
					remove(task);
					
				}
				
			}
			else {
				//not expected
			}
		}
		addTask(cur=new TaskT<T>(twindow,config));
	}


	/**
	 * Takes the task returned for the gap's middle and drops following tasks that end inside the
	 * gap. A task straddling the gap's stop is trimmed to start there; otherwise an equal value
	 * merges, so [0,4] and [6,9] with gap [4,6] become [0,9], else the taken task stretches to the
	 * gap's stop.
	 */
	public void bridgeNextGap(TWindow gap) throws SchedulingException {
		int i=findEndAtorBeforeIndex(gap.getMiddle());
		if(i>=0) {
			//Find the before task we want to bridge with and remove it accordingly;
			TaskT<T> task=get(i);
			remove(i);
			
			// i needs no increment: each removal brings the next task to index i.
			while(i<size()) {
				TaskT<T> next=get(i);
				
				if(next.getStopTime()<=gap.getStopTime()) {
					remove( i);
					//we continue the search;
				}
				else if(next.getStartTime()<gap.getStopTime()) {
					//Let's extend the existing task untill the stopTime of the gap;
					remove( i);
					addTask(new TaskT<T>(new TWindow(task.getStartTime(),gap.getStopTime()),task.getValue()));
					addTask(new TaskT<T>(new TWindow(gap.getStopTime(),next.getStopTime()),next.getValue()));
					return;
					
				}
				else{
					if(next.getValue().equals(task.getValue())) {
						remove( i);
						addTask(new TaskT<T>(new TWindow(task.getStartTime(),next.getStopTime()),task.getValue()));
						
					}
					else {
						addTask(new TaskT<T>(new TWindow(task.getStartTime(),gap.getStopTime()),task.getValue()));
						
					}
					return ;
				}
				
			}
			//the gap is the last part of schedule;
			addTask(cur=new TaskT<T>(new TWindow(task.getStartTime(),gap.getStopTime()),task.getValue()));
			
		}
	}


	/**
	 * Mirrors bridgeNextGap backwards: the task returned for the gap's middle reaches back to the
	 * gap's start, trims a straddling predecessor, or merges with an equal-valued one.
	 */
	public void bridgePrevGap(TWindow gap) throws SchedulingException {
		int i=findStartAtorAfterIndex(gap.getMiddle());
		if(i>=0) {
			//Find the after task we want to bridge with and remove it accordingly;
			TaskT<T> task=get(i);
			// i-- moves to the preceding task, which removing index i does not shift.
			remove(i--);
			while(i>=0) {
				TaskT<T> prev=get(i);
				
				if(prev.getStartTime()>=gap.getStartTime()) {
					remove( i--);
					//we continue the search;
				}
				else if(prev.getStopTime()>gap.getStartTime()) {
					//Let's extend the existing task untill the startTime of the gap;
					remove( i);
					addTask(new TaskT<T>(new TWindow(prev.getStartTime(),gap.getStartTime()),prev.getValue()));
					addTask(new TaskT<T>(new TWindow(gap.getStartTime(),task.getStopTime()),task.getValue()));
					return;
					
				}
				else{
					if(prev.getValue().equals(task.getValue())) {
						remove( i);
						addTask(new TaskT<T>(new TWindow(prev.getStartTime(),task.getStopTime()),task.getValue()));
						
					}
					else {
						addTask(new TaskT<T>(new TWindow(gap.getStartTime(),task.getStopTime()),task.getValue()));
						
					}
					return ;
				}
				
				
			}
			//the gap is the start part of schedule;
			addTask(cur=new TaskT<T>(new TWindow(gap.getStartTime(),task.getStopTime()),task.getValue()));
		}
	}
	
	/**
	 * Clearing cur first keeps state functions from reusing a task that is gone or has been cut.
	 */
	@Override
	public void remove(int i) {
		cur=null;
		super.remove(i);
	}
	
	@Override
	public void remove(ArrayRange range) {
		cur=null;
		super.remove(range);
	}
	
	@Override
	public boolean remove(Task objectToRemove) {
		cur=null;
		return super.remove(objectToRemove);
	}
	
	@Override
	public void removeAll() {
		cur=null;
		super.removeAll();
	}

}
