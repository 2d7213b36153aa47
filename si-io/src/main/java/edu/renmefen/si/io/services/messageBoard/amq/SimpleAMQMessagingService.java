/*
 * Wraps a JMS connection built from an ActiveMQ factory so callers can publish byte buffers to
 * AMQDestinations, subscribe to them and poll them. start() opens one connection with two
 * sessions. session serves the consumers made by subscribe(), while publishSession is used only by
 * tasks on the single-thread publishExecutor, which publish() submits and then waits on.
 * Subscriptions made before start() are queued and replayed once the connection runs, and a shared
 * consumer passes each incoming message to every listener registered for its destination. close()
 * tears everything down and nulls the session, so a later start() rebuilds the connection and a
 * fresh executor.
 */
package edu.renmefen.si.io.services.messageBoard.amq;

import edu.renmefen.si.core.services.collection.ByteBuf;
import edu.renmefen.si.core.services.thread.ThreadUtil;
import edu.renmefen.si.io.services.byteBuf.ByteBufEnumerator;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.Topic;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * The {@link SimpleAMQMessagingService} class is used to publish messages and
 * subscribe to {@link AMQDestination}s and get callbacks on new messages.
 * <p>
 * Note: There is no error tolerance or retry logic built in. All errors will be
 * thrown to the user and the connection can be killed.
 * <p>
 * This is a wrapper for Apache ActiveMQ's JMS functionality, built from an
 * {@link ActiveMQConnectionFactory}.
 */
public class SimpleAMQMessagingService implements AMQMessagingService {
    /**
     * Client ID applied to the connection in start(). It is set by start(String); when it is null,
     * a time-based ID is generated instead.
     */
    private String clientID = null;
    private final ConnectionFactory connectionFactory;
    private Connection connection;
    private Session session;

    /**
     * Holds one consumer per destination, looked up through AMQDestination's equals and hashCode
     * like any hash map key.
     */
    private final Map<AMQDestination, MessageConsumer> consumers = new ConcurrentHashMap<>();
    /**
     * Listeners that share the single consumer of a destination. The lists are copy-on-write, so a
     * message callback can iterate one while subscribe() appends to it.
     */
    private final Map<AMQDestination, List<BiConsumer<String, ByteBufEnumerator>>> listenersByTopic = new ConcurrentHashMap<>();
    /**
     * Producers are created lazily on the publish thread and reused per destination until close()
     * clears them.
     */
    private final Map<AMQDestination, MessageProducer> producers = new ConcurrentHashMap<>();

    // Queue to hold subscriptions when the connection hasn't yet started
    private final List<PendingSubscription> pendingSubscriptions = new CopyOnWriteArrayList<>();

    /**
     * Volatile and reassignable because close() shuts it down and start() replaces it. Having one
     * thread, it runs publishes one at a time in submission order.
     */
    private volatile ExecutorService publishExecutor = Executors.newSingleThreadExecutor();

    /**
     * Used only on the publish thread, since a JMS session is single-threaded.
     */
    private Session publishSession;

