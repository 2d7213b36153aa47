/*
 * A PublicFields record holding a single string that also serves as its NamedID name.
 */
package edu.renmefen.si.io.services.pubField;

import edu.renmefen.si.core.definition.NamedID;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.io.services.annotation.VarTitle;

public class PublicStringID implements NamedID, PublicFields {

	@VarTitle("Name")
	public String nameID;

	/**
	 * The no-argument form leaves nameID null, so name() returns null until the field is set.
	 */
	public PublicStringID() {
	}

	public PublicStringID(String name) {
		this.nameID = name;
	}

	@Override
	public String name() {
		return nameID;
	}

}
