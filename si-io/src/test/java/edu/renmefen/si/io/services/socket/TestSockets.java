/*
 * Runs socket servers and clients over loopback and checks what arrives at the other end: ASCII
 * messages with an embedded newline over repeated connections, public-field objects through a
 * peer-to-peer server, and a CSV row read through a NetInput wrapped around a plain socket. Each
 * test records the live threads before it runs. After it, every thread it started must be gone
 * within five seconds, so each server and client has to be stopped or closed at the end of its
 * test.
 */
package edu.renmefen.si.io.services.socket;

import edu.renmefen.si.core.services.geometry.AzRange;
import edu.renmefen.si.io.services.csv.NetCSVInput;
import edu.renmefen.si.io.services.csv.SICsv;
import edu.renmefen.si.io.services.logging.Log;
import edu.renmefen.si.io.services.messaging.AsciiMessageInterface;
import edu.renmefen.si.io.services.messaging.PublicFieldMessageSocket;
import edu.renmefen.si.io.services.messaging.net.AsciiMessageSocket;
import edu.renmefen.si.io.services.pubField.PublicFieldSerializer;
import edu.renmefen.si.io.services.sources.net.NetInput;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Socket servers and clients on loopback, with the message sockets and the CSV input on them.
 */
public class TestSockets {
	/**
	 * Threads alive before the current test; threads() sets it before each test and noThreadLeft()
	 * reads it after.
	 */
	private Set<Thread> before;

	@BeforeEach
	public void threads() {
		before = new HashSet<>(Thread.getAllStackTraces().keySet());
	}

