/*
 * Checks that a FixedRateThreadExecutor subclass calls execute repeatedly at the rate given to its
 * constructor, reaching ten runs no sooner than that rate allows, and that stop ends the runs.
 */
package edu.renmefen.si.core.services.thread;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestThread {
	@Test
	public void testFixedRate() throws InterruptedException {
		AtomicInteger runs = new AtomicInteger();
		CountDownLatch ten = new CountDownLatch(10);
		FixedRateThreadExecutor ex = new FixedRateThreadExecutor(20) {
			@Override
			protected void execute() {
				runs.incrementAndGet();
				ten.countDown();
			}
		};
		long t0 = System.nanoTime();
		ex.start();
		try {
			Assertions.assertTrue(ten.await(10, TimeUnit.SECONDS));
			// At 20 Hz the tenth run is due 9 * 50 ms after the first, which runs at start.
			Assertions.assertTrue(System.nanoTime() - t0 >= TimeUnit.MILLISECONDS.toNanos(445));
		} finally {
			ex.stop();
		}
		// The count taken right after stop must not grow during a 200 ms wait.
		int n = runs.get();
		Thread.sleep(200);
		Assertions.assertEquals(n, runs.get());
	}
}
