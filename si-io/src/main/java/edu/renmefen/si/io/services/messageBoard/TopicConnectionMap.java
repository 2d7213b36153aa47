/*
 * Client-side dispatcher: it holds topic listeners by name, sends subscribe, query, publish,
 * inquire and unsubscribe requests over a TopicConnection, and routes each incoming message to the
 * listener named by its topic. Listeners added before setConnection are subscribed when the
 * connection is set. run() needs setConnection to have been called first.
 */
package edu.renmefen.si.io.services.messageBoard;

import edu.renmefen.si.core.services.collection.ByteBuf;
import edu.renmefen.si.core.services.collection.dict.NamedIDDictionary;
import edu.renmefen.si.io.services.byteBuf.ByteBufEnumerator;

import java.io.IOException;
import java.net.Socket;
import java.util.function.BiConsumer;

/**
 * Keeps the topic listeners of a connection and dispatches incoming messages to them
 */

public class TopicConnectionMap {

	protected NamedIDDictionary<TopicListener> topics = new NamedIDDictionary<>();

	protected TopicConnection con;

	public void setConnection(Socket socket, String header, int maxSize) throws IOException {
		setConnection(new TopicConnection(new MsgConnectionSocket(socket, header, maxSize)));
	}

	/**
	 * Re-subscribes every listener already held, so subscriptions made before connecting, or
	 * before switching to another connection, take effect.
	 */
	public void setConnection(TopicConnection connection) {
		this.con = connection;
		con.setMessageListener(data -> handleMessage(con, data));
		topics.forEach(topic -> con.subscribe(topic.name()));
	}

	public final void run() {
		this.con.run();
	}

	protected void handleMessage(TopicConnection con, ByteBuf data) {
		// Messages of two bytes or fewer carry no topic and are dropped; a topic with no listener
		// is ignored.
		if (data.getLength() <= 2) return;
		String topic = con.getTopic(data);
		if (topic.length() > 0) {
			TopicListener found = topics.get(topic);
			if (found != null) found.callback(data);
		}
	}

	public void subscribe(TopicListener topic) {
		topics.addItem(topic);
		if (this.con != null) this.con.subscribe(topic.name());
	}

	public void subscribe(String topic, BiConsumer<String, ByteBufEnumerator> listener) {
		topics.addItem(new TopicListenerMap(topic, listener) {
			@Override
			public void callback(ByteBuf buf) {
				super.callback(buf);
			}
		});
		if (this.con != null) this.con.subscribe(topic);
	}

	/**
	 * Does nothing unless a connection is set. The listener is one-shot and removes itself from
	 * the map after the first reply.
	 */
	public void query(String topic, BiConsumer<String, ByteBufEnumerator> listener) {
		if (this.con != null) {
			topics.addItem(new TopicListenerMap(topic, listener) {
				@Override
				public void callback(ByteBuf buf) {
					super.callback(buf);
					TopicConnectionMap.this.topics.remove(this);
				}
			});
			this.con.query(topic);
		}
	}

	/**
	 * Publishing is not deferred the way subscriptions are: without a connection it throws.
	 */
	public void publish(String topic, ByteBuf content) {
		if (this.con != null) this.con.publish(topic, content);
		else throw new RuntimeException("Failed to publish due to connection not being established. Have you started the client?");
	}

	/**
	 * The listener is dropped locally even when no connection exists.
	 */
	public void unsubscribe(String topic) {
		if (this.con != null) this.con.unsubscribe(topic);
		topics.remove(topic);
	}

	public void inquire() {
		this.con.inquire();
	}

	public void close() throws IOException {
		this.con.close();
	}

}
