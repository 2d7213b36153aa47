/*
 * Routes each message arriving on one TopicConnection to the listener registered for that
 * message's topic, using a dictionary of listeners keyed by topic name. Listeners can be
 * registered before a connection exists: setConnection then subscribes every stored topic on the
 * new connection, and later subscribe calls send their subscription at once. Query listeners
 * remove themselves after their first callback. run, inquire and close call the connection
 * directly, so setConnection must come first.
 */
package edu.renmefen.si.io.services.messageBoard;

import edu.renmefen.si.core.services.collection.ByteBuf;
import edu.renmefen.si.core.services.collection.dict.NamedIDDictionary;
import edu.renmefen.si.io.services.byteBuf.ByteBufEnumerator;

import java.io.IOException;
import java.net.Socket;
import java.util.function.BiConsumer;

/**
 * set connection once per TopicConnectionMap and subscribe to topics.
 */
public class TopicConnectionMap {
	
	protected NamedIDDictionary<TopicListener> topics;
	protected TopicConnection con;
	
	public TopicConnectionMap() {
		topics = new NamedIDDictionary<TopicListener>();
	}
	
	public void setConnection(Socket socket, String header, int maxSize) throws IOException {
		setConnection(new TopicConnection( new MsgConnectionSocket(socket, header, maxSize) ));
	}
	
	public void setConnection(TopicConnection connection) {
		con = connection;
		// The lambda reads the con field each time a message arrives, so a later setConnection
		// also changes which connection is passed to handleMessage.
		con.setMessageListener(data->handleMessage(con, data)); //callback data from entire connection to specific topic.
		topics.forEach((topic)->{ con.subscribe(topic.name()); });
	}
	
	public final void run() { con.run(); }
	
	protected void handleMessage(TopicConnection con, ByteBuf data) {
		// A message of two bytes or fewer is dropped before getTopic is asked. An empty topic, or
		// a topic with no registered listener, is also dropped without any notice.
		if (data.getLength() > 2) {
	        String topic = con.getTopic(data);
			if (topic.length() > 0) {
				TopicListener found = topics.get(topic);
				if (found != null) {
					found.callback(data);
				}
			}
		}
		
	}

	public void subscribe(TopicListener topic) {
		topics.addItem(topic);

		if (con != null) con.subscribe(topic.name());
	}
	
	public void subscribe(String topic, BiConsumer<String, ByteBufEnumerator> listener) {
		topics.addItem(new TopicListenerMap(topic, listener) {		
			@Override
			public void callback(ByteBuf buf) {	
				super.callback(buf);
			}
		});
		// With no connection yet, the topic is only stored, and setConnection's loop over topics
		// subscribes it later.
		if (con != null) con.subscribe(topic);	
	}
	
	public void query(String topic, BiConsumer<String, ByteBufEnumerator> listener) {
		// Without a connection, query does nothing: no listener is stored and the given listener
		// is never called.
		if (con != null) {
			topics.addItem(new TopicListenerMap(topic, listener) {		
				@Override
				public void callback(ByteBuf buf) {	
					super.callback(buf);
					// Removing itself after the first delivery makes this a one-shot listener for
					// the query's reply.
					topics.remove(this);
				}
			});	
			con.query(topic);	
		}		
	}
	
	public void publish(String topic, ByteBuf data) { 
		if (con != null) {
			con.publish(topic, data);	
		} else {
			throw new RuntimeException("Failed to publish due to connection not being established. Have you started the client?");
		}
	}
	
	public void unsubscribe(String topic) {
		if (con != null) con.unsubscribe(topic);
		// The local listener is removed even when no connection exists.
		topics.remove(topic);
	}
	
	public void inquire() {
		con.inquire();
	}
	
	public void close() throws IOException {
		con.close();
	}
}
