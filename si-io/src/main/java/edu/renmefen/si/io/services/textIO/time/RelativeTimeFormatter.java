/*
 * Prints a time as a Duration offset from a fixed epoch, and parses duration text back to an
 * absolute time by adding the epoch.
 */
package edu.renmefen.si.io.services.textIO.time;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.StringID;
import edu.renmefen.si.core.services.J2000.Duration;

public class RelativeTimeFormatter extends StringID implements ETFormatter {

	private double t0;
	
	public RelativeTimeFormatter(String name, double epoch) {
		super(name);
		t0 = epoch;
	}

	@Override
	public String format(double et) {
		// Duration always receives a non-negative span and the sign is prefixed separately, so et
		// 90 with epoch 100 gives "-" followed by the text of a 10-second Duration.
		if (et < t0)
			return "-"+new Duration(t0-et).toString();
		return new Duration(et-t0).toString();
	}

	public double getEpoch() {
		return t0;
	}

	public double parseET(String str) throws BuildException {
		double dt = Duration.getRelativeSeconds(str);
		return t0+dt;
	}

}
