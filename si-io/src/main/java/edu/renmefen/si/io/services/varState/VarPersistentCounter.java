/*
 * Hands out increasing integers stored in a VarState, so each call to next also notifies that
 * state's consumers.
 */
package edu.renmefen.si.io.services.varState;

public class VarPersistentCounter {
	
	
	private VarState<Integer> counter;
	
	public VarPersistentCounter(VarState<Integer> counter) {
		this.counter = counter;
	}
	
	public Integer next() {
		// Returns the old value and stores the next one: 5 returns 5 and stores 6; a null value
		// fails on unboxing.
		int val = counter.getValue();
		counter.setValue(val+1);
		return val;
	}
	
	public Integer getValue() { return counter.getValue(); }
	

	public void setValue(int val) {  counter.setValue(val); }
}
