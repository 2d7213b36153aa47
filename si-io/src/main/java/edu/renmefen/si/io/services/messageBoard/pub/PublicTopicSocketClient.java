/*
 * Carries topic publish/subscribe over a socket: an auto-connecting client hands each socket it
 * opens to a TopicConnectionMap, which holds the subscriptions and carries the traffic. Outgoing
 * PublicFields objects are serialized with the ByteBufSerializer into one reused buffer on a
 * single write thread. Publishes therefore run in call order and return before anything is sent.
 * Typed subscriptions and queries decode incoming payloads through PubTopicBase. start must be
 * called before any connection is made, and close stops the client before closing the map and the
 * write thread.
 */
package edu.renmefen.si.io.services.messageBoard.pub;

import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.collection.ByteBuf;
import edu.renmefen.si.core.services.thread.ThreadUtil;
import edu.renmefen.si.io.services.byteBuf.ByteBufEnumerator;
import edu.renmefen.si.io.services.env.ByteBufSerializer;
import edu.renmefen.si.io.services.messageBoard.ByteBufTopicPubSubInterface;
import edu.renmefen.si.io.services.messageBoard.TopicConnectionConfig;
import edu.renmefen.si.io.services.messageBoard.TopicConnectionMap;
import edu.renmefen.si.io.services.messageBoard.TopicListener;
import edu.renmefen.si.io.services.socket.AutoConnectSocketClient;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * a {@link PublicFieldTopicPubSubInterface} for pub sub messages across a socket interface
 */
public class PublicTopicSocketClient implements PublicFieldTopicPubSubInterface{
	private TopicConnectionMap con;
	private AutoConnectSocketClient client;
	private BiConsumer<ByteBufTopicPubSubInterface, IOException> connectionListener;
	private ByteBufSerializer ioDict;
	/**
	 * Single worker for every publish, so sends never overlap and keep the order they were queued
	 * in.
	 */
	private ExecutorService writeThread;
	/**
	 * One serialization buffer, built from the protocol's maximum message size and reused by every
	 * object publish; only tasks on writeThread touch it.
	 */
	private ByteBufEnumerator writeBuf;
	private TopicConnectionConfig protocol;

	public PublicTopicSocketClient(ByteBufSerializer byteIODict, TopicConnectionConfig protocol) {
		this.protocol = protocol;
		this.ioDict = byteIODict;
		this.con = new TopicConnectionMap();

		this.writeBuf = new ByteBufEnumerator(protocol.maxSize);

		client = new AutoConnectSocketClient(
				protocol.getAddress(), protocol.getPort(),
				socket -> {
					try {
						// Runs for each socket the auto-connect client opens: the connection is
						// installed first, listeners are told, then con.run() services it.
						con.setConnection(socket, protocol.getHeader(), protocol.getMaxSize());
						// A null exception tells the listener the connection came up.
						if(connectionListener != null)
							connectionListener.accept(this, null);
						con.run();
					} catch (IOException e1) {
						// Failures while installing or running the connection reach the same
						// listener, with the exception in place of null.
						if(connectionListener != null)
							connectionListener.accept(this, e1);
					}
				});

		writeThread = Executors.newSingleThreadExecutor();
	}

	@Override
	public void setConnectionListener(BiConsumer<ByteBufTopicPubSubInterface, IOException> connectionListener) {
		this.connectionListener = connectionListener;
	}

	@Override
	public <T extends PublicFields> void subscribe(String topic, Class<T> cls, PublicFieldsTopicListener<T> listener) {
		// Each payload on this topic is decoded into cls through ioDict, and the listener receives
		// the topic alongside the object.
		con.subscribe(new PubTopicBase<T>(topic, cls, ioDict, (pub)->listener.accept(topic, pub)));
	}

	@Override
	public void publish(String topic, PublicFields data) throws IOException {
		publishToThread(topic, data);
	}

	/**
	 * serialize in the sending thread
	 * @param topic
	 * @param data
	 */
	private void publishToThread(String topic, PublicFields data) {
		writeThread.execute(()->{
			try{
				// Clears bytes left by the previous publish; with null data an empty payload is
				// sent.
				writeBuf.setLength(0);
				if(data != null)
					ioDict.writeObject(data, writeBuf);
				con.publish(topic, writeBuf);
			} catch (IOException er) {
				// Thrown on the write thread, not to the caller of publish.
				throw new RuntimeException("Unable to serialize public fields " + data.getClass().getName(), er);
			}
		});
	}

	@Override
	public void publish(Enum<?> topic, PublicFields data) throws IOException {
		publishToThread(topic.name(), data);
	}

	@Override
	public void publishString(String topic, String value) throws IOException {
		// The check is strictly less than, so a string of exactly maxSize bytes is rejected. It
		// counts encoded bytes, not chars.
		byte[] bytes = value.getBytes();
		if (bytes.length < protocol.getMaxSize())
			writeThread.execute(()->con.publish(topic, new ByteBuf(bytes)));
		else
			throw new IOException("String length of " + bytes.length + " is too long for max message size of " + protocol.getMaxSize());
	}

	@Override
	public void publish(String topic, ByteBuf data) throws IOException {
		// Queued behind earlier publishes; con.publish sees data only when the write thread
		// reaches this task.
		writeThread.execute(()->con.publish(topic, data));
	}

	@Override
	public void subscribe(String topic, BiConsumer<String, ByteBufEnumerator> listener) {
		con.subscribe(topic, listener);
	}

	public void subcribe(TopicListener listener) {
		con.subscribe(listener);
	}

	@Override
	public void query(String topic, BiConsumer<String, ByteBufEnumerator> listener) {
		con.query(topic, listener);
	}

	@Override
	public <T extends PublicFields> void query(String topic, Class<T> cls, Consumer<T> listener) {
		PubTopicBase<T> decoder = new PubTopicBase<>(topic, cls, ioDict, listener);
		// The topic passed to the callback is dropped; the decoder turns the payload into cls and
		// hands it to listener.
		con.query(topic, (sub,buf)->decoder.callback(buf));
	}

	public <T extends PublicFields> void query(String topic, Class<T> cls, PublicFieldsTopicListener<T> listener) {
		PubTopicBase<T> decoder = new PubTopicBase<>(topic, cls, ioDict, data->listener.accept(topic, data));
		con.query(topic, (sub,buf)->decoder.callback(buf));
	}

	@Override
	public void unsubscribe(String topic) {
		con.unsubscribe(topic);
	}

	/**
	 * Runs client.run() away from the caller, so start returns at once.
	 */
	private final ExecutorService clientExecutor = Executors.newSingleThreadExecutor();
	@Override
	public void start() {
		start("PubTopicClient");
	}

	@Override
	public void start(String threadName) {
		clientExecutor.submit(()->{
			Thread.currentThread().setName(threadName);
			client.run();
		});
	}

	@Override
	public void close() throws IOException {
		// The client stops before con closes, and the write thread is shut down last.
		client.stop();
		ThreadUtil.shutdownExecutorGracefully(clientExecutor, 0);
		con.close();
		ThreadUtil.shutdownExecutorGracefully(writeThread, 0);
	}

	@Override
	public NetworkConfig getNetworkConfig() {
		return protocol;
	}
}
