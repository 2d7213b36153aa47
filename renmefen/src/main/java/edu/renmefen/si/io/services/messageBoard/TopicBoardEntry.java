/*
 * Holds the latest payload for one named topic and the listeners subscribed to it; broadcast
 * replaces the stored payload, then passes it to each subscriber's callback.
 */
package edu.renmefen.si.io.services.messageBoard;

import edu.renmefen.si.core.definition.StringID;
import edu.renmefen.si.core.services.collection.ByteBuf;
import edu.renmefen.si.core.services.collection.dict.NamedIDDictionary;

/**
 * Topic entry holding the last message and its subscribers.
 * 
 */
public class TopicBoardEntry extends StringID {
	private ByteBuf data;
	NamedIDDictionary<TopicListener> connections = new NamedIDDictionary<TopicListener>();

	public TopicBoardEntry(String topic) {
		super(topic);
	}

	public void setData(ByteBuf data) {
		this.data = data;
	}

	public ByteBuf getData() {
		return data;
	}

	public void broadcast(ByteBuf data) {
		// Stored before the callbacks run, so a listener calling getData during its callback sees
		// this new payload.
		this.data = data;
		for (TopicListener connection : connections)
			connection.callback(data);
	}

	public void addSubscriber(TopicListener subscriber) {
		connections.addItem(subscriber);
	}

	public void removeSubscriber(TopicListener subscriber) {
		connections.remove(subscriber);
	}
}
