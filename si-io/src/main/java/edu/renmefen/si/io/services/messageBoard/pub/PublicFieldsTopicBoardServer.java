/*
 * Serializes PublicFields objects into buffers of maxSize and publishes them on topics named by a
 * string or by an enum constant's name, using the TopicBoardServer it extends. Each subscribe or
 * query call wraps the caller's listener in an adapter (PubTopicBase, TopicListenerMap or an
 * inline TopicListener) and registers it with the superclass. The superclass then calls the
 * adapter, which turns the bytes into a typed object or string. The same serializer writes
 * outgoing objects and parses incoming ones, so both sides must agree on its format.
 */
package edu.renmefen.si.io.services.messageBoard.pub;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.collection.ByteBuf;
import edu.renmefen.si.io.services.byteBuf.ByteBufEnumerator;
import edu.renmefen.si.io.services.env.ByteBufSerializer;
import edu.renmefen.si.io.services.logging.SimpleLog;
import edu.renmefen.si.io.services.messageBoard.ByteBufTopicPubSubInterface;
import edu.renmefen.si.io.services.messageBoard.TopicBoardServer;
import edu.renmefen.si.io.services.messageBoard.TopicConnectionConfig;
import edu.renmefen.si.io.services.messageBoard.TopicListener;
import edu.renmefen.si.io.services.messageBoard.TopicListenerMap;

import java.io.IOException;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class PublicFieldsTopicBoardServer extends TopicBoardServer implements IntegratedPublicFieldsPubSubBroker {
    /**
     * Set once in the constructor. It is shared by publish, by the PubTopicBase wrappers and by
     * the typed query, so one dictionary covers every topic on this server.
     */
    private ByteBufSerializer serializer;

    public PublicFieldsTopicBoardServer(TopicConnectionConfig setup, SimpleLog log,
                                        ByteBufSerializer ioDict) {
        super(setup, log);
        this.serializer = ioDict;

    }


    @Override
    public void publish(String topic, PublicFields data) throws IOException {
        // Each publish serializes into a new buffer of maxSize.
        publish(topic, serializer.writeObject(data, new ByteBufEnumerator(maxSize)));
    }


    @Override
    public <T extends PublicFields> void subscribe(String topic, Class<T> cls, PublicFieldsTopicListener<T> listener) {
        // Wrapped so the listener also receives the topic name.
        super.subscribe(topic, new PubTopicBase<T>(topic, cls, serializer,
                pub -> listener.accept(topic, pub)));
    }


    @Override
    public void publishString(String topic, String message) throws IOException {
        // Encoded with the platform default charset.
        publish(topic, new ByteBuf(message.getBytes()));
    }


    /**
     * Each message's remaining unread bytes are read as one string; the subscription name argument
     * is ignored.
     */
    public void subscribeString(String topic, Consumer<String> listener) {
        super.subscribe(topic,
                new TopicListenerMap(topic, (sub, val) -> listener.accept(val.getString(val.getUnreadLength()))));
    }


    @Override
    public void publish(Enum<?> topic, PublicFields data) throws IOException {
        // Only topic.name() is used, so the constant X and the string "X" reach the same topic.
        publish(topic.name(), serializer.writeObject(data, new ByteBufEnumerator(maxSize)));
    }


    /**
     * Takes a BiConsumer instead of PublicFieldsTopicListener.
     */
    public <T extends PublicFields> void subscribe(Enum<?> topic, Class<T> cls, BiConsumer<String, T> listener) {
        // Converts the enum to its name before registering, which matches the String overload's
        // behavior for the same topic.
        super.subscribe(topic.name(), new PubTopicBase<T>(topic.name(), cls, serializer,
                pub -> listener.accept(topic.name(), pub)));
    }


    @Override
    public void publishString(Enum<?> topic, String message) throws IOException {
        publish(topic.name(), new ByteBuf(message.getBytes()));
    }


    public void subscribeString(Enum<?> topic, Consumer<String> listener) {
        // Unlike the other enum overload, this passes the Enum itself to super.subscribe and to
        // TopicListenerMap rather than its name.
        super.subscribe(topic,
                new TopicListenerMap(topic, (sub, val) -> listener.accept(val.getString(val.getUnreadLength()))));
    }


    @Override
    public <T extends PublicFields> void query(String topic, Class<T> cls, Consumer<T> listener) {
        // Goes through the BiConsumer query below and on to the superclass query, dropping the
        // topic name t before the parsed object reaches the caller.
        query(topic, (t, buf) -> {
            try {
                // A parse failure is printed, and the listener receives null.
                listener.accept(serializer.parseObject(buf, cls));
            } catch (BuildException e) {
                System.out.println("TEST");
                e.printStackTrace();
                listener.accept(null);
            }
        });

    }


    @Override
    public void subscribe(String topic, BiConsumer<String, ByteBufEnumerator> listener) {
        super.subscribe(topic, new TopicListener() {

            @Override
            public void callback(ByteBuf buf) {
                // Wraps the whole buffer and does not skip contentOffset, unlike PubTopicBase.
                listener.accept(topic, new ByteBufEnumerator(buf));
            }

            @Override
            public String name() {
                return topic;
            }
        });
    }


    @Override
    public void query(String topic, BiConsumer<String, ByteBufEnumerator> listener) {
        // Passes the topic and listener straight to TopicBoardServer.query with no parsing, so the
        // listener receives the raw buffer.
        super.query(topic, listener);
    }


    /**
     * Does nothing, so subscriptions on this server stay active.
     */
    @Override
    public void unsubscribe(String topic) {
        // Not used in server

    }


    @Override
    public void start(String name) {
        // The name is ignored.
        super.start();

    }


    @Override
    public void setConnectionListener(BiConsumer<ByteBufTopicPubSubInterface, IOException> connectionListener) {
        // The IOException argument is always null, and the listener receives this server.
        super.setServerConnectionListener(con -> connectionListener.accept(this, null));
    }


    @Override
    public NetworkConfig getNetworkConfig() {
        // networkConfig is inherited from the superclass; this class neither sets nor copies it.
        return networkConfig;
    }


}
