package edu.renmefen.si.io.services.env;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.Pair;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.io.services.csv.CSVLine;
import edu.renmefen.si.io.services.pubField.PublicFieldSerializerT;

import java.io.IOException;
import java.util.Iterator;

/**
 * Interface for CSV Serializer - any implement class support serialization/deserialization
 * for either i) Any object or ii) Any object that implements PublicFields.
 *
 */
public interface CSVSerializer extends PublicFieldSerializerT<CSVLine, CSVLine> {

	/**
	 * Parses the object.
	 *
	 * @param tokens the tokens
	 * @return the object
	 * @throws BuildException the build exception
	 */
	public Object parseObject(Iterator<String> tokens) throws BuildException;

	/**
	 * Parses the object.
	 *
	 * @param <T> the generic type
	 * @param tokens the tokens
	 * @param clazz the clazz
	 * @return the t
	 * @throws BuildException the build exception
	 */
	public <T> T parseObject(Iterator<String> tokens, Class<T> clazz) throws BuildException;

	/**
	 * Parses the public fields.
	 *
	 * @param <T> the generic type
	 * @param tokens the tokens
	 * @param obj the obj
	 * @return the t
	 * @throws BuildException the build exception
	 */
	public <T> T parseFields(Iterator<String> tokens, T obj) throws BuildException;

	/**
	 * Writes the object to the input CSVLine
	 * 
	 * @param obj - the object to source
	 * @param buffer - the existing buffer to write to
	 * @return the output buffer (say when a new buffer is created before writing)
	 * @throws IOException if an error occurs writing to the output buffer
	 */
	@Override
	public CSVLine writeObject(Object obj, CSVLine buffer) throws IOException;

	/**
	 * Writes the fields (for a PublicFields object) to the input CSVLine
	 * 
	 * @param obj - the object (that implements PublicFields) to source
	 * @param buffer - the existing buffer to write to
	 * @return the output buffer (say when a new buffer is created before writing)
	 * @throws IOException if an error occurs writing to the output buffer
	 */
	public CSVLine writeFields(PublicFields obj, CSVLine buffer) throws IOException;

	/**
	 * Method that allows testing of the serializer using an input PublicFields object. This method will attempt to write an object to a CSVLine and read back again to a new object. If the same content is seen after serialization and de-serialization then the test was a success.
	 * 
	 * @param pub - the PublicFields object to test
	 * @return Pair containing a String of the internally written CSV line along with a flag specifying result
	 * @throws IOException if problem occurs during operation
	 * @throws BuildException if problem occurs during operation
	 */
	public default Pair<String, Boolean> validate(PublicFields pub) throws IOException, BuildException {
		// Write the just constructed object data to a CSVLine
		CSVLine symbolInfo = writeObject(pub, new CSVLine());

		// Set up an empty PublicFields for attempt at writing the data from an origin object
		PublicFields pub2 = parseObject(symbolInfo.iterator(), pub.getClass());

		// Write the just reconstructed object data to a second CSVLine
		CSVLine symbolRebuilt = writeObject(pub2, new CSVLine());

		// Compare string values to check if the original Object and the reconstructed Object have same values
		String hex = symbolInfo.toString();
		String hex2 = symbolRebuilt.toString();

		return new Pair<String, Boolean>(hex, hex2.equals(hex));
	}
}
