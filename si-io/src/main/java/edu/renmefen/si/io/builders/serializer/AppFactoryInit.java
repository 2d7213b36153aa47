package edu.renmefen.si.io.builders.serializer;

import edu.renmefen.si.io.services.env.AppFactory;
import edu.renmefen.si.io.services.env.IOFactory;
import edu.renmefen.si.io.services.messageBoard.DefaultPubSubMessagingFactory;
import edu.renmefen.si.io.services.messageBoard.PubSubMessagingFactory;

/**
 * The default application factory: a DefaultIOFactory and a DefaultPubSubMessagingFactory over
 * it. Application factories extend it, wrapping a fresh instance or one they are given.
 */
public class AppFactoryInit implements AppFactory {
	private final IOFactory io;
	private final PubSubMessagingFactory pubSubMessagingFactory;

	public AppFactoryInit() {
		io = new DefaultIOFactory();
		pubSubMessagingFactory = new DefaultPubSubMessagingFactory(io);
	}

	/**
	 * Wraps factory: io() and pubSubMessagingFactory() are factory's own, so classes whitelisted
	 * through either instance are seen by both.
	 */
	public AppFactoryInit(AppFactoryInit factory) {
		io = factory.io();
		pubSubMessagingFactory = factory.pubSubMessagingFactory();
	}

	@Override
	public IOFactory io() {
		return io;
	}

	@Override
	public PubSubMessagingFactory pubSubMessagingFactory() {
		return pubSubMessagingFactory;
	}
}
