/*
 * Pairs a time value with a text comment as one CSV entry.
 */
package edu.renmefen.si.io.services.csv;

import edu.renmefen.si.core.definition.Pair;

public class TimeComment extends Pair<Double, String> {
	public TimeComment(double t, String string) {
		super(t, string);
	}

}
