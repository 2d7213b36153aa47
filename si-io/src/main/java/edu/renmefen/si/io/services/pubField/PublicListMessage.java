/*
 * Wraps a typed PublicList in a PublicFields object; the second constructor copies every element
 * of the given collection into it.
 */
package edu.renmefen.si.io.services.pubField;

import edu.renmefen.si.core.definition.PublicFields;

import java.util.Collection;

public class PublicListMessage<T> implements PublicFields {
	public PublicList<T> list;

	public PublicListMessage(Class<T> cls) {
		list = new PublicList<T>(cls);
	}

	public PublicListMessage(Class<T> cls, Collection<T> collection) {
		list = new PublicList<T>(cls);
		list.addAll(collection);
	}
}
