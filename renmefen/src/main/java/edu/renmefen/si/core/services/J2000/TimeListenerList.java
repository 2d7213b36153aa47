/*
 * Passes each setTime call on to the delegated listeners through forEach.
 */
package edu.renmefen.si.core.services.J2000;

import edu.renmefen.si.core.services.collection.processing.DelegatorList;

public class TimeListenerList extends DelegatorList<TimeListener> implements TimeListener {

	@Override
	public void setTime(double t) {
		forEach(c -> c.setTime(t));
	}

}
