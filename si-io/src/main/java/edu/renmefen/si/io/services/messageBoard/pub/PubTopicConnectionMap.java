/*
 * Adds public-field topics to the topic connection map. Publishing serializes an object into a new
 * buffer sized by the connection's maximum, and queries pass raw replies to the listener's
 * callback.
 */
package edu.renmefen.si.io.services.messageBoard.pub;

import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.io.services.byteBuf.ByteBufEnumerator;
import edu.renmefen.si.io.services.env.ByteBufSerializer;
import edu.renmefen.si.io.services.messageBoard.TopicConnectionMap;

import java.io.IOException;

public class PubTopicConnectionMap extends TopicConnectionMap {

    private ByteBufSerializer serializer;

    public PubTopicConnectionMap(ByteBufSerializer serializer) {
        this.serializer = serializer;

    }


    /**
     * Adds no behavior; it only narrows the accepted type to PubTopicListener.
     */
    public void subscribe(PubTopicListener topic) {
        super.subscribe(topic);
    }


    public void query(PubTopicListener topic) {
        // The topic name passed to the lambda is dropped; only the buffer reaches topic.callback.
        super.query(topic.name(), (t, buf) -> topic.callback(buf));
    }


    public void publish(String topic, PublicFields data) throws IOException {
        // A fresh buffer of con.getMaxSize() is allocated for every publish.
        ByteBufEnumerator buf = new ByteBufEnumerator(con.getMaxSize());
        con.publish(topic, serializer.writeObject(data, buf));
    }

    @Override
    public void unsubscribe(String topic) {
        con.unsubscribe(topic);
    }
}
