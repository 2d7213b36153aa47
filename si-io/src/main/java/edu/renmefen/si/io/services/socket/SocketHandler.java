/*
 * Receives each socket that SocketServer accepts; SocketServer closes the socket only if handle
 * throws.
 */
package edu.renmefen.si.io.services.socket;

import java.net.Socket;

public interface SocketHandler {
	void handle(Socket socket);
}
