/*
 * Supplies the application's IO factory and its publish-subscribe messaging factory.
 */
package edu.renmefen.si.io.services.env;

import edu.renmefen.si.io.services.messageBoard.PubSubMessagingFactory;

public interface AppFactory {
	IOFactory io();
	PubSubMessagingFactory pubSubMessagingFactory();
	
}
