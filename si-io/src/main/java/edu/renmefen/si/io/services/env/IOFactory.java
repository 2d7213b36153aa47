/*
 * Central access point for the IO services: preferences, the whitelist, the CSV, variable-state,
 * parameter and byte serializers, and the text and annotated-variable dictionaries. Both default
 * methods build on parameterSerializer to store an object's public fields as a text file and
 * restore them from it.
 */
package edu.renmefen.si.io.services.env;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.io.services.ascii.AsciiFileOutputStream;
import edu.renmefen.si.io.services.ascii.AsciiFileReader;
import edu.renmefen.si.io.services.pubField.AnnotatedVarDict;
import edu.renmefen.si.io.services.pubField.WhiteListDefaultConstructor;
import edu.renmefen.si.io.services.textIO.TextIODict;

import java.io.File;
import java.io.IOException;

public interface IOFactory {
	AppPreferencesFactory getPreferencesFactory();
	WhiteListDefaultConstructor getWhiteList();
	CSVSerializer csvSerializer();
	VarStatesSerializer varStatesSerializer();
	ParameterSerializer parameterSerializer();
	TextIODict getTextIODict();
	AnnotatedVarDict getAnnotatedVarDict();
	ByteBufSerializer byteSerializer();

	default void writeParameters(PublicFields data, File file) throws IOException {
		// Serializes the fields into a new StringBuffer and writes that text to the file in one
		// call.
		AsciiFileOutputStream.write(file, parameterSerializer().writeFields(data, new StringBuffer()));
	}
	
	default <T extends PublicFields> T readParameters(File file, T obj) throws IOException, BuildException {
		// Reads the whole file as text, fills the given object from it and returns the parseFields
		// result.
		return parameterSerializer().parseFields(AsciiFileReader.readAll(file), obj);
	}
}
