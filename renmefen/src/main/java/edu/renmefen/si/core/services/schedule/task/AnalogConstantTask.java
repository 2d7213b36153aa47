/*
 * A time window carrying a constant Double value and a description, with all behavior inherited
 * from TaskValueT.
 */
package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.services.J2000.TWindow;

public class AnalogConstantTask extends TaskValueT<Double> {

	public AnalogConstantTask(TWindow twindow, Double value, String description) {
		super(twindow, value, description);
	}

	
}