    /**
     * Create a new {@link SimpleAMQMessagingService} from the
     * {@link ActiveMQConnectionFactory}.
     *
     * @param connectionFactory The connection factory to use for publishing data
     */
    public SimpleAMQMessagingService(ActiveMQConnectionFactory connectionFactory) {
        this.connectionFactory = connectionFactory;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void start() {
        try {
            // While a session exists, start() does nothing, so calling it again on a live
            // connection is a no-op.
            if (session == null) {
                // A previous close() leaves the executor shut down. Without a new one, publish()
                // would return without sending anything.
                if (publishExecutor.isShutdown()) {
                    publishExecutor = Executors.newSingleThreadExecutor();
                }
                this.connection = connectionFactory.createConnection();
                if (clientID != null) {
                    this.connection.setClientID(clientID);
                } else {
                    // With no configured name, the ID ends with System.currentTimeMillis() at the
                    // moment of starting.
                    this.connection.setClientID("AMQCOnnection-" + System.currentTimeMillis());
                }

                // Two non-transacted, auto-acknowledging sessions: this one is for subscription
                // consumers, and the next is kept for the publish thread, because a JMS session
                // must not be used by several threads at once.
                this.session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
                this.publishSession = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
                // Messages reach listeners only once the connection is started; consumers created
                // during the replay below are live straight away.
                this.connection.start();

                // Process any pending subscriptions
                for (PendingSubscription pending : pendingSubscriptions) {
                    // session is now non-null, so subscribe() takes the live path instead of
                    // queueing the subscription again.
                    subscribe(pending.destination, pending.listener, pending.forceNewConsumer);
                }
                // Emptied only after every queued subscription has been replayed without an
                // exception.
                pendingSubscriptions.clear();

                // Call the connection listener if set
                if (connectionListener != null) {
                    // Reached only when this call actually opened a new connection, after the
                    // queued subscriptions are live.
                    connectionListener.accept(this);
                }
            }
        } catch (JMSException | IOException e) {
            // On failure, the half-open connection is closed and every handle is reset, so session
            // is null again and the next start() retries from the beginning.
            if (connection != null) {
                try {
                    connection.close();
                } catch (JMSException ignored) {
                }
            }
            connection = null;
            session = null;
            publishSession = null;
            consumers.clear();
            producers.clear();
            // The pending subscriptions are replayed again on the next start.
            for (PendingSubscription pending : pendingSubscriptions) {
                // A failed replay may already have added some queued listeners to the shared
                // lists. Removing them keeps the next replay from registering the same listener
                // twice.
                List<BiConsumer<String, ByteBufEnumerator>> listeners = listenersByTopic.get(pending.destination);
                if (listeners != null) listeners.remove(pending.listener);
            }
            // Both JMS failures and IOExceptions from subscribe() reach the caller unchecked.
            throw new RuntimeException("Failed to start AMQ connection", e);
        }
    }

    /**
     * Stores the name as the client ID, then starts. If a session already exists, the name takes
     * effect only after close() and another start().
     */
    @Override
    public void start(String name) {
        clientID = name;
        start();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void publish(AMQDestination destination, ByteBuf binaryMessage) throws IOException {
        // After close() and until the next start(), publish returns without sending anything or
        // reporting it.
        if (publishExecutor.isShutdown() || publishExecutor.isTerminated()) {
            return; // Don't submit tasks if executor is shut down
        }

        // Waits for the task, so an exception in it reaches the caller as an IOException.
        Future<?> result = publishExecutor.submit(() -> {
            // Checked inside the task because the session is read on the publish thread. The
            // exception reaches the caller as the cause of an IOException through result.get().
            if (publishSession == null) {
                throw new IllegalStateException("Session has not been started");
            }

            // The first publish to a destination creates its producer on publishSession. If
            // creation throws, computeIfAbsent records no entry, so the next publish tries again.
            MessageProducer producer = producers.computeIfAbsent(destination, d -> {
                try {
                    Destination amqDest = d.toJMSDestination(publishSession);
                    return publishSession.createProducer(amqDest);
                } catch (JMSException ex) {
                    throw new RuntimeException("Failed to create producer for destination: " + d, ex);
                }
            });

            try {
                BytesMessage message = publishSession.createBytesMessage();
                // Sends only the first getLength() bytes of the backing array. For example, a
                // 64-byte array with length 10 sends 10 bytes.
                message.writeBytes(binaryMessage.getByteArray(), 0, binaryMessage.getLength());
                producer.send(message);
            } catch (JMSException ex) {
                throw new RuntimeException("Failed to publish message to destination: " + destination.getName(),
                        ex);
            }
        });
        try {
            // Blocks the caller until the publish thread has sent this message, so publish()
            // behaves synchronously.
            result.get();
        } catch (ExecutionException e) {
            // Unwraps ExecutionException so the IOException's cause is the RuntimeException thrown
            // inside the task.
            throw new IOException("Failed to publish message to destination: " + destination.getName(), e.getCause());
        } catch (InterruptedException e) {
            // Restores the interrupt flag before converting to IOException. The submitted task is
            // not cancelled and may still send.
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while publishing to destination: " + destination.getName(), e);
        }

    }


    /**
     * Holds the arguments of a subscribe() call made before start(), to be replayed unchanged.
     */
    private static class PendingSubscription {
        AMQDestination destination;
        BiConsumer<String, ByteBufEnumerator> listener;
        boolean forceNewConsumer = false;

        PendingSubscription(AMQDestination destination, BiConsumer<String, ByteBufEnumerator> listener,
                            boolean forceNewConsumer) {
            this.destination = destination;
            this.listener = listener;
            this.forceNewConsumer = forceNewConsumer;
        }
    }

    /**
     * Before start() the call is only queued. Afterwards, forceNewConsumer chooses between a
     * consumer dedicated to this one listener and the consumer shared by all listeners of the
     * destination.
     */
    @Override
    public void subscribe(AMQDestination destination, BiConsumer<String, ByteBufEnumerator> listener,
                          boolean forceNewConsumer) throws IOException {
        if (session == null) {
            // If session isn't started yet, queue this subscription
            pendingSubscriptions.add(new PendingSubscription(destination, listener, forceNewConsumer));
            return;
        }

        try {
            if (forceNewConsumer) {
                // Stamps the passed destination object with a random UUID key before converting
                // it. The same object then serves as this consumer's key in the consumers map.
                destination.setUniqueKey(UUID.randomUUID().toString());
                Destination amqDest = destination.toJMSDestination(session);
                MessageConsumer consumer = session.createConsumer(amqDest);
                // This consumer bypasses listenersByTopic: each bytes message goes to this one
                // listener as a single ByteBufEnumerator, and other message types are ignored.
                consumer.setMessageListener(message -> {
                    if (message instanceof BytesMessage) {
                        try {
                            BytesMessage bytesMessage = (BytesMessage) message;
                            // The body length is narrowed to int, and the whole body is read into
                            // a fresh array of that size.
                            byte[] bytes = new byte[(int) bytesMessage.getBodyLength()];
                            bytesMessage.readBytes(bytes);
                            ByteBufEnumerator buf = new ByteBufEnumerator(bytes);
                            listener.accept(destination.getName(), buf);
                        } catch (JMSException je) {
                            throw new RuntimeException("Error processing message for destination: "
                                    + destination.getName(), je);
                        }
                    }
                });
                // Recorded under the destination so unsubscribe() can find and close it.
                consumers.put(destination, consumer);
                return;
            }
        } catch (JMSException ex) {
            throw new IOException("Failed to subscribe to destination: " + destination.getName(), ex);
        }

        // Shared path. The listener is added before any consumer is checked, so both a newly
        // created consumer and an existing one deliver to it.
        listenersByTopic
                .computeIfAbsent(destination, d -> new CopyOnWriteArrayList<>())
                .add(listener);

        // Check if consumer exists before trying to access it
        try {
            // Only the first shared subscriber to a destination creates the JMS consumer; later
            // ones just join the listener list above.
            if (!consumers.containsKey(destination)) {
                Destination amqDest = destination.toJMSDestination(session);
                MessageConsumer consumer = session.createConsumer(amqDest);
                // If another thread mapped a consumer for this destination in the meantime, this
                // extra one is closed and the existing consumer serves the new listener.
                if (consumers.putIfAbsent(destination, consumer) != null) {
                    consumer.close();
                    return;
                }
                // The listener list is looked up for each message, so listeners added after this
                // point are reached too.
                consumer.setMessageListener(message -> {
                    if (message instanceof BytesMessage) {
                        try {
                            BytesMessage bytesMessage = (BytesMessage) message;
                            byte[] bytes = new byte[(int) bytesMessage.getBodyLength()];
                            bytesMessage.readBytes(bytes);
                            List<BiConsumer<String, ByteBufEnumerator>> listeners = listenersByTopic.get(destination);
                            // After unsubscribe() has removed the list, any message still arriving
                            // is dropped.
                            if (listeners != null) {
                                for (BiConsumer<String, ByteBufEnumerator> l : listeners) {
                                    // Each listener gets its own ByteBufEnumerator over the bytes.
                                    l.accept(destination.getName(), new ByteBufEnumerator(bytes));
                                }
                            }
                        } catch (JMSException e) {
                            throw new RuntimeException("Error processing message for destination: "
                                    + destination.getName(), e);
                        }
                    }
                });
                consumers.put(destination, consumer);
            }
        } catch (JMSException ex) {
            throw new IOException("Failed to subscribe to destination: " + destination.getName(), ex);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void unsubscribe(AMQDestination destination) {
        // Removes every listener and the consumer of the destination together, whether the
        // consumer was shared or forced. An unknown destination changes nothing.
        listenersByTopic.remove(destination);
        MessageConsumer consumer = consumers.remove(destination);
        if (consumer != null) {
            try {
                consumer.close();
            } catch (JMSException e) {
                throw new RuntimeException("Failed to unsubscribe from destination: " + destination.getName(), e);
            }
        }
    }

    @Override
    public void query(String topic, BiConsumer<String, ByteBufEnumerator> listener) {
        // Each call starts a new thread with its own session and returns immediately. The listener
        // runs on that thread, or not at all.
        new Thread(() -> {
            Session querySession = null;
            MessageConsumer consumer = null;
            try {
                // Use a separate session for the query
                querySession = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
                Topic amqTopic = querySession.createTopic(topic);
                consumer = querySession.createConsumer(amqTopic);

                // Waits at most 2000 ms for one message. On timeout receive() returns null, which
                // fails the instanceof test, so the listener is never called.
                Message message = consumer.receive(2000); // receive with timeout
                if (message instanceof BytesMessage) {
                    BytesMessage bytesMessage = (BytesMessage) message;
                    byte[] bytes = new byte[(int) bytesMessage.getBodyLength()];
                    bytesMessage.readBytes(bytes);
                    ByteBufEnumerator buf = new ByteBufEnumerator(bytes);
                    listener.accept(topic, buf);
                }
                consumer.close();
                querySession.close();
            } catch (JMSException e) {
                throw new RuntimeException("Query failed on topic: " + topic, e);
            } finally {
                if (consumer != null) {
                    try {
                        consumer.close();
                    } catch (JMSException ignored) {
                    }
                }
                if (querySession != null) {
                    try {
                        querySession.close();
                    } catch (JMSException ignored) {
                    }
                }
            }
        }).start();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void close() throws IOException {
        try {
            // Shutdown executor first to prevent new publish tasks
            ThreadUtil.shutdownExecutorGracefully(publishExecutor, 2);

            // Close all consumers
            for (MessageConsumer consumer : consumers.values()) {
                // A consumer that fails to close aborts the rest of close() with an IOException,
                // whereas failures closing producers are ignored.
                consumer.close();
            }
            consumers.clear();

            // Close all producers
            for (MessageProducer p : producers.values()) {
                try {
                    p.close();
                } catch (JMSException ignored) {
                }
            }
            producers.clear();

            // Close session and connection
            if (publishSession != null) {
                publishSession.close();
            }
            if (session != null) {
                session.close();
            }
            if (connection != null) {
                connection.close();
            }

            // After this, start() can reconnect and replaces the shut-down executor.
            session = null;
            publishSession = null;
            connection = null;
        } catch (JMSException e) {
            throw new IOException("Error while closing AMQTopicClient.", e);
        }
    }

    /**
     * Gets the underlying AMQ connection.
     *
     * @return the active AMQ connection
     */
    @Override
    public Connection getConnection() {
        // Null before start() and after close().
        return connection;
    }

    /**
     * Gets the underlying AMQ session.
     *
     * @return the active AMQ session
     */
    @Override
    public Session getSession() {
        // Null before start() and after close().
        return session;
    }

    /**
     * Set before start() to be notified when a new connection is ready; it is read only in
     * start().
     */
    private Consumer<AMQMessagingService> connectionListener;

    @Override
    public void setConnectionListener(Consumer<AMQMessagingService> connectionListener) {
        this.connectionListener = connectionListener;
    }

}
