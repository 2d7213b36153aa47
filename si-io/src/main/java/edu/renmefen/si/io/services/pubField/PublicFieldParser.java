/*
 * Read-side contract matching PublicFieldAppender: each method consumes the next tokens from a
 * source of type T to recover a value, an enum, an object's PublicFields type, or a container
 * header.
 */
package edu.renmefen.si.io.services.pubField;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.Pair;
import edu.renmefen.si.core.definition.PublicFields;

import java.io.IOException;
import java.lang.reflect.Field;

public interface PublicFieldParser<T> {

	Object readPredefined(T source, Field field, Class<?> type) throws BuildException, IOException;

	Object readEnum(T source, Field field, Class<? extends Enum<?>> type) throws IOException;
	
	boolean isPredefined(Class<?> ftype);

	Object newInstance(Class<?> ftype);

	Class<? extends PublicFields> parseFieldType(T source) throws BuildException, IOException;

	/**
	 * The Integer in each returned pair is the element count read from the header.
	 */
	Pair<Class<? extends Object>, Integer> parseArray(T source, Field field) throws BuildException, IOException;

	Pair<PublicList<? extends Object>, Integer> parseList(T source, Field field) throws BuildException, IOException;
}
