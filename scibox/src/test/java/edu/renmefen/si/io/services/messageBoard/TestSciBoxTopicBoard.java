/*
 * Tests the publish/subscribe board end to end over loopback. A client starts before the broker
 * and must connect once the broker appears. A second client publishes an AzRange that the first
 * receives, queries the stored last value and reads the board's topic list. Then all three close,
 * and the test requires that the port is free again and that no threads remain beyond those alive
 * at the start.
 */
package edu.renmefen.si.io.services.messageBoard;

import edu.renmefen.scibox.io.builders.init.SciBoxInit;
import edu.renmefen.si.core.services.geometry.AzRange;
import edu.renmefen.si.io.services.logging.Log;
import edu.renmefen.si.io.services.messageBoard.pub.IntegratedPublicFieldsPubSubBroker;
import edu.renmefen.si.io.services.messageBoard.pub.PublicFieldTopicPubSubInterface;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

/**
 * The topic board of SciBoxInit's pubSubMessagingFactory, on a free loopback port.
 */
public class TestSciBoxTopicBoard {

	@Test
	public void publishSubscribeQueryThroughSciBoxInit() throws Exception {
		PubSubMessagingFactory factory = SciBoxInit.factory().pubSubMessagingFactory();
		// Threads alive now form the baseline; after closing, any extra thread fails the test.
		Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
		int port;
		// Binding port 0 lets the system choose a free port, which is released at once so the
		// broker can bind it.
		try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			port = free.getLocalPort();
		}
		TopicConnectionConfig config = new TopicConnectionConfig("127.0.0.1", port, "SB", 4096);

		// Client a starts before its server: it connects once the server is up.
		PublicFieldTopicPubSubInterface a = factory.publicFieldsPubSubClient(config);
		AtomicReference<AzRange> received = new AtomicReference<>();
		CountDownLatch orbit = new CountDownLatch(1);
		CountDownLatch other = new CountDownLatch(1);
		a.subscribe("orbit", AzRange.class, (topic, v) -> { received.set(v); orbit.countDown(); });
		a.subscribe("other", AzRange.class, (topic, v) -> other.countDown());
		CountDownLatch aUp = new CountDownLatch(1);
		a.setConnectionListener((c, er) -> aUp.countDown());
		a.start("client a");
		// Client a keeps running without a server for 300 ms, so its connection must come later,
		// once the broker starts.
		Thread.sleep(300);

		IntegratedPublicFieldsPubSubBroker broker = factory.pubSubBroker(Log.the, config);
		broker.start();
		// Each wait allows 5 s, so a lost connection or message fails the test rather than hanging
		// it.
		Assertions.assertTrue(aUp.await(5, TimeUnit.SECONDS));

		PublicFieldTopicPubSubInterface b = factory.publicFieldsPubSubClient(config);
		CountDownLatch bUp = new CountDownLatch(1);
		b.setConnectionListener((c, er) -> bUp.countDown());
		b.start("client b");
		// b publishes only after its listener fires, so the message is not sent before it is
		// connected.
		Assertions.assertTrue(bUp.await(5, TimeUnit.SECONDS));

		AzRange sent = AzRange.createFromDegrees(30.5, 100.0);
		b.publish("orbit", sent);
		Assertions.assertTrue(orbit.await(5, TimeUnit.SECONDS));
		Assertions.assertEquals(sent, received.get());

		// The board keeps the last message of a topic for a query.
		AtomicReference<AzRange> queried = new AtomicReference<>();
		CountDownLatch query = new CountDownLatch(1);
		b.query("orbit", AzRange.class, v -> { queried.set(v); query.countDown(); });
		Assertions.assertTrue(query.await(5, TimeUnit.SECONDS));
		Assertions.assertEquals(sent, queried.get());

		// The built-in topic lists the topics in use.
		AtomicReference<String> topics = new AtomicReference<>();
		CountDownLatch listed = new CountDownLatch(1);
		// ROUTER_TOPICS arrives as one comma-separated string of topic names.
		b.subscribeString(TopicBoardServer.ROUTER_TOPICS, (topic, csv) -> { topics.set(csv); listed.countDown(); });
		Assertions.assertTrue(listed.await(5, TimeUnit.SECONDS));
		List<String> names = Arrays.asList(topics.get().split(","));
		Assertions.assertTrue(names.containsAll(Arrays.asList("orbit", "other", TopicBoardServer.ROUTER_TOPICS)), topics.get());
		// "other" was never published, so its latch is still at 1: delivery is per topic.
		Assertions.assertEquals(1, other.getCount());

		a.close();
		b.close();
		broker.close();
		// Binding the port again throws if the broker still holds it.
		new ServerSocket(port, 0, InetAddress.getLoopbackAddress()).close();
		Set<Thread> left = new HashSet<>();
		// Polls every 100 ms for up to 5 s, because threads may end some time after close returns.
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			left = new HashSet<>(Thread.getAllStackTraces().keySet());
			left.removeAll(before);
			if (left.isEmpty()) break;
		}
		// Any thread still present appears in the failure message.
		Assertions.assertEquals(Set.of(), left);
	}
}
