/*
 * Contract for serializing objects and their public fields to and from byte buffers, with a
 * default round-trip check built from writeFields and parseFields.
 */
package edu.renmefen.si.io.services.env;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.Pair;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.io.services.byteBuf.ByteBufEnumerator;
import edu.renmefen.si.io.services.pubField.PublicFieldSerializerT;
import edu.renmefen.si.io.services.pubField.WhiteListDefaultConstructor;

import java.io.IOException;

public interface ByteBufSerializer extends PublicFieldSerializerT<ByteBufEnumerator,ByteBufEnumerator>{
	WhiteListDefaultConstructor getWhiteListDefaultConstructor();
	<T> T parseFields(ByteBufEnumerator toks, T obj) throws BuildException;
	<T> T parseObject(ByteBufEnumerator toks, Class<T> clazz) throws BuildException;
	Object parseObject(ByteBufEnumerator toks) throws BuildException;
	ByteBufEnumerator writeObject(Object obj, ByteBufEnumerator out) throws IOException;
	ByteBufEnumerator writeFields(Object obj,ByteBufEnumerator out) throws IOException;
	
	/**
	 * Writes pub's fields into a buffer of byteSize and parses them into a fresh instance made by
	 * the class's no-argument constructor. It then writes that instance again and compares both
	 * buffers as hex strings. The result holds the first hex dump, plus true only when the two
	 * dumps match, so a field that is written but not read back shows up as false.
	 */
	default Pair<StringBuffer,Boolean>validate(PublicFields pub, int byteSize)throws IOException, BuildException, InstantiationException, IllegalAccessException{
		ByteBufEnumerator byteArray = writeFields(pub, new ByteBufEnumerator(byteSize));
		PublicFields pub2 = parseFields(byteArray, (PublicFields)pub.getClass().newInstance());
		ByteBufEnumerator byteArray2 = writeFields(pub2, new ByteBufEnumerator(byteSize));
		StringBuffer hex = byteArray.hexString(new StringBuffer());
		StringBuffer hex2 = byteArray2.hexString(new StringBuffer());
		return new Pair<StringBuffer,Boolean>(hex, hex.toString().equals(hex2.toString()));
	}
}
