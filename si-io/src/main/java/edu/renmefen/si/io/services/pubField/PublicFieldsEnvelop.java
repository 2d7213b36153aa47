/*
 * Holds one PublicFields value in content; getContent casts it to the requested class, throwing
 * ClassCastException on a mismatch and returning null when unset.
 */
package edu.renmefen.si.io.services.pubField;

import edu.renmefen.si.core.definition.PublicFields;

/** envelop PublicFields object for serialization */
public final class PublicFieldsEnvelop implements PublicFields {
	public PublicFields content;

	public PublicFieldsEnvelop() {
		
	}
	public PublicFieldsEnvelop(PublicFields data) {
		this.content = data;
	}
	public <T extends PublicFields> T getContent(Class<T> cls) {
		return cls.cast(this.content);
	}

}
