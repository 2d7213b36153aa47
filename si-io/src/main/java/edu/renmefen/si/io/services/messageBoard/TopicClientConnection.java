/*
 * Makes a topic connection that connects itself and feeds on incoming data. start builds an
 * AutoConnectSocketClient from the configured address and port, and runs it on a new thread. For
 * each socket the client hands to its callback, the connection is installed with the configured
 * header and max size. The connected listener is then told, and run is called. Any exception in
 * those steps is logged and passed to the error listener.
 */
package edu.renmefen.si.io.services.messageBoard;

import edu.renmefen.si.io.services.logging.Log;
import edu.renmefen.si.io.services.socket.AutoConnectSocketClient;

import java.util.function.Consumer;

/**
 * This class can be extended to allow for auto-connection and easy data consumption
 */

public class TopicClientConnection extends TopicConnectionMap {

	private TopicConnectionConfig setup;

	Consumer<Exception> connectionErrorListener;

	private Consumer<TopicClientConnection> connectionedListener;

	public TopicClientConnection(TopicConnectionConfig setup) {
		this.setup = setup;
	}

	public TopicClientConnection(String host, int port, String header, int maxSize) {
		this.setup = new TopicConnectionConfig(host, port, header, maxSize);
	}

	public void setConnectionErrorListener(Consumer<Exception> listener) {
		this.connectionErrorListener = listener;
	}

	public void setConnectedListener(Consumer<TopicClientConnection> listener) {
		this.connectionedListener = listener;
	}

	public void start() {
		// The callback runs on the client's thread, not the caller's. Setting the connection
		// before notifying means the connected listener always sees it installed before run is
		// entered.
		AutoConnectSocketClient client = new AutoConnectSocketClient(setup.getAddress(), setup.getPort(), socket -> {
			try {
				this.setConnection(socket, setup.getHeader(), setup.maxSize);
				if (this.connectionedListener != null) this.connectionedListener.accept(this);
				this.run();
			} catch (Exception er) {
				Log.error("Unable to initialize auto-connect socket client", er);
				// The error listener is optional. When it is null, a failure is only logged.
				if (this.connectionErrorListener != null) this.connectionErrorListener.accept(er);
			}
		});
		new Thread(client).start();
	}

}
