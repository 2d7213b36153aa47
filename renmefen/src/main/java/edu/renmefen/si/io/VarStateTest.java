/*
 * Wires two MultiConsumer instances to three states and fires each; results are only printed,
 * since no assertion is made.
 */
package edu.renmefen.si.io;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowListener;
import edu.renmefen.si.core.services.J2000.TimeListener;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.io.services.varState.VarState;
import edu.renmefen.si.io.services.varState.VarStateBind;

import org.junit.jupiter.api.Test;

public class VarStateTest {

	@Test
	public void testVarState() {
		MultiConsumer mc = new MultiConsumer();
		MultiConsumer mc2 = new MultiConsumer();
		VarStateBind<Double, TimeListener> timeState = new VarStateBind<>("Time", TimeListener.class, 10.0);
		VarStateBind<TWindow, TWindowListener> twState = new VarStateBind<>("Time", TWindowListener.class, TWindow.createFixDuration(UTC.currentET(), 86400.0));
		VarState<Double> state2 = new VarState<>("Time", 20.0);
		// The same consumer mc is registered with all three states, both as an interface listener
		// and through method references to different methods, so its printed lines show which path
		// each state used.
		timeState.addListener(mc, null);
		twState.addListener(mc, null);
		state2.add(mc::setTime);
		state2.add(mc2::setTVal);
		timeState.add(mc::setTVal);
		state2.fire();
		twState.fire();
		timeState.fire();
	}
	
}
