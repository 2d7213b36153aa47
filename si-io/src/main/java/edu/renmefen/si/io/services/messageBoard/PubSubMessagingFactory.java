package edu.renmefen.si.io.services.messageBoard;

import edu.renmefen.si.io.services.logging.SimpleLog;
import edu.renmefen.si.io.services.messageBoard.pub.IntegratedPublicFieldsPubSubBroker;
import edu.renmefen.si.io.services.messageBoard.pub.PublicFieldTopicPubSubInterface;

/**
 * Service factory to provide clients and messaging capabilities.
 * 
 *
 */
public interface PubSubMessagingFactory {
	/**
	 * Create a client for uploading Public Fields.
	 * @param protocol 
	 * 
	 * @return
	 */
	PublicFieldTopicPubSubInterface publicFieldsPubSubClient(TopicConnectionConfig protocol);
	
	/**
	 * Uses defaultPubSubProtocol().
	 */
	default PublicFieldTopicPubSubInterface publicFieldsPubSubClient() {
		return publicFieldsPubSubClient(defaultPubSubProtocol());
	}
	
	/**
	 * Create a new stand-alone broker.
	 * @param log
	 * @param protocol 
	 * 
	 * @return
	 */
	IntegratedPublicFieldsPubSubBroker pubSubBroker(SimpleLog log, TopicConnectionConfig protocol);

	TopicConnectionConfig defaultPubSubProtocol();
	
	/**
	 * Uses defaultPubSubProtocol(); the broker is not started.
	 */
	default IntegratedPublicFieldsPubSubBroker pubSubBroker(SimpleLog log) {
		return pubSubBroker(log, defaultPubSubProtocol());
	}
	
	/**
	 * The broker is returned already started.
	 */
	default IntegratedPublicFieldsPubSubBroker startPubSubBroker(SimpleLog log, TopicConnectionConfig protocol) {
		IntegratedPublicFieldsPubSubBroker broker = pubSubBroker(log, protocol);
		broker.start();
		
		return broker;
	}

}
