/*
 * Runs a TCP publish/subscribe broker. run() accepts sockets and wraps each in a TopicConnection.
 * Every incoming message goes to a single-thread executor, which decodes a leading action code and
 * then creates, queries, subscribes to, publishes on or removes entries of the TopicBoard.
 * Messages are framed as a short action ordinal, a short topic-name length, the topic name and
 * then the payload. Two entries are built in: Topics, which is re-broadcast as a CSV list of names
 * when handleNewTopic or handleRemoveEntry changes the board, and Health, which receives every
 * setStatus line. Local subscribe, query and publish calls are queued on the same executor as
 * client messages; start() runs the accept loop on its own executor and close() ends it.
 */
package edu.renmefen.si.io.services.messageBoard;

import edu.renmefen.si.core.services.collection.ByteBuf;
import edu.renmefen.si.core.services.collection.dict.StringKeyDictionary;
import edu.renmefen.si.core.services.thread.ThreadUtil;
import edu.renmefen.si.io.services.byteBuf.ByteBufEnumerator;
import edu.renmefen.si.io.services.csv.CSVLine;
import edu.renmefen.si.io.services.logging.SimpleLog;
import edu.renmefen.si.io.services.messageBoard.pub.PubSubBroker;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 *
 * In this implementation, the tcp socket server is utilized to support asynchronous message delivery.
 * The publisher and subscribers are dealt with as clients that are capable of sending as well as listening
 * to socket events.
 * 
 * The message board object only serves as a topic database that can be manipulated properly.
 * Each topic entry keeps its subscribers and the data published to it.
 * 
 *
 */

public class TopicBoardServer implements PubSubBroker, Runnable {

	public static final String ROUTER_HEALTH = "Health";
	public static final String ROUTER_TOPICS = "Topics";

	protected SimpleLog log;

	private Vector<TopicConnection> connections = new Vector<>();

	private TopicBoard msgBoard = new TopicBoard();

	private int port;

	/**
	 * Set only by close(). The accept loop checks it before each accept, and run() uses it to tell
	 * a deliberate shutdown from a socket failure.
	 */
	boolean closed = false;

	private String header;

	protected int maxSize;

	/**
	 * Single worker thread: client messages and local subscribe, query and publish calls all run
	 * on it one at a time, in the order they are queued.
	 */
	private ThreadPoolExecutor synthread;

	private TopicBoardEntry availableTopics;

	protected TopicBoardEntry routerHealth;

	/**
	 * Maps a connection's toString() to the name it sent with Register; only the strict handler
	 * reads it to decide whether a connection may act.
	 */
	private StringKeyDictionary<String> connectionDict = new StringKeyDictionary<String>();

	private ServerSocket serverSocket;

	protected TopicConnectionConfig networkConfig;

	public TopicBoardServer(String header, int maxSize, int port, SimpleLog log) {
		this.header = header;
		this.maxSize = maxSize;
		this.port = port;
		this.log = log;
		networkConfig = new TopicConnectionConfig("0.0.0.0", port, header, maxSize);

		synthread = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);

		// The Topics and Health entries exist from construction, so clients can subscribe to them
		// before any other topic is created.
		availableTopics = new TopicBoardEntry(ROUTER_TOPICS);
		msgBoard.addItem(availableTopics);

