/*
 * Holds one topic's latest data along with its subscribers. broadcast stores the new data and then
 * calls every subscriber's callback in turn. getData returns whatever was stored last, whether
 * through setData or broadcast.
 */
package edu.renmefen.si.io.services.messageBoard;

import edu.renmefen.si.core.definition.StringID;
import edu.renmefen.si.core.services.collection.ByteBuf;
import edu.renmefen.si.core.services.collection.dict.NamedIDDictionary;

public class TopicBoardEntry extends StringID {
	private ByteBuf data;
	NamedIDDictionary<TopicListener> connections = new NamedIDDictionary<>();

	public TopicBoardEntry(String topic) {
		super(topic);
	}
	
	public void setData(ByteBuf data) {
		this.data = data;
	}
	
	public ByteBuf getData() {
		return data;
	}

	/**
	 * The data is stored before any callback runs, so a callback reading getData sees the new
	 * value. A callback that throws stops the loop, and later subscribers are not called.
	 */
	public void broadcast(ByteBuf data) {
		this.data = data;
		for (TopicListener connection : connections) {
			connection.callback(data);
		}
	}
	
	public void addSubscriber(TopicListener subscriber) {
		connections.addItem(subscriber);
	}
	
	public void removeSubscriber(TopicListener subscriber) {
		connections.remove(subscriber);
	}
}
