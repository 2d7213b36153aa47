/*
 * Starts the embedded AMQ broker on a loopback port found free, connects two public-field clients
 * to it and checks the delivery rules. A topic publish reaches every subscriber: the broker's own
 * listener, both clients, and a second listener on the publishing client. A queue message reaches
 * only one of the two consumers within the wait. One client is then closed and started again to
 * show it can still publish. Finally everything is shut down, and the port must bind again and no
 * new thread may remain after five seconds.
 */
package edu.renmefen.si.io.services.messageBoard.amq;

import edu.renmefen.si.core.services.geometry.AzRange;
import edu.renmefen.si.io.builders.serializer.AppFactoryInit;
import edu.renmefen.si.io.services.byteBuf.ByteBufEnumerator;
import edu.renmefen.si.io.services.env.IOFactory;
import edu.renmefen.si.io.services.logging.Log;
import edu.renmefen.si.io.services.messageBoard.TopicConnectionConfig;
import edu.renmefen.si.io.services.messageBoard.pub.IntegratedPublicFieldsPubSubBroker;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

/**
 * The embedded SimpleAMQBroker and two clients, on a free loopback port.
 */
public class TestAMQMessaging {

	@Test
	public void topicReachesEverySubscriberQueueReachesOne() throws Exception {
		IOFactory io = new AppFactoryInit().io();
		// Registers AzRange on this factory's white list before the broker and clients are made
		// from the factory.
		io.getWhiteList().addSimpleName(AzRange.class);
		AMQMessagingFactory factory = new AMQMessagingFactory(io);
		// Snapshot of live threads taken before any broker or client exists; the end of the test
		// compares against it to find threads left running.
		Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
		int port;
		// Binding port 0 lets the system choose a free port; the socket is closed at once so the
		// broker can bind that port.
		try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			port = free.getLocalPort();
		}
		TopicConnectionConfig config = new TopicConnectionConfig("127.0.0.1", port, "AMQ", 4096);
		IntegratedPublicFieldsPubSubBroker broker = factory.startPubSubBroker(Log.the, config);
		Assertions.assertTrue(broker.isRunning());
		PublicFieldsAMQClient a = (PublicFieldsAMQClient) factory.publicFieldsPubSubClient(config);
		PublicFieldsAMQClient b = (PublicFieldsAMQClient) factory.publicFieldsPubSubClient(config);

		BlockingQueue<AzRange> topic = new LinkedBlockingQueue<>();
		BlockingQueue<AzRange> second = new LinkedBlockingQueue<>();
		BlockingQueue<ByteBufEnumerator> queue = new LinkedBlockingQueue<>();
		// The broker's listener and the orbit listeners of both clients all feed the same queue,
		// so one publish should put three copies into it.
		broker.subscribe("orbit", AzRange.class, (t, v) -> topic.add(v));
		for (PublicFieldsAMQClient client : new PublicFieldsAMQClient[] { a, b }) {
			client.subscribe("orbit", AzRange.class, (t, v) -> topic.add(v));
			// Both clients consume the same queue name, so one published buffer should reach one
			// of them, not both.
			client.subscribeQueue("jobs", (q, buf) -> queue.add(buf));
		}
		// a second listener of the same topic on client a
		a.subscribe("orbit", AzRange.class, (t, v) -> second.add(v));
		// Each client is started only after all its subscriptions are registered.
		a.start("client a");
		b.start("client b");

		AzRange sent = AzRange.createFromDegrees(30.5, 100.0);
		a.publish("orbit", sent);
		// Three copies: the broker listener and the listeners of a and b; the publisher a also
		// receives its own message.
		for (int i = 0; i < 3; i++)
			Assertions.assertEquals(sent, topic.poll(5, TimeUnit.SECONDS));
		Assertions.assertEquals(sent, second.poll(5, TimeUnit.SECONDS));
		// A fourth copy within half a second would mean some listener got the message twice.
		Assertions.assertNull(topic.poll(500, TimeUnit.MILLISECONDS));

		// The serialized AzRange fills only part of the 4096-byte buffer; getLength is the count
		// of bytes written.
		ByteBufEnumerator job = io.byteSerializer().writeObject(sent, new ByteBufEnumerator(4096));
		b.publishQueue("jobs", job);
		ByteBufEnumerator delivered = queue.poll(5, TimeUnit.SECONDS);
		// The bytes written arrive, not the whole buffer they were written into.
		Assertions.assertEquals(job.getLength(), delivered.getUnreadLength());
		Assertions.assertEquals(sent, io.byteSerializer().parseObject(delivered, AzRange.class));
		// Nothing more within half a second: the other queue consumer received no copy.
		Assertions.assertNull(queue.poll(500, TimeUnit.MILLISECONDS));

		// A client closed and started again can publish again: the broker and b receive it.
		a.close();
		// The same client object is started again after close.
		a.start("client a");
		a.publish("orbit", sent);
		// Two polls cover the broker listener and b; a's own listeners are not counted here, and
		// the queue is not checked for further copies.
		for (int i = 0; i < 2; i++)
			Assertions.assertEquals(sent, topic.poll(5, TimeUnit.SECONDS));

		a.close();
		b.close();
		broker.close();
		Assertions.assertFalse(broker.isRunning());
		// Binding the port again throws if the closed broker still holds it.
		new ServerSocket(port, 0, InetAddress.getLoopbackAddress()).close();
		Set<Thread> left = new HashSet<>();
		// Threads can take a while to end after close, so new threads are sampled every 100 ms for
		// up to five seconds; left keeps the last sample.
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			left = new HashSet<>(Thread.getAllStackTraces().keySet());
			left.removeAll(before);
			if (left.isEmpty()) break;
		}
		// Comparing with an empty set makes a failure list the threads still running.
		Assertions.assertEquals(Set.of(), left);
	}
}
