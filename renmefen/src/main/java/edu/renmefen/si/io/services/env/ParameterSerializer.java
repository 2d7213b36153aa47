package edu.renmefen.si.io.services.env;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.Pair;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.io.services.pubField.PublicFieldSerializerT;

import java.io.IOException;

/**
 * Interface for Config Serializer - any implement class support serialization/deserialization
 * for either i) Any object or ii) Any object that implements PublicFields.
 *
 */
public interface ParameterSerializer extends PublicFieldSerializerT<StringBuffer, StringBuffer> {

	/**
	 * Parses the object.
	 *
	 * @param buffer the buffer
	 * @param clazz the clazz
	 * @return the t
	 * @throws BuildException the build exception
	 */
	public <T> T parseObject(StringBuffer buffer, Class<T> clazz) throws BuildException;

	/**
	 * Parses the fields.
	 *
	 * @param buffer the buffer
	 * @param pub the pub
	 * @return the t
	 * @throws BuildException the build exception
	 */
	public <T> T parseFields(StringBuffer buffer, T pub) throws BuildException;

	/**
	 * Writes the object to the input StringBuffer
	 * 
	 * @param obj - the object to source
	 * @param buffer - the existing buffer to write to
	 * @return the output buffer (say when a new buffer is created before writing)
	 * @throws IOException if an error occurs writing to the output buffer
	 */
	@Override
	public StringBuffer writeObject(Object obj, StringBuffer buffer) throws IOException;

	/**
	 * Writes the fields (for a PublicFields object) to the input StringBuffer
	 * 
	 * @param obj - the object (that implements PublicFields) to source
	 * @param buffer - the existing buffer to write to
	 * @return the output buffer (say when a new buffer is created before writing)
	 * @throws IOException if an error occurs writing to the output buffer
	 */
	public StringBuffer writeFields(PublicFields obj, StringBuffer buffer) throws IOException;

	/**
	 * Method that allows testing of the serializer using an input PublicFields object. This method will attempt to write an object to a StringBuffer and read back again to a new object. If the same content is seen after serialization and de-serialization then the test was a success.
	 * 
	 * @param pub - the PublicFields object to test
	 * @return Pair containing the StringBuffer written from the reconstructed object along with a flag specifying result
	 * @throws IOException if problem occurs during operation
	 * @throws BuildException if problem occurs during operation
	 */
	public default Pair<StringBuffer, Boolean> validate(PublicFields pub) throws IOException, BuildException {
		// Write the just constructed object data to a StringBuffer
		StringBuffer symbolInfo = writeObject(pub, new StringBuffer());

		// Set up an empty PublicFields for attempt at writing the data from an origin object
		PublicFields pub2 = parseObject(symbolInfo, pub.getClass());

		// Write the just reconstructed object data to a second StringBuffer
		StringBuffer symbolRebuilt = writeObject(pub2, new StringBuffer());

		return new Pair<StringBuffer, Boolean>(symbolRebuilt, symbolRebuilt.toString().equals(symbolInfo.toString()));
	}
}
