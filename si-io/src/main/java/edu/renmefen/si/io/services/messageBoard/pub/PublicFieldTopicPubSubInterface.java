/*
 * Topic contract for publishing and receiving PublicFields objects on top of raw byte topics.
 * Subscribers pass a class so that incoming payloads can be typed, and each enum overload forwards
 * the constant's name().
 */
package edu.renmefen.si.io.services.messageBoard.pub;

import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.io.services.messageBoard.ByteBufTopicPubSubInterface;

import java.io.IOException;
import java.util.function.Consumer;

public interface PublicFieldTopicPubSubInterface extends ByteBufTopicPubSubInterface {
    public void publish(String topic, PublicFields data) throws IOException;

    public default void publish(Enum<?> topic, PublicFields data) throws IOException {
        publish(topic.name(), data);
    }

    public <T extends PublicFields> void subscribe(String topic, Class<T> cls, PublicFieldsTopicListener<T> listener);

    public default <T extends PublicFields> void subscribe(Enum<?> topic, Class<T> cls,
                                                           PublicFieldsTopicListener<T> listener) {
        subscribe(topic.name(), cls, listener);
    }

    /**
     * Unlike subscribe, query delivers through a plain Consumer, which receives no topic name.
     */
    public <T extends PublicFields> void query(String topic, Class<T> cls, Consumer<T> listener);


    public default <T extends PublicFields> void query(Enum<?> topic, Class<T> cls, Consumer<T> listener) {
        query(topic.name(), cls, listener);
    }


}