		routerHealth = new TopicBoardEntry(ROUTER_HEALTH);
		msgBoard.addItem(routerHealth);
	}

	public TopicBoardServer(TopicConnectionConfig setup, SimpleLog log) {
		this(setup.getHeader(), setup.getMaxSize(), setup.getPort(), log);
		// Listens on the configured host, as SimpleAMQBroker does; the other constructor listens on
		// every address.
		networkConfig.host = setup.getAddress();
	}

	public TopicBoard getMessageBoard() {
		return msgBoard;
	}

	private Consumer<PubSubBroker> connectionListener;

	@Override
	public void setServerConnectionListener(Consumer<PubSubBroker> connectionListener) {
		this.connectionListener = connectionListener;
	}

	@Override
	public final void run() {
		setStatus("Starting " + port);
		try {
			// A backlog of 0 lets ServerSocket use its default queue length. The loop serves
			// connections until accept() throws, which close() causes by closing this socket.
			serverSocket = new ServerSocket(port, 0, InetAddress.getByName(networkConfig.getAddress()));
			while (true) {
				if (closed)
					return;
				// Waits until a client connects to this socket
				Socket socket = serverSocket.accept();

				// Creates and starts a new thread to handle this connection
				setStatus("Receiving new connection " + socket);
				TopicConnection subscriber = createConnection(socket);
				// createConnection has already closed the failed socket, so the loop just keeps
				// accepting.
				if (subscriber == null) {
					log.error("Error starting server on port " + port + " due to failed connection");
					continue;
				}
				connections.add(subscriber);
				subscriber.start();
				if (connectionListener != null)
					connectionListener.accept(this);
			}
		} catch (IOException er) {
			// After close() the IOException from accept() is expected, so it is not logged.
			if (!closed) log.error("Error starting server on port " + port, er);
		} finally {
			if (serverSocket != null && !serverSocket.isClosed()) {
				try {
					serverSocket.close();
				} catch (IOException e) {
					log.error("Error closing server socket", e);
				}
			}
		}
	}

	/**
	 * Logs the status and sends it to Health subscribers framed like a publish: the Publish
	 * ordinal, the length of "Health" (6), the name, then the status text.
	 */
	private void setStatus(String status) {
		log.info(status);
		ByteBufEnumerator buf = new ByteBufEnumerator(128);
		buf.appendShort(TopicAction.Publish.ordinal());
		buf.appendShort(ROUTER_HEALTH.length());
		buf.appendString(ROUTER_HEALTH);
		buf.appendString(status);
		routerHealth.broadcast(buf);
	}

	/**
	 * Rebuilds the full topic list as one CSV line and broadcasts it to the Topics entry. The
	 * action code in the frame is the one that caused the change, for example Subscribe when a
	 * subscribe created the topic, so listeners can see why the list changed.
	 */
	private void updateAvailableTopics(TopicAction action) {
		CSVLine csv = new CSVLine();
		msgBoard.getKeyNames().forEach(s -> csv.append(s));
		String topics = csv.toString();
		ByteBufEnumerator buf = new ByteBufEnumerator(4 + ROUTER_TOPICS.length() + topics.length());
		buf.appendShort(action.ordinal());
		buf.appendShort(ROUTER_TOPICS.length());
		buf.appendString(ROUTER_TOPICS);
		buf.appendString(topics);
		availableTopics.broadcast(buf);
	}

	/**
	 * Wraps the socket using the board's header and size limit. When the socket closes, the
	 * connection is removed. Each received message is queued on synthread instead of being handled
	 * on the socket's thread.
	 */
	private TopicConnection createConnection(Socket socket) {
		try {
			MsgConnectionSocket msgSocket = new MsgConnectionSocket(socket, header, maxSize);
			TopicConnection connection = new TopicConnection(msgSocket);
			connection.setSocketClosedListener(v -> removeConnection(connection));
			connection.setMessageListener(data -> {
				synthread.execute(() -> handleMessage(connection, data));
			});
			return connection;
		} catch (Exception er) {
			log.error("Error creating connection for " + socket, er);
			try {
				socket.close();
			} catch (IOException e) {
				log.error("Error closing socket " + socket, e);
			}
			return null;
		}
	}

	/**
	 * Detaches the connection from every entry before closing it, so later broadcasts no longer
	 * reach it.
	 */
	private void removeConnection(TopicConnection con) {
		setStatus("Removing connection " + con.name());
		for (TopicBoardEntry msgThread : msgBoard)
			msgThread.removeSubscriber(con);
		connectionDict.remove(con);
		connections.remove(con);
		try {
			con.close();
		} catch (IOException e) {
			log.error("Error closing connection " + con.name(), e);
		}
	}

	/**
	 * Protocol entry point; a subclass can override it to use the strict variant instead.
	 */
	protected void handleMessage(TopicConnection sub, ByteBuf data) {
		lenientMessageBoard(sub, data);
	}

	@SuppressWarnings("unused")
	protected void stricMessageBoard(TopicConnection sub, ByteBuf data) {

		// With two bytes or fewer there is at most the action code and no topic, so the message is
		// dropped.
		if (data.getLength() <= 2) return;

		String name = connectionDict.get(sub.toString());

		TopicAction action = readAction(data);
		if (action == null) return;

		// Until a connection has registered a name, every action except Register is ignored.
		// Unlike the lenient handler, Subscribe, Query and Publish here only find existing topics
		// and never create them.
		if (name == null) {
			if (action == TopicAction.Register) {
				String newName = sub.getTopic(data);
				if (newName.length() > 0) {
					setStatus("Registrating " + newName);
					handleNewUser(sub, newName);
				}
			}
			return; // Not registered yet
		}
		switch (action) {
		case Inquire:
			setStatus("Inquiring");
			sub.callback(availableTopics.getData());
			break;
		// CreateTopic relies on getEntry to create the entry; an existing entry is returned
		// unchanged and nothing is broadcast.
		case CreateTopic: {
			TopicBoardEntry entry = getEntry(sub, action, data);
			if (entry != null) {
				setStatus("Creating Topic " + entry.name());
			}
			break;
		}
		case RemoveTopic: {
			TopicBoardEntry entry = findEntry(sub, data);
			if (entry != null) {
				setStatus("Removing Topic " + entry.name());
				handleRemoveEntry(sub, entry);
			}
			break;
		}
		// A new subscriber is sent the data the entry currently holds straight away, if there is
		// any, instead of waiting for the next publish.
		case Subscribe: {
			TopicBoardEntry entry = findEntry(sub, data);
			if (entry != null) {
				setStatus("Subscribing to " + entry.name());
				entry.addSubscriber(sub);
				ByteBuf msg = entry.getData();
				if (msg != null) sub.callback(msg);
			}
			break;
		}
		case Unsubscribe: {
			TopicBoardEntry entry = findEntry(sub, data);
			if (entry != null) {
				setStatus("Unsubscribe to " + entry.name());
				entry.removeSubscriber(sub);
			}
			break;
		}
		case Query: {
			setStatus("Quering to " + sub.name());
			TopicBoardEntry entry = findEntry(sub, data);
			if (entry != null) {
				setStatus("Quering to " + entry.name());
				ByteBuf msg = entry.getData();
				if (msg != null) sub.callback(msg);
			}
			break;
		}
		case Publish: {
			TopicBoardEntry entry = findEntry(sub, data);
			if (entry != null) {
				setStatus("Publishing to " + entry.name());
				// The received buffer still carries its action and topic header and is forwarded
				// as it is.
				entry.broadcast(data);
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Accepts every action without registration. Subscribe, Query and Publish create a missing
	 * topic through getEntry, while RemoveTopic and Unsubscribe only act on existing topics.
	 * Register only records the name.
	 */
	@SuppressWarnings("unused")
	protected void lenientMessageBoard(TopicConnection sub, ByteBuf data) {

		if (data.getLength() <= 2) return;

		TopicAction action = readAction(data);
		if (action == null) return;

		switch (action) {
		case Inquire:
			setStatus("Inquiring");
			sub.callback(availableTopics.getData());
			break;
		case CreateTopic: {
			TopicBoardEntry entry = getEntry(sub, action, data);
			if (entry != null) {
				setStatus("Creating Topic " + entry.name());
			}
			break;
		}
		case RemoveTopic: {
			TopicBoardEntry entry = findEntry(sub, data);
			if (entry != null) {
				setStatus("Removing Topic " + entry.name());
				handleRemoveEntry(sub, entry);
			}
			break;
		}
		case Subscribe: {
			TopicBoardEntry entry = getEntry(sub, action, data);
			if (entry != null) {
				setStatus("Subscribing to " + entry.name());
				entry.addSubscriber(sub);
				ByteBuf msg = entry.getData();
				if (msg != null) sub.callback(msg);
			}
			break;
		}
		case Unsubscribe: {
			TopicBoardEntry entry = findEntry(sub, data);
			if (entry != null) {
				setStatus("Unsubscribe to " + entry.name());
				entry.removeSubscriber(sub);
			}
			break;
		}
		case Query: {
			TopicBoardEntry entry = getEntry(sub, action, data);
			if (entry != null) {
				setStatus("Querying to " + entry.name());
				ByteBuf msg = entry.getData();
				if (msg != null) sub.callback(msg);
			}
			break;
		}
		case Publish: {
			TopicBoardEntry entry = getEntry(sub, action, data);
			if (entry != null) {
				setStatus("Publishing to " + entry.name());
				entry.broadcast(data);
			}
			break;
		}
		case Register: {
			String name = sub.getTopic(data);
			if (name.length() > 0) {
				setStatus("Registrating " + name);
				handleNewUser(sub, name);
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Reads the action as the short at offset 0 and maps it to a TopicAction by ordinal. A
	 * negative value, or one equal to or above the number of constants, gives null, and the
	 * callers drop that message.
	 */
	private static TopicAction readAction(ByteBuf data) {
		int ordinal = data.getShort(0);
		TopicAction[] actions = TopicAction.values();
		if (ordinal < 0 || ordinal >= actions.length) return null;
		return actions[ordinal];
	}

	public void subscribe(Enum<?> topic, TopicListener localListener) {
		subscribe(topic.name(), localListener);
	}

	/**
	 * Queued on synthread, so it runs after any client messages already waiting there. The topic
	 * is created if it is missing.
	 */
	public void subscribe(String topic, TopicListener localListener) {
		synthread.execute(() -> {
			directSubscribe(topic, localListener);
		});

	}

	private void directSubscribe(String topic, TopicListener localListener) {
		ByteBuf buf = new ByteBuf(4 + topic.length());
		buf.setLength(0);
		buf.appendShort(TopicAction.Subscribe.ordinal());
		buf.appendShort(topic.length());
		buf.appendString(topic);
		TopicBoardEntry entry = msgBoard.get(topic);
		// Creating the missing topic here also re-broadcasts the topic list with the Subscribe
		// code.
		if (entry == null) {
			entry = handleNewTopic(topic, TopicAction.Subscribe);
		}
		entry.addSubscriber(localListener);
	}

	public void query(String topic, BiConsumer<String, ByteBufEnumerator> listener) {
		synthread.execute(() -> {
			directQuery(topic, listener);
		});
	}

	/**
	 * Registers a one-shot listener that removes itself after its first callback. If the topic
	 * does not exist, nothing is registered and the listener is never called. This method runs on
	 * the caller's thread, whereas query() queues it.
	 */
	public void directQuery(String topic, BiConsumer<String, ByteBufEnumerator> listener) {
		TopicBoardEntry entry = msgBoard.get(topic);
		if (entry == null) return;
		entry.addSubscriber(new TopicListenerMap(topic, listener) {
			@Override
			public void callback(ByteBuf buf) {
				super.callback(buf);
				entry.removeSubscriber(this);
			}
		});
	}

	public void publish(String topic, ByteBuf data) {
		synthread.execute(() -> {
			directPublish(topic, data);
		});
	}

	/**
	 * Frames the raw payload with the Publish code and topic name before broadcasting. For topic
	 * "Price" and an 8-byte payload, the buffer starts with a capacity of 4 + 5 + 8 = 17.
	 */
	private void directPublish(String topic, ByteBuf data) {
		TopicBoardEntry entry = msgBoard.get(topic);
		if (entry == null) {
			entry = handleNewTopic(topic, TopicAction.CreateTopic);
		}

		ByteBufEnumerator buf = new ByteBufEnumerator(4 + topic.length() + data.getLength());
		buf.appendShort(TopicAction.Publish.ordinal());
		buf.appendShort(topic.length());
		buf.appendString(topic);
		buf.append(data);
		entry.broadcast(buf);
	}

	protected void handleRemoveEntry(TopicConnection sub, TopicBoardEntry entry) {
		msgBoard.remove(entry.name());
		updateAvailableTopics(TopicAction.RemoveTopic);
	}

	/**
	 * Looks up an existing topic only; an empty topic name or an unknown topic gives null.
	 */
	private TopicBoardEntry findEntry(TopicConnection con, ByteBuf data) {
		String topic = con.getTopic(data);
		if (topic.length() > 0) {
			return msgBoard.get(topic);
		}
		return null;
	}

	/**
	 * Like findEntry, but creates the topic when it is missing; the action is passed on to the
	 * topic-list broadcast.
	 */
	private TopicBoardEntry getEntry(TopicConnection con, TopicAction action, ByteBuf data) {
		String topic = con.getTopic(data);
		if (topic.length() > 0) {
			TopicBoardEntry entry = msgBoard.get(topic);
			if (entry == null) {
				entry = handleNewTopic(topic, action);
			}
			return entry;
		}
		return null;
	}

	protected void handleNewUser(TopicConnection sub, String name) {
		connectionDict.put(sub.toString(), name);
	}

	protected TopicBoardEntry handleNewTopic(String topic, TopicAction action) {
		setStatus("Add new Topic " + topic);
		TopicBoardEntry entry = new TopicBoardEntry(topic);
		msgBoard.addItem(entry);
		updateAvailableTopics(action);
		return entry;
	}

	/**
	 * Overridable helpers that do the same steps as the Publish and Subscribe cases of the
	 * handlers above.
	 */
	protected void handlePublishing(TopicBoardEntry entry, ByteBuf data) {
		setStatus("Publishing to " + entry.name());
		entry.broadcast(data);
	}

	protected void handleSubscription(TopicBoardEntry msgThread, TopicListener sub) {
		setStatus("Subscribing to " + msgThread.name());
		msgThread.addSubscriber(sub);
		ByteBuf msg = msgThread.getData();
		if (msg != null) sub.callback(msgThread.getData());
	}

	/**
	 * Runs the accept loop started by start(). Because it has a single thread, the loop occupies
	 * that thread until close().
	 */
	protected final ExecutorService mainExecutor = Executors.newSingleThreadExecutor();

	@Override
	public void close() {
		log.info("Shutting down topic board server");
		// Setting closed first makes the accept loop exit without logging when the socket close
		// below interrupts accept().
		closed = true;

		// Closing the server socket makes the blocked accept() throw. Each open connection is then
		// removed while iterating over a copy of the list, because removeConnection edits the
		// vector.
		if (serverSocket != null && !serverSocket.isClosed()) {
			try {
				serverSocket.close();
			} catch (IOException e) {
				log.error("Error closing server socket", e);
			}
		}
		// Open connections are closed too, so their clients see the board go and reconnect.
		for (TopicConnection con : connections.toArray(new TopicConnection[0]))
			removeConnection(con);

		ThreadUtil.shutdownExecutorGracefully(synthread, 1L);
		ThreadUtil.shutdownExecutorGracefully(mainExecutor, 1L);
	}

	@Override
	public void start() {
		log.info("Starting topic board server");
		mainExecutor.execute(this);
	}

	@Override
	public boolean isRunning() {
		// Reports only whether close() has been called, not whether the socket is bound.
		return !closed;
	}

	@Override
	public String listDestinations() {
		return this.getMessageBoard().getKeyNames().toString();
	}

}
