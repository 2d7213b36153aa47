package edu.renmefen.si.io.services.env;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.Pair;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.io.services.byteBuf.ByteBufEnumerator;
import edu.renmefen.si.io.services.pubField.PublicFieldSerializerT;
import edu.renmefen.si.io.services.pubField.WhiteListDefaultConstructor;

import java.io.IOException;

/**
 * Interface for ByteBufSerializer - any implement class support serialization/deserialization
 * for either i) Any object or ii) Any object that implements PublicFields.
 *
 */
public interface ByteBufSerializer extends PublicFieldSerializerT<ByteBufEnumerator, ByteBufEnumerator> {
	/**
	 * Parses the fields.
	 *
	 * @param byteArray the byte array
	 * @param pub the pub
	 * @return the t
	 * @throws BuildException the build exception
	 */
	public <T> T parseFields(ByteBufEnumerator byteArray, T pub) throws BuildException;

	/**
	 * Parses the object.
	 *
	 * @param <T> the generic type
	 * @param byteArray the byte array
	 * @param clazz the clazz
	 * @return the t
	 * @throws BuildException the build exception
	 */
	public <T> T parseObject(ByteBufEnumerator byteArray, Class<T> clazz) throws BuildException;

	/**
	 * Parses the object.
	 *
	 * @param byteArray the enumerator
	 * @return the object
	 * @throws BuildException the build exception
	 */
	@Override
	public Object parseObject(ByteBufEnumerator byteArray) throws BuildException;

	/**
	 * Writes the object to the input byte buffer
	 * 
	 * @param obj - the object to source
	 * @param byteArray - the existing buffer to write to
	 * @return the output buffer (say when a new buffer is created before writing)
	 * @throws IOException if an error occurs writing to the output buffer
	 */
	@Override
	public ByteBufEnumerator writeObject(Object obj, ByteBufEnumerator byteArray) throws IOException;

	/**
	 * Writes the fields (for a PublicFields object) to the input byte buffer
	 * 
	 * @param obj - the object (that implements PublicFields) to source
	 * @param byteArray - the existing buffer to write to
	 * @return the output buffer (say when a new buffer is created before writing)
	 * @throws IOException if an error occurs writing to the output buffer
	 */
	public ByteBufEnumerator writeFields(Object obj, ByteBufEnumerator byteArray) throws IOException;

	/**
	 * Returns the WhileListDefaultConstructor bound to this ByteBufSerializer
	 * 
	 * @return the WhileListDefaultConstructor bound to this ByteBufSerializer
	 */
	public WhiteListDefaultConstructor getWhiteListDefaultConstructor();

	/**
	 * Method that allows testing of the serializer using an input PublicFields object. This method will attempt to write an object to the byte buffer and read back again to a new object. If the same content is seen after serialization and de-serialization then the test was a success.
	 * 
	 * @param pub - the PublicFields object to test
	 * @param defaultSize - the default size for the internal ByteBufEnumerator
	 * @return Pair containing a StringBuffer of the internally written bytes along with a flag specifying result
	 * @throws IOException if problem occurs during operation
	 * @throws BuildException if problem occurs during operation
	 * @throws IllegalAccessException if problem occurs during operation
	 * @throws InstantiationException if problem occurs during operation
	 */
	public default Pair<StringBuffer, Boolean> validate(PublicFields pub, int defaultSize) throws IOException, BuildException, InstantiationException, IllegalAccessException {
		// Write the just constructed object data to a ByteBufEnumerator
		ByteBufEnumerator byteArray = writeFields(pub, new ByteBufEnumerator(defaultSize));

		// Set up an empty PublicFields for attempt at writing the data from an origin object
		PublicFields pub2 = parseFields(byteArray, pub.getClass().newInstance());

		// Write the just reconstructed object data to a second ByteBufEnumerator
		ByteBufEnumerator byteArray2 = writeFields(pub2, new ByteBufEnumerator(defaultSize));

		// Compare hex string values to check if the original Object and the reconstructed Object have same values
		StringBuffer hex = byteArray.hexString(new StringBuffer());
		StringBuffer hex2 = byteArray2.hexString(new StringBuffer());

		return new Pair<StringBuffer, Boolean>(hex, hex.toString().equals(hex2.toString()));
	}
}
