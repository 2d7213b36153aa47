/*
 * Accepts TCP connections on a port, wraps each socket in a TopicConnection and routes topic
 * actions from clients through a TopicBoard of named entries, each holding subscribers and the
 * last data. Incoming messages are queued on the single-thread synthread, and the local subscribe,
 * query and publish calls are queued there too, so those handlers run one at a time. Status text
 * is broadcast on the "Health" entry, and the comma-separated list of topic names on the "Topics"
 * entry whenever a topic is added or removed. start runs the accept loop on mainExecutor; close
 * stops it and shuts down both executors.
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
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Server that routes topic messages between its connections.
 * 
 */
public class TopicBoardServer implements PubSubBroker, Runnable {
	/**
	 * Names of the two built-in entries the constructor adds, so they exist before any client
	 * connects and appear in every topic list.
	 */
	public static final String ROUTER_HEALTH = "Health";
	public static final String ROUTER_TOPICS = "Topics";
	protected SimpleLog log;

	/** The connections. */
	private Vector<TopicConnection> connections = new Vector<TopicConnection>();

	/** The msg board. */
	private TopicBoard msgBoard = new TopicBoard();

	/** The port. */
	private int port;

	/** Whether the server is closed. */
	boolean closed = false;

	/** Message header. */
	private String header;

	/** Maximum buffer size. */
	protected int maxSize;

	/** The synchronizer. */
	private ThreadPoolExecutor synthread;
	protected TopicBoardEntry routerHealth;
	private TopicBoardEntry availableTopics;

	/** The connection dict. */
	private StringKeyDictionary<String> connectionDict = new StringKeyDictionary<>();

	/**
	 * Opened by run and closed by close; closing it is what unblocks the blocking accept call.
	 */
	private ServerSocket serverSocket;
	protected TopicConnectionConfig networkConfig;
	private Consumer<PubSubBroker> connectionListener;

	public TopicBoardServer(String header, int maxSize, int port, SimpleLog log) {
		this.header = header;
		this.maxSize = maxSize;
		this.port = port;
		this.log = log;
		this.networkConfig = new TopicConnectionConfig("0.0.0.0", port, header, maxSize);
		// A one-thread pool, so queued messages and local calls are handled strictly in submission
		// order.
		synthread = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);

