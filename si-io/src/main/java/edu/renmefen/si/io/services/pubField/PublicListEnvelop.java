/*
 * Holds a mixed list of PublicFields records and lets callers read any entry back as the type they
 * expect.
 */
package edu.renmefen.si.io.services.pubField;

import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.io.services.annotation.VarType;

import java.util.ArrayList;
import java.util.List;

public final class PublicListEnvelop implements PublicFields {

	@VarType(type = PublicFields.class)
	public List<PublicFields> list = new ArrayList<PublicFields>();

	public PublicListEnvelop() {
	}

	public void add(PublicFields data) {
		list.add(data);
	}

	/**
	 * Throws IndexOutOfBoundsException for a bad index and ClassCastException when the entry is
	 * not of type cls.
	 */
	public <T extends PublicFields> T getContent(Class<T> cls, int i) {
		return cls.cast(list.get(i));
	}
}
