/*
 * Queue messaging contract. Implementers supply the lifecycle plus raw byte publishing,
 * subscribing and unsubscribing by queue name. The default methods add enum-named queues, which
 * use the constant's name(), and string payloads.
 */
package edu.renmefen.si.io.services.messageBoard.pub;

import edu.renmefen.si.core.services.collection.ByteBuf;
import edu.renmefen.si.io.services.byteBuf.ByteBufEnumerator;

import java.io.IOException;
import java.util.function.BiConsumer;

public interface PublicFieldQueueInterface {
    public void unsubscribe(String queue);

    public void close() throws IOException;

    public void start();

    void start(String name);

    public void publishQueue(String queue, ByteBuf binaryMessage) throws IOException;

    public default void publishQueue(Enum<?> queue, ByteBuf binaryMessage) throws IOException {
        publishQueue(queue.name(), binaryMessage);
    }

    public default void publishStringQueue(String queue, String value) throws IOException {
        // Encodes with the platform default charset, as String.getBytes() without arguments does.
        publishQueue(queue, new ByteBuf(value.getBytes()));
    }

    public default void publishStringQueue(Enum<?> topic, String value) throws IOException {
        publishStringQueue(topic.name(), value);
    }

    public void subscribeQueue(String queue, BiConsumer<String, ByteBufEnumerator> listener);

    public default void subscribeQueue(Enum<?> queue, BiConsumer<String, ByteBufEnumerator> listener) {
        subscribeQueue(queue.name(), listener);
    }

    public default void subscribeStringQueue(String queue, BiConsumer<String, String> listener) {
        // The listener gets the queue name given here rather than the name passed back as sub. Its
        // text is built from all unread bytes from the current read position.
        subscribeQueue(queue,
                (String sub, ByteBufEnumerator value) -> listener.accept(queue, value.getString(value.getReadPos(), value.getUnreadLength())));
    }

    public default void subscribeStringQueue(Enum<?> queue, BiConsumer<String, String> listener) {
        subscribeStringQueue(queue.name(), listener);
    }
}
