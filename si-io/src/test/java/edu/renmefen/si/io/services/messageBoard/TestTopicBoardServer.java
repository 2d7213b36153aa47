/*
 * Tests the topic board over loopback sockets. The first test starts a broker and two clients,
 * closes the broker and starts a new one on the same port. It checks that the clients reconnect
 * and subscribe again, so that a publish from b reaches a's subscription, and that closing
 * everything frees the port and leaves no new threads. The second test drives MsgConnectionSocket
 * directly: a reader skips stray bytes to find the header, does not deliver a 16-byte frame under
 * a 16 limit, and its thread ends after the writer is interrupted.
 */
package edu.renmefen.si.io.services.messageBoard;

import edu.renmefen.si.core.services.collection.ByteBuf;
import edu.renmefen.si.core.services.geometry.AzRange;
import edu.renmefen.si.io.builders.serializer.AppFactoryInit;
import edu.renmefen.si.io.services.logging.Log;
import edu.renmefen.si.io.services.messageBoard.pub.IntegratedPublicFieldsPubSubBroker;
import edu.renmefen.si.io.services.messageBoard.pub.PublicFieldTopicPubSubInterface;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

/**
 * The topic board's connections: restart of the board, and the message frames it rests on.
 */
public class TestTopicBoardServer {

	@Test
	public void clientsReconnectToRestartedBoard() throws Exception {
		AppFactoryInit app = new AppFactoryInit();
		app.io().getWhiteList().addSimpleName(AzRange.class);
		PubSubMessagingFactory factory = app.pubSubMessagingFactory();
		// Threads alive before the test, so the end can find any thread that the board or clients
		// leave running.
		Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
		int port;
		// Binding port 0 and closing at once yields a free loopback port for the config; the board
		// binds it later.
		try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			port = free.getLocalPort();
		}
		TopicConnectionConfig config = new TopicConnectionConfig("127.0.0.1", port, "TB", 4096);
		IntegratedPublicFieldsPubSubBroker board = factory.pubSubBroker(Log.the, config);
		Semaphore accepted = new Semaphore(0);
		// Released on each accepted connection; two permits mean both clients reached the board.
		board.setServerConnectionListener(server -> accepted.release());
		board.start();
		PublicFieldTopicPubSubInterface a = factory.publicFieldsPubSubClient(config);
		PublicFieldTopicPubSubInterface b = factory.publicFieldsPubSubClient(config);
		Semaphore connected = new Semaphore(0);
		// Released on each call of a client's connection listener, so both clients together must
		// give two permits.
		a.setConnectionListener((c, er) -> connected.release());
		b.setConnectionListener((c, er) -> connected.release());
		BlockingQueue<AzRange> received = new LinkedBlockingQueue<>();
		a.subscribe("orbit", AzRange.class, (topic, v) -> received.add(v));
		// A listener stored before the client connects can be unsubscribed.
		a.subscribe("other", AzRange.class, (topic, v) -> received.add(v));
		a.unsubscribe("other");
		a.start("client a");
		b.start("client b");
		// Each wait is bounded at five seconds, so a missing connection fails the test rather than
		// hanging it.
		Assertions.assertTrue(connected.tryAcquire(2, 5, TimeUnit.SECONDS));
		Assertions.assertTrue(accepted.tryAcquire(2, 5, TimeUnit.SECONDS));

		// Closing the board drops its clients; they connect to the new board and subscribe again.
		board.close();
		// startPubSubBroker builds and starts the board in one call, on the same config and so on
		// the same port.
		board = factory.startPubSubBroker(Log.the, config);
		Assertions.assertTrue(connected.tryAcquire(2, 5, TimeUnit.SECONDS));
		AzRange sent = AzRange.createFromDegrees(-20.0, 45.0);
		b.publish("orbit", sent);
		// poll returns null after five seconds if the message never arrives, which fails the
		// equality.
		Assertions.assertEquals(sent, received.poll(5, TimeUnit.SECONDS));

		a.close();
		b.close();
		board.close();
		// Binding the port again succeeds only if the board released it; the socket is closed at
		// once.
		new ServerSocket(port, 0, InetAddress.getLoopbackAddress()).close();
		Set<Thread> left = new HashSet<>();
		// Threads can take a moment to exit after close, so the set of new threads is checked
		// again every 100 ms for up to five seconds.
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			left = new HashSet<>(Thread.getAllStackTraces().keySet());
			left.removeAll(before);
			if (left.isEmpty()) break;
		}
		Assertions.assertEquals(Set.of(), left);
	}

	@Test
	public void framesResyncOnHeaderAndRefuseOversize() throws Exception {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		try (ServerSocket server = new ServerSocket(0, 0, loopback);
				Socket out = new Socket(loopback, server.getLocalPort());
				Socket in = server.accept()) {
			// Both ends use the header HDR and a limit of 16, so writer and reader agree on
			// framing.
			MsgConnectionSocket writer = new MsgConnectionSocket(out, "HDR", 16);
			MsgConnectionSocket reader = new MsgConnectionSocket(in, "HDR", 16);
			BlockingQueue<ByteBuf> received = new LinkedBlockingQueue<>();
			reader.setMessageListener(received::add);
			Thread thread = new Thread(reader);
			thread.start();

			// A stray "H" before a frame: the header's own H, read as the mismatch, starts the header.
			writer.writeRaw("xH".getBytes(), 0, 2);
			// A 16-byte message at the limit of 16 is not delivered: the first message taken from
			// the queue must be "orbit".
			writer.writeMsg(new byte[16], 0, 16);
			writer.writeMsg("orbit".getBytes(), 0, 5);
			ByteBuf first = received.poll(5, TimeUnit.SECONDS);
			Assertions.assertEquals("orbit", first.getString(0, first.getLength()));

			// Interrupting the writer ends the connection, so the reader's run must return and
			// deliver nothing more.
			writer.interrupt();
			thread.join(5000);
			Assertions.assertFalse(thread.isAlive());
			Assertions.assertTrue(received.isEmpty());
			reader.interrupt();
		}
	}
}
