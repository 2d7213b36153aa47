/*
 * Turns raw topic callbacks into typed deliveries. Each buffer is wrapped in a ByteBufEnumerator
 * using the inherited contentOffset, deserialized by the ByteBufSerializer, cast to the topic
 * class and handed to the Consumer.
 */
package edu.renmefen.si.io.services.messageBoard.pub;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.collection.ByteBuf;
import edu.renmefen.si.io.services.byteBuf.ByteBufEnumerator;
import edu.renmefen.si.io.services.env.ByteBufSerializer;
import edu.renmefen.si.io.services.messageBoard.TopicListenerBase;

import java.util.function.Consumer;

public class PubTopicBase<T extends PublicFields> extends TopicListenerBase implements PubTopicListener {
    private Class<T> cls;
    private Consumer<T> listener;
    private ByteBufSerializer byteIODDict;

    public PubTopicBase(String name, Class<T> cls, ByteBufSerializer byteIODDict, Consumer<T> listener) {
        super(name);
        this.cls = cls;
        this.byteIODDict = byteIODDict;
        this.listener = listener;
    }


    @Override
    public Class<? extends PublicFields> getTopicClass() {
        return cls;
    }

    /**
     * When no unread bytes remain, the listener receives null instead of a parsed object, so
     * listeners must accept null.
     */
    @Override
    public void callback(ByteBuf buf) {
        try {
            ByteBufEnumerator byteItr = new ByteBufEnumerator(buf, contentOffset);
            if (byteItr.getUnreadLength() > 0) {
                // cls.cast throws ClassCastException when the parsed object has another type; only
                // a BuildException is wrapped below.
                T obj = cls.cast(byteIODDict.parseObject(byteItr));
                listener.accept(obj);
            } else {
                listener.accept(null);
            }

        } catch (BuildException e) {
            // Deserialization failures are rethrown unchecked, with the topic name in the message.
            throw new RuntimeException("Error deserialized " + name(), e);
        }

    }

}
