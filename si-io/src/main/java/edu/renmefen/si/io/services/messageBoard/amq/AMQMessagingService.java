package edu.renmefen.si.io.services.messageBoard.amq;

import edu.renmefen.si.core.services.collection.ByteBuf;
import edu.renmefen.si.io.services.byteBuf.ByteBufEnumerator;

import java.io.IOException;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.jms.Connection;
import javax.jms.Session;

/**
 * Represents the core messaging service of an AMQ client or broker.
 *  
 */

public interface AMQMessagingService
{
    /**
     * Starts service.
     */
    void start();

    /**
     * Starts the service with the given connection name.
     * @param connectionName The name of this connection
     */
    void start(String connectionName);

    /**
     * Publishes the given byte buffer message to the specified AMQ Destination. 
     * @param destination The AMQ Destination to which the message will be published.
     * @param binaryMessage The binary message to be published.
     * @throws IOException If there is an error during publication.
     */
    void publish(AMQDestination destination, ByteBuf binaryMessage) throws IOException;

    /**
     * Subscribes to the specified destination with a listener for binary messages. Supports a differentiating option for handling Topics (where multiple clients receive the same message) and Queues (where only one client will receive the message).
     * @param destination The AMQ Destination (either a Topic or a Queue) to subscribe to.
     * @param listener A BiConsumer for handling binary messages.
     * @param isQueue  `true` if the destination is a Queue, `false` for Topic (default behavior).
     * @throws IOException If there is an error during the subscription process.
     */
    void subscribe(AMQDestination destination, BiConsumer<String, ByteBufEnumerator> listener, boolean isQueue) throws IOException;

    /**
     * Subscribes to the specified destination with a listener for binary messages. Implicitly calls `subscribe()` with `isQueue` set to `false`, meaning it defaults to Topic behavior.
     * @param destination The AMQ Destination (either a Topic or a Queue) to subscribe to.
     * @param listener A BiConsumer for handling binary messages.
     * @throws IOException If there is an error during the subscription process.
     */
    default void subscribe(AMQDestination destination, BiConsumer<String, ByteBufEnumerator> listener) throws IOException
    {
        // Always passes false, even for a destination whose type is QUEUE. Queue subscribers must
        // call the three-argument form with true, as subscribeQueue does. The flag and the
        // destination's type are separate inputs, and this overload does not look at the type.
        subscribe(destination, listener, false);
    }

    /**
     * Remove a listener from a specific AMQ Destination
     * @param destination The AMQ Destination to remove
     */
    void unsubscribe(AMQDestination destination);

    /**
     * Closes the messaging service.
     * 
     * @throws IOException If there is an issue during closure.
     */
    void close() throws IOException;

    /**
     * Returns the connection for this service.
     * @return The connection object.
     */
    Connection getConnection();

    /**
     * Returns the current AMQ session.
     * @return The current AMQ session.
     */
    Session getSession();

    /**
     * Sets a callback to be invoked when the connection status changes.
     * @param connectionListener The callback to handle the connection status.
     */
    void setConnectionListener( Consumer<AMQMessagingService> connectionListener);

    /**
     * Enables an asynchronous query to the specified destination.
     *
     * @param destination The identifier of the destination to which the query is sent and where responses are expected.
     * @param listener A {@link BiConsumer} that asynchronously processes the response, providing both the response identifier and the binary data.
     */

    void query(String destination, BiConsumer<String, ByteBufEnumerator> listener);
}
