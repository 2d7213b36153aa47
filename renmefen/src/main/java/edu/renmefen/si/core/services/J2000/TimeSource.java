/*
 * Object with a NamedID identity that reports a time through getTime.
 */
package edu.renmefen.si.core.services.J2000;

import edu.renmefen.si.core.definition.NamedID;

public interface TimeSource extends NamedID {
	public double getTime();
}