	@AfterEach
	public void noThreadLeft() throws InterruptedException {
		Set<Thread> left = new HashSet<>();
		// Stopped threads need time to end, so new threads are sampled every 100 ms for up to five
		// seconds; left keeps the last sample, so a failure names the threads still running.
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			left = new HashSet<>(Thread.getAllStackTraces().keySet());
			left.removeAll(before);
			if (left.isEmpty()) break;
		}
		Assertions.assertEquals(Set.of(), left);
	}

	@Test
	public void autoConnectClientReconnectsAndAsciiMessagesArriveWhole() throws Exception {
		BlockingQueue<String> notes = new LinkedBlockingQueue<>();
		// Port 0 lets the server choose a free port, read back below with getLocalPort. Each
		// accepted socket gets its own message interface, whose note listener feeds the shared
		// queue.
		SocketServer server = new SocketServer(0, Log.the, socket -> {
			try {
				AsciiMessageInterface com = new AsciiMessageInterface(Log.the);
				com.setListener("note", message -> notes.add(message.toString()));
				new AsciiMessageSocket(com, socket, Log.the);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
		Thread serverThread = new Thread(server);
		serverThread.start();

		// Each connection sends one two-line note and hangs up; the client then connects again.
		AtomicInteger count = new AtomicInteger();
		// count numbers the connections, so each received note shows which connection sent it.
		AutoConnectSocketClient client = new AutoConnectSocketClient("127.0.0.1", server.getLocalPort(), socket -> {
			try {
				AsciiMessageSocket out = new AsciiMessageSocket(new AsciiMessageInterface(Log.the), socket, Log.the);
				// The newline inside the body checks that a multi-line note arrives as one message
				// rather than split at the line break.
				out.write("note", "connection " + count.incrementAndGet() + "\nsecond line");
				out.close();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
		Thread clientThread = new Thread(client);
		clientThread.start();
		Assertions.assertEquals("connection 1\nsecond line", notes.poll(5, TimeUnit.SECONDS));
		// A note from connection 2 can only come after the client connected again once its first
		// socket was closed.
		Assertions.assertEquals("connection 2\nsecond line", notes.poll(5, TimeUnit.SECONDS));

		// Both runnables are stopped, then each thread is joined with a five-second limit.
		client.stop();
		server.close();
		clientThread.join(5000);
		serverThread.join(5000);
		// A thread still alive here would also be reported as left over by noThreadLeft.
		Assertions.assertFalse(clientThread.isAlive() || serverThread.isAlive());
	}

	@Test
	public void p2pServerReceivesPublicFieldObjects() throws Exception {
		int port;
		// P2PSocketServer is given a fixed port, so a free one is found by binding port 0 and
		// closing that socket again.
		try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			port = free.getLocalPort();
		}
		BlockingQueue<AzRange> received = new LinkedBlockingQueue<>();
		P2PSocketServer server = new P2PSocketServer(port, Log.the, socket -> {
			try {
				PublicFieldMessageSocket in = new PublicFieldMessageSocket(PublicFieldSerializer.io, socket, Log.the);
				in.setListener(AzRange.class, received::add);
				// run() is called inside the handler, so reading happens on whichever thread
				// invoked the handler.
				in.run();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
		Thread serverThread = new Thread(server);
		serverThread.start();

		Socket socket = null;
		// The server thread may not be listening yet, so a ConnectException is retried every 50 ms
		// and rethrown once five seconds have passed.
		for (long end = System.currentTimeMillis() + 5000; socket == null; Thread.sleep(50)) {
			try {
				socket = new Socket("127.0.0.1", port);
			} catch (ConnectException e) {
				if (System.currentTimeMillis() > end) throw e;
			}
		}
		PublicFieldMessageSocket out = new PublicFieldMessageSocket(PublicFieldSerializer.io, socket, Log.the);
		AzRange first = AzRange.createFromDegrees(10.0, 20.0);
		AzRange second = AzRange.createFromDegrees(350.0, 40.0);
		out.write(first);
		out.write(second);
		// Both objects travel over the one connection and must arrive in the order they were
		// written.
		Assertions.assertEquals(first, received.poll(5, TimeUnit.SECONDS));
		Assertions.assertEquals(second, received.poll(5, TimeUnit.SECONDS));

		// The server is stopped while the client connection is still open; out is closed only
		// after the server thread has ended.
		server.stop();
		serverThread.join(5000);
		Assertions.assertFalse(serverThread.isAlive());
		out.close();

		// Stopped while it waits for a peer, the server ends too and frees its port.
		P2PSocketServer idle = new P2PSocketServer(port, Log.the, peer -> {});
		Thread idleThread = new Thread(idle);
		idleThread.start();
		// The pause gives the idle server time to begin waiting for a peer before stop is called.
		Thread.sleep(300);
		idle.stop();
		idleThread.join(5000);
		Assertions.assertFalse(idleThread.isAlive());
		// Binding the same port again throws if either server still holds it.
		new ServerSocket(port, 0, InetAddress.getLoopbackAddress()).close();
	}

	@Test
	public void netCSVInputReadsRowSentOverSocket() throws Exception {
		// The server writes one row with no line end and then closes the socket, so the row ends
		// at end of stream.
		SocketServer server = new SocketServer(0, Log.the, socket -> {
			try (socket) {
				socket.getOutputStream().write("7,2.5,Mars".getBytes());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
		Thread serverThread = new Thread(server);
		serverThread.start();

		Socket socket = new Socket("127.0.0.1", server.getLocalPort());
		// NetInput over the client socket: open does nothing because the socket is already
		// connected, close closes the socket, and read passes on the stream's result, -1 at end of
		// stream.
		NetCSVInput csv = new NetCSVInput(256, new NetInput() {
			public void open() {
			}

			public void close() throws IOException {
				socket.close();
			}

			public int read(byte[] buf) throws IOException {
				return socket.getInputStream().read(buf);
			}
		});
		csv.open();
		SICsv row = csv.read();
		// The fields come back in order and typed: an int, then a double, then a string.
		Assertions.assertEquals(7, row.nextInt());
		Assertions.assertEquals(2.5, row.nextDouble());
		Assertions.assertEquals("Mars", row.next());
		csv.close();

		// The server is closed only after the row has been read; the join confirms its thread
		// ended.
		server.close();
		serverThread.join(5000);
		Assertions.assertFalse(serverThread.isAlive());
	}
}
