/*
 * Callback that is handed the Socket when a client calls in.
 */
package edu.renmefen.si.io.services.sources.net;

import java.net.Socket;

public interface TCPSocketListener
{
  public void clientCalled(Socket socket);
}
