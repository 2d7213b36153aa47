/*
 * Contract for writing objects and public fields as parameter text in a StringBuffer and parsing
 * them back, with a default round-trip check.
 */
package edu.renmefen.si.io.services.env;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.Pair;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.io.services.pubField.PublicFieldSerializerT;

import java.io.IOException;

public interface ParameterSerializer extends PublicFieldSerializerT<StringBuffer, StringBuffer> {
	<T> T parseObject(StringBuffer out, Class<T> clazz) throws BuildException;
	<T> T parseFields(StringBuffer buf, T obj) throws BuildException;
	StringBuffer writeObject(Object obj, StringBuffer out) throws IOException;
	StringBuffer writeFields(PublicFields obj, StringBuffer out) throws IOException;
	/**
	 * Unlike the CSV check, the pair holds the second write, sb2, together with whether it equals
	 * the first. A mismatch means parsing lost or altered a value.
	 */
	default Pair<StringBuffer,Boolean> validate(PublicFields pub)throws IOException, BuildException{
		StringBuffer sb = writeObject(pub, new StringBuffer());
		PublicFields recover = parseObject(sb,pub.getClass());
		StringBuffer sb2 = writeObject(recover, new StringBuffer());
		return new Pair<StringBuffer,Boolean>(sb2, sb2.toString().equals(sb.toString()));
	}
}
