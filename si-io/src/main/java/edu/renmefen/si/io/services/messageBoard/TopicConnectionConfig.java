/*
 * Holds the host, port, message header and maximum message size for a topic connection. Each field
 * is labelled with VarTitle. The address and port are exposed through NetworkConfig, and
 * TopicClientConnection reads all four to open and set up its socket.
 */
package edu.renmefen.si.io.services.messageBoard;

import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.io.services.annotation.VarTitle;
import edu.renmefen.si.io.services.messageBoard.pub.NetworkConfig;

/**
 * This is a simple object that defines the connection parameters
 */

public class TopicConnectionConfig implements NetworkConfig, PublicFields {

	@VarTitle("Server name")
	public String host;

	@VarTitle("Server port")
	public int port;

	@VarTitle("Message header")
	public String header;

	@VarTitle("Message max length")
	public int maxSize;

	/**
	 * Leaves the fields at Java defaults (null and 0), so they must be filled before use.
	 */
	public TopicConnectionConfig() {

	}

	public TopicConnectionConfig(String host, int port, String header, int maxSize) {
		super();
		this.host = host;
		this.port = port;
		this.header = header;
		this.maxSize = maxSize;
	}

	@Override
	public String getAddress() {
		return host;
	}

	@Override
	public int getPort() {
		return port;
	}

	public String getHeader() {
		return header;
	}

	public int getMaxSize() {
		return maxSize;
	}

	@Override
	public String toString() {
		return "TopicProtocol [host=" + host + ", port=" + port + ", header=" + header + ", maxSize=" + maxSize + "]";
	}

}