		availableTopics = new TopicBoardEntry(ROUTER_TOPICS);
		msgBoard.addItem(availableTopics);
		routerHealth = new TopicBoardEntry(ROUTER_HEALTH);
		msgBoard.addItem(routerHealth);
	}

	public TopicBoardServer(TopicConnectionConfig setup, SimpleLog log) {
		this(setup.getHeader(), setup.getMaxSize(), setup.getPort(), log);
	}

	public TopicBoard getMessageBoard() {
		return msgBoard;
	}

	@Override
	public void setServerConnectionListener(Consumer<PubSubBroker> connectionListener) {
		this.connectionListener = connectionListener;
	}

	@Override
	public final void run() {
		setStatus("Starting " + port);
		try {
			serverSocket = new ServerSocket(port);

			// When close closes the server socket, accept throws, and because closed is already
			// true the catch below returns without logging an error.
			while (!closed) {
				Socket socket = serverSocket.accept();
				setStatus("Receiving new connection " + socket);

				// Receive a new socket connection and start listening to it
				TopicConnection subscriber = createConnection(socket);
				// createConnection has already logged and closed the socket, so the loop just
				// waits for the next client.
				if (subscriber == null) {
					log.error("Error starting server on port " + port + " due to failed connection");
					continue;
				}
				// Added before start so that a removeConnection triggered by an early socket close
				// finds it in the list.
				connections.add(subscriber);
				subscriber.start();

				// Call connection listener
				if (connectionListener != null) {
					// Called once per accepted connection, passing this server rather than the new
					// connection.
					connectionListener.accept(this);
				}

			}
		} catch (IOException er) {
			if (!closed)
				log.error("Error starting server on port " + port, er);
			return;
		} finally {
			if (serverSocket != null && !serverSocket.isClosed()) {
				try {
					serverSocket.close();
				} catch (IOException e1) {
					log.error("Error closing server socket", e1);
				}
			}
		}
	}

	private void setStatus(String status) {
		log.info(status);

		// Broadcast the status;
		ByteBufEnumerator buf = new ByteBufEnumerator(128);
		buf.appendShort(TopicAction.Publish.ordinal());
		buf.appendShort(ROUTER_HEALTH.length());
		buf.appendString(ROUTER_HEALTH);
		buf.appendString(status);

		routerHealth.broadcast(buf);
	}

	private void updateAvailableTopics(TopicAction action) {
		CSVLine csv = new CSVLine();
		// The list includes the built-in "Health" and "Topics" names.
		msgBoard.getKeyNames().forEach(s -> csv.append(s));
		String topics = csv.toString();
		ByteBufEnumerator buf = new ByteBufEnumerator(4 + ROUTER_TOPICS.length() + topics.length());
		// The header carries the action that caused the change (CreateTopic, Subscribe, Query,
		// Publish or RemoveTopic), not Publish; with "Topics" the names start at byte 4 + 6 = 10.
		buf.appendShort(action.ordinal());
		buf.appendShort(ROUTER_TOPICS.length());
		buf.appendString(ROUTER_TOPICS);
		buf.appendString(topics);

		availableTopics.broadcast(buf);
	}

	private TopicConnection createConnection(Socket socket) {
		try {
			MsgConnectionSocket msgSocket = new MsgConnectionSocket(socket, header, maxSize);
			TopicConnection connection = new TopicConnection(msgSocket);
			// A closed socket removes the connection from every entry, while each received message
			// is queued onto synthread instead of being handled on the socket's thread.
			connection.setSocketClosedListener(v -> removeConnection(connection));
			connection.setMessageListener(data -> synthread.execute(() -> handleMessage(connection, data)));
			return connection;
		} catch (Exception er) {
			log.error("Error creating connection for " + socket, er);
			try {
				socket.close();
			} catch (IOException e) {
				log.error("Error closing socket", e);
			}
			return null;
		}
	}

	private void removeConnection(TopicConnection con) {
		// Runs on the thread that reports the closed socket, not on synthread.
		setStatus("Removing connection " + con.name());
		for (TopicBoardEntry msgThread : msgBoard)
			msgThread.removeSubscriber(con);
		connectionDict.remove(con);
		connections.remove(con);
	}

	protected void handleMessage(TopicConnection sub, ByteBuf data) {
		// The lenient mode is the one in use; stricMessageBoard is only reached if a subclass
		// overrides this method.
		lenientMessageBoard(sub, data);
	}

	private static TopicAction toAction(ByteBuf data) {
		// The first short is the action ordinal; a negative value or one equal to or above
		// values().length gives null and the message is dropped.
		int ordinal = data.getShort(0);
		TopicAction[] actions = TopicAction.values();
		return ordinal >= 0 && ordinal < actions.length ? actions[ordinal] : null;
	}

	protected void stricMessageBoard(TopicConnection sub, ByteBuf data) {
		// More than 2 bytes is needed so there is something after the action short.
		if (data.getLength() > 2) {
			String name = connectionDict.get(sub.toString());
			TopicAction action = toAction(data);
			if (action == null)
				return;

			// A connection with no registered name can only Register; any other action from it is
			// ignored, and once registered, Register itself falls to default and is ignored.
			if (name == null) {
				if (action == TopicAction.Register) {
					name = sub.getTopic(data);
					if (name.length() > 0) {
						setStatus("Registrating " + name);
						handleNewUser(sub, name);
					}
				}
			} else {
				switch (action) {
				case Inquire:

					setStatus("Inquiring");
					sub.callback(this.availableTopics.getData());
					break;

				case CreateTopic:
					TopicBoardEntry entry = getEntry(sub, action, data);
					if (entry != null) {
						setStatus("Creating Topic " + entry.name());
					}
					break;

				case RemoveTopic:
					entry = findEntry(sub, data);
					if (entry != null) {
						setStatus("Removing Topic " + entry.name());
						handleRemoveEntry(sub, entry);
					}
					break;
				case Subscribe:
					// Unlike the lenient mode, Subscribe, Query and Publish here only act on
					// topics that already exist, and only CreateTopic adds one.
					entry = findEntry(sub, data);
					if (entry != null) {
						setStatus("Subscribing to " + entry.name());
						entry.addSubscriber(sub);

						// Check if we have message to share
						ByteBuf msg = entry.getData();
						if (msg != null) {
							sub.callback(msg);
						}
					}
					break;
				case Unsubscribe:
					entry = findEntry(sub, data);
					if (entry != null) {
						setStatus("Unsubscribe to " + entry.name());
						entry.removeSubscriber(sub);
					}
					break;
				case Query:
					setStatus("Quering to " + sub.name());
					entry = findEntry(sub, data);
					if (entry != null) {
						setStatus("Quering to " + entry.name());

						// Check if we have message to share
						ByteBuf msg = entry.getData();
						if (msg != null) {
							sub.callback(msg);
						}
					}
					break;
				case Publish:
					entry = findEntry(sub, data);
					if (entry != null) {
						setStatus("Publishing to " + entry.name());
						entry.broadcast(data);
					}
					break;
				default:
					break;
				}
			}
		}
	}

	protected void lenientMessageBoard(TopicConnection sub, ByteBuf data) {
		if (data.getLength() > 2) {
			TopicAction action = toAction(data);
			if (action == null)
				return;
			// Subscribe, Query, Publish and CreateTopic create a missing topic through getEntry,
			// while RemoveTopic and Unsubscribe only act on existing ones through findEntry.
			switch (action) {
			case Inquire:
				setStatus("Inquiring");
				sub.callback(this.availableTopics.getData());
				break;

			case CreateTopic:
				TopicBoardEntry entry = getEntry(sub, action, data);
				if (entry != null) {
					setStatus("Creating Topic " + entry.name());
				}
				break;

			case RemoveTopic:
				entry = findEntry(sub, data);
				if (entry != null) {
					setStatus("Removing Topic " + entry.name());
					handleRemoveEntry(sub, entry);
				}
				break;

			case Subscribe:
				entry = getEntry(sub, action, data);
				if (entry != null) {
					setStatus("Subscribing to " + entry.name());
					entry.addSubscriber(sub);

					// Check if we have message to share
					ByteBuf msg = entry.getData();
					if (msg != null) {
						sub.callback(msg);
					}
				}
				break;
			case Unsubscribe:
				entry = findEntry(sub, data);
				if (entry != null) {
					setStatus("Unsubscribe to " + entry.name());
					entry.removeSubscriber(sub);
				}
				break;
			case Query:
				entry = getEntry(sub, action, data);
				if (entry != null) {
					setStatus("Querying to " + entry.name());

					ByteBuf msg = entry.getData();
					if (msg != null) {
						sub.callback(msg);
					}
				}
				break;
			case Publish:
				entry = getEntry(sub, action, data);
				if (entry != null) {
					setStatus("Publishing to " + entry.name());
					// The client's buffer is broadcast as received, header included, so
					// subscribers get the same layout that directPublish builds.
					entry.broadcast(data);
				}
				break;
			case Register:
				String name = sub.getTopic(data);
				if (name.length() > 0) {
					setStatus("Registrating " + name);
					handleNewUser(sub, name);
				}
				break;

			default:
				break;
			}

		}
	}

	public void subscribe(Enum<?> topic, TopicListener localListener) {
		subscribe(topic.name(), localListener);
	}

	public void subscribe(String topic, TopicListener localListener) {
		// Queued on synthread so it is ordered with incoming client messages.
		synthread.execute(() -> directSubscribe(topic, localListener));
	}

	private void directSubscribe(String topic, TopicListener localListener) {
		ByteBuf buf = new ByteBuf(4 + topic.length());
		buf.setLength(0);
		buf.appendShort(TopicAction.Subscribe.ordinal());
		buf.appendShort(topic.length());
		buf.appendString(topic);

		TopicBoardEntry entry = msgBoard.get(topic);
		// A missing topic is created, which also rebroadcasts the topic list with Subscribe as the
		// action.
		if (entry == null)
			entry = handleNewTopic(topic, TopicAction.Subscribe);

		entry.addSubscriber(localListener);
	}

	public void query(String topic, BiConsumer<String, ByteBufEnumerator> listener) {
		synthread.execute(() -> directQuery(topic, listener));
	}

	public void directQuery(String topic, BiConsumer<String, ByteBufEnumerator> listener) {
		TopicBoardEntry entry = msgBoard.get(topic);
		// An unknown topic returns without ever calling the listener, and no topic is created.
		if (entry == null)
			return;

		entry.addSubscriber(new TopicListenerMap(topic, listener) {
			@Override
			public void callback(ByteBuf buf) {
				super.callback(buf);
				// The wrapper unsubscribes itself after its first callback, so the listener sees
				// one message.
				entry.removeSubscriber(this);
			}
		});
	}

	public void publish(String topic, ByteBuf data) {
		synthread.execute(() -> directPublish(topic, data));
	}

	private void directPublish(String topic, ByteBuf data) {
		TopicBoardEntry entry = msgBoard.get(topic);
		if (entry == null)
			entry = handleNewTopic(topic, TopicAction.CreateTopic);

		// Add the topic.
		ByteBufEnumerator buf = new ByteBufEnumerator(4 + topic.length() + data.getLength());
		buf.appendShort(TopicAction.Publish.ordinal());
		buf.appendShort(topic.length());
		buf.appendString(topic);
		buf.append(data);

		entry.broadcast(buf);
	}

	protected void handleRemoveEntry(TopicConnection sub, TopicBoardEntry entry) {
		// Only the board entry is removed; the topic list is then rebroadcast with RemoveTopic as
		// its action.
		msgBoard.remove(entry.name());
		updateAvailableTopics(TopicAction.RemoveTopic);
	}

	private TopicBoardEntry findEntry(TopicConnection con, ByteBuf data) {
		String topic = con.getTopic(data);
		// An empty topic name gives null, as does a name not on the board.
		if (topic.length() > 0) {
			TopicBoardEntry entry = msgBoard.get(topic);
			return entry;
		} else
			return null;
	}

	private TopicBoardEntry getEntry(TopicConnection con, TopicAction action, ByteBuf data) {
		String topic = con.getTopic(data);
		if (topic.length() > 0) {
			TopicBoardEntry entry = msgBoard.get(topic);
			if (entry == null)
				entry = handleNewTopic(topic, action);
			return entry;
		} else
			return null;
	}

	protected void handleNewUser(TopicConnection sub, String name) {
		// Keyed by the connection's toString, the same key stricMessageBoard looks up to decide
		// whether a connection is registered.
		connectionDict.put(sub.toString(), name);
	}

	protected TopicBoardEntry handleNewTopic(String topic, TopicAction action) {
		setStatus("Add new Topic " + topic);
		TopicBoardEntry entry = new TopicBoardEntry(topic);
		// The entry is on the board before the list is rebroadcast, so the new name is in that
		// list.
		msgBoard.addItem(entry);
		updateAvailableTopics(action);
		return entry;
	}

	/**
	 * Same steps as the Publish case, without the topic lookup.
	 */
	protected void handlePublishing(TopicBoardEntry entry, ByteBuf data) {
		setStatus("Publishing to " + entry.name());
		entry.broadcast(data);
	}

	/**
	 * Same steps as the Subscribe case, for a given entry and any TopicListener.
	 */
	protected void handleSubscription(TopicBoardEntry msgThread, TopicListener sub) {
		setStatus("Subscribing to " + msgThread.name());
		msgThread.addSubscriber(sub);

		// Check if we have message to share
		ByteBuf msg = msgThread.getData();
		if (msg != null)
			sub.callback(msgThread.getData());
	}

	/**
	 * Runs the accept loop in run after start is called.
	 */
	protected final ExecutorService mainExecutor = Executors.newSingleThreadExecutor();

	@Override
	public void close() {
		log.info("Shutting down topic board server");
		// Set before the socket is closed so the accept loop treats the resulting exception as a
		// normal shutdown.
		closed = true;
		if (serverSocket != null && !serverSocket.isClosed())
			try {
				serverSocket.close();
			} catch (IOException e) {
				log.error("Error closing server socket", e);
			}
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
		// The flag starts false, so this reports true from construction until close, even if start
		// was never called.
		return !closed;
	}

	@Override
	public String listDestinations() {
		return getMessageBoard().getKeyNames().toString();
	}

}
