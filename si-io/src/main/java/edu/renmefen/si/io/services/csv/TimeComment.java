/*
 * Pairs a time held as a double with a free-text comment string.
 */
package edu.renmefen.si.io.services.csv;

import edu.renmefen.si.core.definition.Pair;

public class TimeComment extends Pair<Double, String>{
	public TimeComment(double t, String string) {
		super(t, string);
	}
}
