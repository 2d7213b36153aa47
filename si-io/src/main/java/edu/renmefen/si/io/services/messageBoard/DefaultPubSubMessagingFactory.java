/*
 * Builds pub/sub clients and stand-alone brokers, handing each one the given IOFactory's byte
 * serializer along with a connection config. It also supplies a default config pointed at
 * localhost port 6100.
 */
package edu.renmefen.si.io.services.messageBoard;

import edu.renmefen.si.io.services.env.IOFactory;
import edu.renmefen.si.io.services.logging.SimpleLog;
import edu.renmefen.si.io.services.messageBoard.pub.IntegratedPublicFieldsPubSubBroker;
import edu.renmefen.si.io.services.messageBoard.pub.PublicFieldTopicPubSubInterface;
import edu.renmefen.si.io.services.messageBoard.pub.PublicFieldsTopicBoardServer;
import edu.renmefen.si.io.services.messageBoard.pub.PublicTopicSocketClient;

public class DefaultPubSubMessagingFactory implements PubSubMessagingFactory {
	/**
	 * Asked for byteSerializer each time a client or broker is created.
	 */
	protected final IOFactory io;
	
	public DefaultPubSubMessagingFactory(IOFactory io) {
		this.io = io;
	}
	
	@Override
	public PublicFieldTopicPubSubInterface publicFieldsPubSubClient(TopicConnectionConfig protocol) {
		return new PublicTopicSocketClient(io.byteSerializer(), protocol);
	}
	
	@Override
	public IntegratedPublicFieldsPubSubBroker pubSubBroker(SimpleLog log, TopicConnectionConfig protocol) {
		return new PublicFieldsTopicBoardServer(protocol,log, io.byteSerializer());
	}
	
	@Override
	public TopicConnectionConfig defaultPubSubProtocol() {
		// Builds a new config object on each call, so one caller changing theirs does not affect
		// another's.
		return new TopicConnectionConfig("localhost", 6100, "Scibox Message Board", 1024*1024);
	}
}
