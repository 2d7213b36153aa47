package edu.renmefen.si.io.services.messageBoard;

import edu.renmefen.si.core.services.collection.ByteBuf;
import edu.renmefen.si.io.services.byteBuf.ByteBufEnumerator;
import edu.renmefen.si.io.services.messageBoard.pub.NetworkConfig;

import java.io.IOException;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Publish/Subscribe module supporting ByteBuf data.
 */
public interface ByteBufTopicPubSubInterface {
	/**
	 * Publish the given message to the given topic.
	 * 
	 * @param topic
	 * @param message
	 * @throws IOException
	 */
	void publish(String topic, ByteBuf message) throws IOException;

	/**
	 * Enum topics are addressed by name(), so a constant and its name string reach the same topic.
	 */
	default void publish(Enum<?> topic, ByteBuf binaryMessage) throws IOException {
		publish(topic.name(), binaryMessage);
	}

	default void publishString(String topic, String value) throws IOException {
		// getBytes uses the platform default charset, so both ends need the same default for text
		// to round-trip.
		publish(topic,new ByteBuf(value.getBytes()));
	}

	default void publishString(Enum<?> topic, String value) throws IOException {
		publishString(topic.name(), value);
	}
	
	void subscribe(String topic, BiConsumer<String, ByteBufEnumerator> listener);
	
	default void subscribe(Enum<?> topic, BiConsumer<String, ByteBufEnumerator> listener) {
		subscribe(topic.name(), listener);
	}
	
	default void subscribeString(String topic, BiConsumer<String, String> listener) {
		// The listener is handed the subscribed topic, not the topic passed in by subscribe. The
		// text is the buffer's unread bytes, starting at its read position.
		subscribe(topic, (sub,value)->listener.accept(topic, value.getString(value.getReadPos(), value.getUnreadLength())));
	}

	default void subscribeString(Enum<?> topic, BiConsumer<String, String> listener) {
		subscribeString(topic.name(), listener);
	}
	
	void query(String topic, BiConsumer<String, ByteBufEnumerator> listener);
	default void query(Enum<?> topic, BiConsumer<String, ByteBufEnumerator> listener) {
		query(topic.name(), listener);
	}
			
	default void queryString(String topic, Consumer<String> listener) {
		// The topic is dropped; the listener gets only the text of the unread bytes.
		query(topic, (sub,buf)->listener.accept(buf.getString(buf.getReadPos(), buf.getUnreadLength())));
	}

	void unsubscribe(String topic);
	
	/**
	 * Close the connection to the topic board.
	 * 
	 * @throws IOException
	 */
	void close() throws IOException;
	
	/**
	 * Start listening to all subscribed for all topics.
	 */
	void start();
	
	/**
	 * Starts listening for the specific topic.
	 * 
	 * @param topic
	 */
	void start(String topic);
	
	void setConnectionListener(BiConsumer<ByteBufTopicPubSubInterface, IOException> listener);

	NetworkConfig getNetworkConfig();

}
