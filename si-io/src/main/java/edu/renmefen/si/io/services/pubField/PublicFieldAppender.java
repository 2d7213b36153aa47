/*
 * Callback contract through which a serializer writes one object's parts into a sink of type T:
 * type ids, predefined values, enums, nulls, and headers for arrays and lists, each with a
 * matching end call.
 */
package edu.renmefen.si.io.services.pubField;

import java.lang.reflect.Field;
import java.util.List;

public interface PublicFieldAppender<T> {

	void appendPredefined(Object obj, Field field, T sink);

	void appendEnum(Enum<?> e, Field field, T sink);

	boolean isPredefined(Class<?> ftype);

	void appendFieldID(Class<?> ftype, T sink);

	void appendEndField(T sink);

	void appendNull(Field field, T sink);

	void appendPubList(PublicList<?> list, T sink);

	void appendEndPubList(T sink);

	void appendList(List<?> list, Class<?> ltype, T sink);

	void appendEndList(T sink);
	
	void appendElementSeparator(T sink);


	/**
	 * len is the element count the header must carry; the element type can be read from the
	 * field's declared type.
	 */
	void appendArray(Field field, int len, T sink);

	void appendEndArray(T sink);
}
