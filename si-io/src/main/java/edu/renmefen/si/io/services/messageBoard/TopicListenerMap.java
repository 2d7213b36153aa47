package edu.renmefen.si.io.services.messageBoard;

import edu.renmefen.si.core.services.collection.ByteBuf;
import edu.renmefen.si.io.services.byteBuf.ByteBufEnumerator;

import java.util.function.BiConsumer;

public class TopicListenerMap extends TopicListenerBase
{
	private BiConsumer<String, ByteBufEnumerator> listener;
	/**
	 * @param topic Topic expected to be published. (topic is case sensitive)
	 */
	public TopicListenerMap(String topic, BiConsumer<String, ByteBufEnumerator> listener)
	{
		super(topic);
		this.listener = listener;
	}
	
	/**
	 * Construct a listener with an enum, whose name is used as the topic
	 */
	public TopicListenerMap(Enum<?> topic, BiConsumer<String, ByteBufEnumerator> listener)
	{
		// The enum constant's name() is used exactly as written, so it stays case sensitive.
		super(topic.name());
		this.listener = listener;
	}

	@Override
	public void callback(ByteBuf b) 
	{
		// Each callback gets a new enumerator starting at contentOffset. The listener receives
		// this listener's own name, not a topic read from the buffer.
		listener.accept(name(), new ByteBufEnumerator(b, contentOffset));
	}
}
