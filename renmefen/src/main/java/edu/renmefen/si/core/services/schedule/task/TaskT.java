/*
 * Task that carries one value of type T with its window; setStartTime and setStopTime change the
 * window object returned by getTWindow in place, through setLow and setHigh.
 */
package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.services.J2000.TWindow;

public class TaskT<T>  extends TaskBase {
	private T obj;
	public TaskT(){
		
	}
	public TaskT(TWindow twindow,T obj) {
		super(twindow);
		this.obj=obj;
	}
	
	public T getValue() {
		return obj;
	}
	
	public void setValue(T value) {
		obj=value;
	}
	
	public void setStartTime(double t) {
		getTWindow().setLow(t);
	}
	
	public void setStopTime(double t) {
		getTWindow().setHigh(t);
	}
	
	public String toString() {
		return super.toString()+" "+obj;
	}
	

}
