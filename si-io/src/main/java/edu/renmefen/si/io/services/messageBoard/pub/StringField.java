/*
 * Wraps one string as a PublicFields object, empty by default.
 */
package edu.renmefen.si.io.services.messageBoard.pub;

import edu.renmefen.si.core.definition.PublicFields;

public class StringField implements PublicFields{
	public String string = "";
}
