/*
 * Builds pub/sub request frames and sends them through a MsgConnection. Every frame has the same
 * layout: a short action code (the TopicAction ordinal), a short length, then that many characters
 * of topic or text. publish also appends the content after the topic. getTopic and
 * getContentOffset read this layout back from a received buffer. start runs the connection on a
 * new thread, while run executes it on the caller's thread. close interrupts both the connection
 * and that thread.
 */
package edu.renmefen.si.io.services.messageBoard;

import edu.renmefen.si.core.definition.StringID;
import edu.renmefen.si.core.services.collection.ByteBuf;

import java.io.IOException;
import java.util.function.Consumer;

/**
 * This class establishes pub/sub protocol. The receiving and sending connection still remains to be handled by
 * another class that implements MsgConnection.
 * 
 *
 */

public class TopicConnection extends StringID implements TopicListener {

	MsgConnection connection;

	Thread thread;

	public TopicConnection(MsgConnection connection) {
		super(connection.name());
		this.connection = connection;
	}

	public void start() {
		thread = new Thread(connection);
		thread.start();
	}

	public void run() {
		connection.run();
	}

	public void setMessageListener(Consumer<ByteBuf> messageListener) {
		connection.setMessageListener(messageListener);
	}

	public void subscribe(String topic) {
		// The capacity is 4 for the two shorts plus the topic length, so "news" gives 8.
		// setLength(0) makes the appends write from the start.
		ByteBuf buf = new ByteBuf(4 + topic.length());
		buf.setLength(0);
		buf.appendShort(TopicAction.Subscribe.ordinal());
		buf.appendShort(topic.length());
		buf.appendString(topic);
		connection.sendMsg(buf);
	}

	public void unsubscribe(String topic) {
		ByteBuf buf = new ByteBuf(4 + topic.length());
		buf.setLength(0);
		buf.appendShort(TopicAction.Unsubscribe.ordinal());
		buf.appendShort(topic.length());
		buf.appendString(topic);
		connection.sendMsg(buf);
	}

	public void query(String topic) {
		System.out.println("Querying " + topic);
		ByteBuf buf = new ByteBuf(4 + topic.length());
		buf.setLength(0);
		buf.appendShort(TopicAction.Query.ordinal());
		buf.appendShort(topic.length());
		buf.appendString(topic);
		connection.sendMsg(buf);
	}

	public void publish(String topic, ByteBuf content) {
		ByteBuf buf = new ByteBuf(4 + topic.length() + content.getLength());
		buf.setLength(0);
		buf.appendShort(TopicAction.Publish.ordinal());
		buf.appendShort(topic.length());
		buf.appendString(topic);
		// The content goes right after the topic, so a receiver finds it at getContentOffset.
		buf.append(content);
		connection.sendMsg(buf);
	}

	public void inquire() {
		ByteBuf buf = new ByteBuf(4);
		buf.setLength(0);
		buf.appendShort(TopicAction.Inquire.ordinal());
		// An inquiry carries a zero length and no text after the header.
		buf.appendShort(0);
		connection.sendMsg(buf);
	}

	public void inquired(String content) {
		ByteBuf buf = new ByteBuf(4 + content.length());
		buf.setLength(0);
		// The reply reuses the Inquire action code and carries its text in the slot where a topic
		// would go.
		buf.appendShort(TopicAction.Inquire.ordinal());
		buf.appendShort(content.length());
		buf.appendString(content);
		connection.sendMsg(buf);
	}

	public void register(String topic) {
		ByteBuf buf = new ByteBuf(4 + topic.length());
		buf.setLength(0);
		buf.appendShort(TopicAction.Register.ordinal());
		buf.appendShort(topic.length());
		buf.appendString(topic);
		connection.sendMsg(buf);

	}

	public void setSocketClosedListener(Consumer<MsgConnection> closedListener) {
		connection.setConnectionClosedListener(closedListener);
	}

	public String getTopic(ByteBuf data) {
		// Returns "" when the header is incomplete, or when the declared length is negative or
		// runs past the buffer. For example, a length of 10 in a 12-byte buffer leaves only 8
		// bytes after the header, so the result is "".
		if (data.getLength() < 4) return "";
		int length = data.getShort(2);
		if (length < 0 || length > data.getLength() - 4) return "";
		return data.getString(4, length);
	}

	public int getContentOffset(ByteBuf data) {
		// The content starts after the 4-byte header plus the topic. For "news" that is offset 8.
		int length = data.getShort(2);
		return length + 4;
	}

	@Override
	public void callback(ByteBuf data) {
		// Lets this connection act as a topic listener by forwarding each delivered buffer to the
		// peer unchanged.
		connection.sendMsg(data);
	}

	public void close() throws IOException {
		connection.interrupt();
		// thread stays null when the connection was driven through run instead of start.
		if (thread != null) thread.interrupt();
	}

	public int getMaxSize() {
		return connection.getMaxSize();
	}

}
