/*
 * Listener that prints whatever it receives: the time-window and time callbacks print the bare
 * value, while setTWVal and setTVal add a tag so their lines can be told apart in the output.
 */
package edu.renmefen.si.io;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowListener;
import edu.renmefen.si.core.services.J2000.TimeListener;

class MultiConsumer implements TimeListener, TWindowListener {

	@Override
	public void setTWindow(TWindow twindow) {
		System.out.println(twindow);
		
	}

	@Override
	public void setTime(double t) {
		System.out.println(t);
	}
	
	public void setTWVal(TWindow tw) {
		System.out.println("TWVal = " + tw);
	}
	
	public void setTVal(double t) {
		System.out.println("TVal = " + t);
	}
	
}
