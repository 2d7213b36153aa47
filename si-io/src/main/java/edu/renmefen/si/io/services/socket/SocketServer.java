package edu.renmefen.si.io.services.socket;

import edu.renmefen.si.io.services.logging.SimpleLog;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Listens for socket connections on a port. The SocketHandler
 * is called when a new connection is made. Connections are handled
 * one at a time; if the SocketHandler throws, the socket is closed.
 * 
 * 
 * Example:
 * <pre>
 * SocketServer svr = new SocketServer(5555, Log.the(), socket ->{
 * 		// do stuff with socket and return when done!
 * } );
 * 
 * ThreadUtil.the().start(svr, "Socket Svr");
 * 
 * <pre>
 * 
 * To close call svr.close();
 * 
 * 
 *
 */
public class SocketServer implements Runnable {

	private SimpleLog log;
	private ServerSocket svr;
    private SocketHandler socketHandler;
	private volatile boolean end = false;

	/**
	 * construct a socket server
	 * @param port
	 * @throws IOException
	 */
	public SocketServer(int port, SimpleLog log, SocketHandler socketHandler) throws IOException {
		// Binding here makes a port conflict fail in the constructor rather than in run(). With
		// port 0, getLocalPort reports the port the system chose.
		svr = new ServerSocket(port);
		this.log = log;
		this.socketHandler = socketHandler;
		end = false;
	}

	/**
	 * this class is meant to be created and then run on a thread.
	 * the run method listens for new connects processing
	 * each in turn. 
	 * 
	 * 
	 * <pre>
	 * ThreadUtil.the().start(new SocketServer(8778,Log.the(),new SocketProcessor()),"Socket Server"));
	 * </pre>
	 */
	@Override
	public final void run() {
		log.info("Listening to "+svr.getLocalPort());
		while(!end) {
			try {
				Socket socket = svr.accept();
				try {
					// On normal return the socket is left open, and closing it is up to the
					// handler.
					socketHandler.handle(socket);	
				} catch (Exception er) {
					log.error("Error handling new socket connection. ",er);
					socket.close();
				}
			} catch (IOException e) {
				// close() makes a blocked accept() throw. The end flag keeps that expected
				// exception out of the log.
				if(!end) log.error("Error listening at port "+svr.getLocalPort(), e);
			} 
		}
	}

	/**
	 * closes server socket
	 * @throws IOException 
	 */
	public void close() throws IOException {
		// Set before closing so run() treats the resulting accept() failure as shutdown.
		end = true;
		try {
			svr.close();
		} catch (IOException e) {
			throw new IOException("Error closing server socket",e);
		}
	}
	
	public int getLocalPort() {
		return svr.getLocalPort();
	}

}
